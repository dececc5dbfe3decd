package com.dev.proguap

import android.app.job.JobScheduler
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.News.NewsResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTest : AppTest() {

    /** The application starts again with a signed-in student stored, as a new process would. */
    private fun startSignedIn(page: Int): Utils {
        val utils = Utils(app)
        val user = utils.loadUser()
        user.is_auth = true
        user.vk_token = "vk1.ivanov.5d2f0a"
        user.authCookies = "session=sess-ivanov-7f3a9c"
        user.page = page
        utils.saveUser(user)
        stopKoin()
        (app as MyApplication).onCreate()
        return utils
    }

    @Test
    fun signedInStartFetchesTheInfoCachesAndTheNewsUnlessTheNewsOpenFirst() {
        var utils = startSignedIn(0)
        assertTrue(waitFor { utils.loadText(Utils.PREPS) != "" && utils.loadText(Utils.MATERIAL) != "" })
        assertEquals("", utils.loadText(NewsResponse.ACTUAL_JSON))

        utils = startSignedIn(2)
        assertTrue(waitFor { utils.loadText(NewsResponse.ACTUAL_JSON) != "" && utils.loadText(NewsResponse.GROUPS_JSON) != "" })
    }

    /** A start that fetches the news first, whose news request is refused, still fetches the info caches. */
    @Test
    fun aSignedInStartWhoseNewsAreRefusedStillFetchesTheInfoCaches() {
        val utils = Utils(app)
        utils.saveUser(utils.loadUser().apply {
            is_auth = true; vk_token = "vk1.unknown"; authCookies = "session=sess-ivanov-7f3a9c"; page = 2
        })
        stopKoin()
        (app as MyApplication).onCreate()
        assertTrue(waitFor { utils.loadText(Utils.PREPS) != "" })
    }

    /** A signed-in start asks the system to run the new-task check, as a reboot does. */
    @Test
    fun signedInStartSchedulesTheNewTaskCheck() {
        startSignedIn(0)
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(MainIntentService::class.java.name, job.service.className)
    }
}
