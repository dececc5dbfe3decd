/*
 * Handles the list of all groups. It saves the list into settings, then finds the user's group id
 * and asks raspServer for that group's schedule. RaspGroupListener gets the same continuation and
 * resumes it once the schedule arrives. If the lookup throws, the continuation resumes with false
 * here instead.
 */
package com.dev.proguap.Fragments.authFragment

import android.util.Log
import com.dev.proguap.Data.repositories.RaspServer
import com.dev.proguap.Data.repositories.SUAIIDServer
import com.dev.proguap.Fragments.raspGuap.Obj.AllGroups
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.User
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.launch

internal class RaspAllGroupsListener(private val fragment: AuthFragment, private val continuation: Continuation<Boolean>, private val user: User): RaspServer.OnRequestAllGroup {

    override fun OnAllGroups(groups: AllGroups?) {
        Log.e("Response", "rasp")
        val utils_settings = Utils(fragment.context)
        val sett = utils_settings.loadSettings()
        // The list is stored even if it is null, and before the lookup, so a failed match still
        // keeps it.
        sett.allGroups = groups
        utils_settings.saveSettings(sett)

        // Fire-and-forget: its result is not awaited and does not affect the continuation.
        fragment.launch {
            SUAIIDServer(fragment.requireContext())
                .setSetting()
        }
        try {
            // Last group whose name matches the user's group ignoring case; no match fails on the id lookup
            val id: String? = groups?.names?.let { names ->
                val index = names.indexOfLast {
                    it.lowercase(Locale.getDefault()) == user.group.lowercase(Locale.getDefault())
                }
                groups.ids?.get(index)
            }
            // A null groups or names gives a null id, which is still passed on to getGroup.
            fragment.raspServer.getGroup(id, RaspGroupListener(utils_settings, id, user, continuation))
        }
        catch (e: Exception){
            // Any exception from the lookup or the request ends the wait with false.
            continuation.resume(false)
        }
    }
}
