/*
 * Holds a top entry's user profile fields, mapped from JSON keys through the serialized names;
 * each field has a non-null default, so a no-argument instance is possible.
 */
package com.dev.proguap.obj.News

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserRocket(@SerializedName("can_access_closed") var canAccessClosed: Boolean = false,
                      @SerializedName("first_name") var firstName: String = "",
                      @SerializedName("id") var id: Int = 0,
                      @SerializedName("is_closed") var isClosed: Boolean = false,
                      @SerializedName("last_name") var lastName: String = "",
                      @SerializedName("photo_100") var photo100: String = "") : Serializable
