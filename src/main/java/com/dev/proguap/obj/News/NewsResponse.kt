/*
 * Bundles one news feed's actual posts, groups, banners, weather, rocket stats and events into a
 * Serializable holder whose fields all default to null.
 */
package com.dev.proguap.obj.News

import com.dev.proguap.Adapters.viewHolders.EventObject

import java.io.Serializable

class NewsResponse(var actual: List<Post>? = null,
                   var groups: List<Group>? = null,
                   var banners: List<Banner>? = null,
                   var weather: WeatherPocket? = null,
                   var rockets: Rockets? = null,
                   var events: List<EventObject>? = null) : Serializable {

    companion object {

        /**
         * Each string key equals its own name.
         */
        val NAMES_JSON: String = "NAMES_JSON"
        val GROUPS_JSON: String = "GROUPS_JSON"
        val ACTUAL_JSON: String = "ACTUAL_JSON"
        val DEFAULT_JSON: String = "DEFAULT_JSON"
    }

}
