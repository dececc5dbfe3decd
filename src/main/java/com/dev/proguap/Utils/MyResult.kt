/*
 * Outcome of a request: response text on success, message on failure.
 */
package com.dev.proguap.Utils

sealed class MyResult {
    class Success(val data: String) : MyResult()
    class Error(val message: String, exception: Exception? = null): MyResult()
}
