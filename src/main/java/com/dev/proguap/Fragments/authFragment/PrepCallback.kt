/*
 * Bridges a no-argument callback to a suspended Boolean, resuming it with true when invoked.
 */
package com.dev.proguap.Fragments.authFragment

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PrepCallback(private val continuation: Continuation<Boolean>): () -> Unit {
    override fun invoke() {
        continuation.resume(true)
    }

}
