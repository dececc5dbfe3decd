/*
 * A single top entry: a rocket count and its user, both defaulted.
 */
package com.dev.proguap.obj.News

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Top(@SerializedName("rockets") var rockets: Int = 0, @SerializedName("user") var user: UserRocket = UserRocket()) : Serializable
