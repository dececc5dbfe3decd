/*
 * Follows the same steps as RaspGroupListener after logging the response. It stores the weeks,
 * sets the group id and name, blanks both prep fields and saves the settings, then resumes the
 * continuation with true.
 */
package com.dev.proguap.Fragments.authFragment

import android.util.Log
import com.dev.proguap.Data.repositories.RaspServer
import com.dev.proguap.Fragments.raspGuap.Obj.Week
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.User
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RaspNotProGuapGroupListener(
    private val utils: Utils,
    private val idGroup: String?,
    private val user: User,
    private val continuation: Continuation<Boolean>
): RaspServer.OnGroupRequest {

    override fun onWeek(week: List<Week>) {
        Log.e("Response", "rasp")
        val sett = utils.loadSettings()

        sett.group_id = idGroup
        sett.prep = ""
        sett.prep_id = ""
        sett.group = user.group
        utils.saveWeeks(week)
        utils.saveSettings(sett)
        // Called last, so the resumed coroutine sees the weeks and settings already persisted.
        continuation.resume(true)
    }

}
