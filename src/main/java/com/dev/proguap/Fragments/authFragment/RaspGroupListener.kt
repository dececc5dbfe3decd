/*
 * Handles a group's weekly schedule. It saves the weeks and records the group id and name in
 * settings, then resumes the waiting coroutine with true. Prep and prep_id are set to empty
 * strings at the same time.
 */
package com.dev.proguap.Fragments.authFragment

import com.dev.proguap.Data.repositories.RaspServer
import com.dev.proguap.Fragments.raspGuap.Obj.Week
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.User
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RaspGroupListener(
    private val utils: Utils,
    private val idGroup: String?,
    private val user: User,
    private val continuation: Continuation<Boolean>
): RaspServer.OnGroupRequest {

    override fun onWeek(week: List<Week>) {
        val sett = utils.loadSettings()

        sett.group_id = idGroup
        sett.prep = ""
        sett.prep_id = ""
        sett.group = user.group
        utils.saveWeeks(week)
        utils.saveSettings(sett)

        // Resumed only after both saves, so the awaiting code reads the stored data.
        continuation.resume(true)
    }
}
