/*
 * Creates a Server from the fragment's context and returns the Boolean from vk_setInfoUser.
 */
package com.dev.proguap.Fragments.authFragment

import com.dev.proguap.Data.repositories.Server

internal suspend fun AuthFragment.vkAuthSuccessSaveInfoUser(): Boolean {
    val server = Server(requireContext())
    return server.vk_setInfoUser()
}
