/*
 * Wraps getPrepDataID as a suspending AuthFragment step, passing its Boolean result straight
 * through.
 */
package com.dev.proguap.Fragments.authFragment

internal suspend fun AuthFragment.selectGroupPrepDataId(): Boolean {
    return getPrepDataID()
}
