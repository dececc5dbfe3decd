/*
 * Bridges a String callback to a suspended Boolean, resuming with true and ignoring the string.
 */
package com.dev.proguap.Fragments.authFragment

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MaterialsCallback(private val continuation: Continuation<Boolean>): (String) -> Unit {
    override fun invoke(it: String) {
        continuation.resume(true)
    }
}
