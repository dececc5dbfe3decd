/*
 * Turns the materials JSON stored under Utils.MATERIAL into MaterialItam rows. parceMaterials
 * reads and parses on an IO coroutine and then resumes the caller with the list, so the caller
 * stays suspended until parsing ends. Each material's subject id is turned into a name through the
 * dictionaries.subjects array, which getAllSubject reads first. If the text or its top-level
 * object fails to load or parse, the Exception is swallowed and the caller gets whatever was
 * collected, often an empty list.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context

import com.dev.proguap.Utils.Utils

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

data class MaterialItam(val name: String, val subject: String, var url: String? = null, val filelink: String? = null) {
    companion object {
        @OptIn(DelicateCoroutinesApi::class)
        suspend fun parceMaterials(context: Context): List<MaterialItam> {
            // resume is reached exactly once, after the try/catch, so the caller wakes up even
            // when loading throws an Exception.
            return suspendCoroutine { ret ->
                GlobalScope.launch(Dispatchers.IO) {
                    val list = arrayListOf<MaterialItam>()
                    try {
                        val utils = Utils(context)
                        val text = utils.loadText(Utils.MATERIAL)
                        JSONObject(text).apply {
                            val materials = getJSONArray("materials")
                            val subjects = getJSONObject("dictionaries").getJSONArray("subjects")
                            val subjectItams = getAllSubject(subjects)
                            // A malformed entry is skipped alone and the later ones are still read.
                            for (itam in 0 until materials.length()) runCatching {
                                materials.getJSONObject(itam).apply {
                                    // org.json reads a JSON null as the text "null", so that text
                                    // means no url. A missing key throws and skips the entry.
                                    val url = if (this.getString("url") != "null") this.getString("url")
                                    else null
                                    // a bare "/get-material/" means the material has no file
                                    val link = if (this.getString("filelink") != "/get-material/")
                                        this.getString("filelink") else null
                                    val name = this.getString("name")
                                    // Only the first subject id is used. An empty array throws,
                                    // and that skips this entry.
                                    val sub = this.getJSONArray("subject").getString(0)
                                    // With no matching id, the subject stays empty. If ids repeat,
                                    // the last match wins.
                                    var subjectName = ""
                                    subjectItams.forEach {
                                        if (it.id == sub) {
                                            subjectName = it.name
                                        }
                                    }
                                    list.add(MaterialItam(name, subjectName, url, link))
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    ret.resume(list)
                }
            }
        }

        /**
         * Maps each object's text and id fields to a SubjectItem in array order. A missing field
         * throws here, and parceMaterials' outer catch then returns an empty list.
         */
        fun getAllSubject(array: JSONArray): List<SubjectItem> {
            val out = arrayListOf<SubjectItem>()
            for (item in 0 until array.length()) {
                val it = array.getJSONObject(item)
                val name = it.getString("text")
                val id = it.getString("id")
                val itam = SubjectItem(name, id)
                out.add(itam)
            }
            return out
        }

        data class SubjectItem(val name: String, val id: String)
    }
}
