/*
 * One entry of Semester.teachers, with a numeric tid next to the string fio and uid.
 */
package com.dev.proguap.obj.semestrResult

import com.google.gson.annotations.SerializedName


data class Teacher(
    @SerializedName("fio")
    var fio: String = "",
    @SerializedName("tid")
    var tid: Int = 0,
    @SerializedName("uid")
    var uid: String = ""
)
