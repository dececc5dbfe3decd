/*
 * Suspends on a new SUAIIDServer's setSetting and returns its Boolean.
 */
package com.dev.proguap.Fragments.authFragment

import com.dev.proguap.Data.repositories.SUAIIDServer

internal suspend fun AuthFragment.setGroupSetting(): Boolean{
    return SUAIIDServer(requireContext()).setSetting()
}
