/*
 * Builds a SUAIIDServer from the fragment's context and returns the Boolean from syncSettings.
 */
package com.dev.proguap.Fragments.authFragment

import com.dev.proguap.Data.repositories.SUAIIDServer

suspend fun AuthFragment.vkAuthSuccessGetSettings(): Boolean {
    val server = SUAIIDServer(requireContext())
    return server.syncSettings()
}
