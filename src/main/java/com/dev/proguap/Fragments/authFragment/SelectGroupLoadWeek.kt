/*
 * Exposes loadActualWeeks as a suspending AuthFragment step, returning its Boolean unchanged.
 */
package com.dev.proguap.Fragments.authFragment

internal suspend fun AuthFragment.selectGroupLoadWeek(): Boolean {
    return loadActualWeeks()
}
