/*
 * Unwraps a MyResult to its response text, logging the message and returning null on Error.
 */
@file:JvmName("OkHttpClientCoroutineKt")

package com.dev.proguap.Utils

import android.util.Log

fun MyResult.toStrResponse(): String? {
    return when(this) {
        is MyResult.Error -> {
            Log.e(this.javaClass.simpleName, "Response Error ${this.message}")
            null
        }
        is MyResult.Success -> this.data
    }
}
