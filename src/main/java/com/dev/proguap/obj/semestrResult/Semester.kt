/*
 * One subject's control result within a semester, which Gson fills from an element of the
 * "semesters" array, teachers included.
 */
package com.dev.proguap.obj.semestrResult

import com.google.gson.annotations.SerializedName

data class Semester(
    @SerializedName("controltype")
    var controltype: String = "",
    @SerializedName("controltype_text")
    var controltypeText: String = "",
    @SerializedName("DateEx")
    var dateEx: Any? = null,
    @SerializedName("IDEPC")
    var iDEPC: String = "",
    @SerializedName("res")
    var res: Any? = null,
    @SerializedName("res_color")
    var resColor: String = "",
    @SerializedName("resRating")
    var resRating: Any? = null,
    @SerializedName("resTeacher")
    var resTeacher: String = "",
    @SerializedName("res_text")
    var resText: String = "",
    @SerializedName("semestr")
    var semestr: String = "",
    @SerializedName("subject")
    var subject: String = "",
    @SerializedName("teachers")
    var teachers: List<Teacher> = listOf()
)
