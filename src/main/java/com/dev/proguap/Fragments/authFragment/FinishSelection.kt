/*
 * Finishes the auth selection step by calling toMainActivity.
 */
package com.dev.proguap.Fragments.authFragment

internal suspend fun AuthFragment.finishSelection() {
    toMainActivity()
}
