/*
 * Models one result entry, made of an info block and a list of semester records, and parses a
 * server response into such entries. The parser reads the top-level "eres" array and has Gson map
 * each element onto these classes through their serialized names.
 */
package com.dev.proguap.obj.semestrResult

import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject


data class Ere(
    @SerializedName("info")
    var info: Info = Info(),
    @SerializedName("semesters")
    var semesters: List<Semester> = listOf()
) {
    companion object {
        /**
         * Any exception, such as malformed JSON or a missing "eres" key, is logged and ends the
         * loop. The entries parsed before the failure are still returned, so the result may be
         * partial or empty.
         */
        fun parce(response: String): List<Ere> {
            val outList = mutableListOf<Ere>()
            try {
                val jArr = JSONObject(response).getJSONArray("eres")
                var outArrLen = jArr.length()
                var i = 0
                while (i < outArrLen) {
                    val j = jArr.getJSONObject(i)
                    // Each element is turned back into a string so Gson can bind it to the Ere
                    // class.
                    val t = Gson().fromJson(j.toString(), Ere::class.java)
                    outList.add(t)
                    i++
                }
            } catch (e: Exception) {
                Log.e("Ere.parce", "ErrorParce")
            }
            return outList
        }
    }
}
