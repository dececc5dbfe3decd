/*
 * Suspending wrapper that returns the Boolean from getPrep unchanged.
 */
package com.dev.proguap.Fragments.authFragment

internal suspend fun AuthFragment.loadPrep(): Boolean{
    return getPrep()
}
