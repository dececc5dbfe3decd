package com.dev.proguap.Fragments.authFragment

/**
 * Returns getRaspNotProGuap's result even if getAllGroups did not succeed.
 */
internal suspend fun AuthFragment.selectGroupGetRasp(): Boolean {
    // The group list is loaded first; its result does not decide the outcome
    getAllGroups()
    return getRaspNotProGuap()
}
