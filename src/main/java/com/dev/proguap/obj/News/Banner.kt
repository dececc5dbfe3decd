/*
 * Models a banner with an action, id, image, url and optional post. Gson can map it through the
 * serialized names, or the companion parsers can build it by hand from JSON text. parceList reads
 * an array, turns each element back into text and passes it to parce, which reads the fields one
 * at a time.
 */
package com.dev.proguap.obj.News

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class Banner(@SerializedName("action") var action: String? = null,
                  @SerializedName("id") var id: String? = null,
                  @SerializedName("image") var image: String? = null,
                  @SerializedName("post") var post: Post? = null,
                  @SerializedName("url") var url: String? = null) : Serializable {


    companion object {
        @Throws(JSONException::class)
        fun parce(json: String): Banner {
            val obj = JSONObject(json)
            val banner = Banner()
            banner.action = obj.getString("action")
            banner.id = obj.getString("id")
            // A missing or malformed post is swallowed and post stays null. The action, id, image
            // and url keys are required, because getString throws JSONException when any of them
            // is absent.
            try {
                banner.post = Post.parce(obj.getJSONObject("post"))
            } catch (ignored: Exception) {
            }


            banner.image = obj.getString("image")
            banner.url = obj.getString("url")

            return banner
        }

        @Throws(JSONException::class)
        fun parceList(json: String): List<Banner> {
            val banners = ArrayList<Banner>()
            val jArray = JSONArray(json)

            for (i in 0 until jArray.length()) {
                // Each element is reparsed from its string form. One bad element aborts the whole
                // list with an exception, and an empty array gives an empty list.
                banners.add(parce(jArray.getJSONObject(i).toString()))
            }
            return banners
        }
    }
}
