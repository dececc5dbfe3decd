/*
 * Turns OkHttp's callback-based enqueue into a suspending call that returns MyResult instead of
 * throwing, and builds GET requests with optional headers.
 */
package com.dev.proguap.Utils

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class OkHttpClientCoroutine{


    val okHttpclient = OkHttpClient()

    /**
     * Suspends until OkHttp calls back; network failures and errors while reading the body both
     * resume with Error, so callers only branch on the result type.
     */
    suspend fun newCall(request: Request): MyResult = suspendCoroutine { continuation ->
        okHttpclient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                continuation.resume(MyResult.Error(message = e.message.toString()))
            }

            override fun onResponse(call: Call, response: Response) {
                val responseString: String
                try {
                    // A missing body becomes the text "null" through toString instead of an Error,
                    // and HTTP error statuses still resume as Success.
                    responseString = response.body?.string().toString()
                    continuation.resume(MyResult.Success(responseString))
                }catch (e: Exception){
                    continuation.resume(MyResult.Error(message = e.message.toString()))
                }
            }
        })
    }

    companion object{
        /**
         * Each map entry is added as one header with addHeader; a null map adds none.
         */
        fun buildGetRequest(url: String, headers: Map<String, String>? = null): Request {
            val request = Request.Builder().url(url)
            if (headers != null) {
                for (pair in headers){
                    request.addHeader(pair.key, pair.value)
                }
            }
            return request.build()
        }


    }
}
