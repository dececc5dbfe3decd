/*
 * Robolectric tests of MainActivity's bottom-navigation shell: the tab it opens on, how back
 * presses unwind, and the tasks tab's badge. Each test saves a signed-in user through MainTest,
 * starts the activity, and drives it by clicking navigation items or the back dispatcher. Tab
 * switches are checked against what the back end's stats/TrackUser records.
 */
package com.dev.proguap.news

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Fragments.newsFragment.SettingsNewsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainShellTest : MainTest() {

    /**
     * Each recorded move holds the tab that was left under "from" and the tab that was opened
     * under "to".
     */
    private fun moves(token: String) = JSONObject(backEnd("stats/TrackUser", token)).getJSONArray("moves")

    @Test
    fun startsOnTheSavedOrRequestedTabAndReportsEachSwitch() {
        // The saved page 2 opens the schedule tab, which is raspr in the navigation.
        signIn(smirnova, page = 2)
        val activity = start().get()
        val pager = activity.findViewById<ViewPager2>(R.id.container)
        val nav = activity.findViewById<BottomNavigationView>(R.id.navigation)
        assertEquals(2, pager.currentItem)
        assertEquals(R.id.raspr, nav.selectedItemId)

        // Counting first lets the click's move be read at index before, whatever earlier runs left
        // on the server.
        val before = moves(smirnova).length()
        nav.findViewById<View>(R.id.tasks).performClick()
        assertEquals(1, pager.currentItem)
        // The report reaches the server some time after the click, so the count is polled.
        assertTrue(settle { moves(smirnova).length() > before })
        val move = moves(smirnova).getJSONObject(before)
        assertEquals("schedule", move.getString("from"))
        assertEquals("deadlines", move.getString("to"))

        // The "profile" extra wins over the saved page 2 and opens tab 4.
        val profile = start(Intent(app, MainActivity::class.java).putExtra("page", "profile")).get()
        assertEquals(4, profile.findViewById<ViewPager2>(R.id.container).currentItem)
        assertEquals(R.id.profile, profile.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
    }

    @Test
    fun backClosesTheSheetThenTheNestedScreenThenReturnsToThePreviousTab() {
        signIn()
        val activity = startOnNews()
        val pager = activity.findViewById<ViewPager2>(R.id.container)
        val nav = activity.findViewById<BottomNavigationView>(R.id.navigation)
        val news = news(activity)
        fun settings() = news.childFragmentManager.findFragmentById(R.id.container_news) as? SettingsNewsFragment

        news.requireView().findViewById<View>(R.id.settings).performClick()
        assertTrue(settle { settings()?.view != null })
        // The leaderboard opens over the still-open settings sheet, so back must close the
        // leaderboard, then the sheet, then walk the tabs.
        page(activity, 0).requireView().findViewById<View>(R.id.rockets).performClick()
        assertTrue(settle { activity.findViewById<View>(R.id.users_top) != null })

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(settle { activity.findViewById<View>(R.id.users_top) == null })
        assertNotNull(settings())

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(settle { settings() == null })

        // Tab history is now news, profile, tasks; back walks it in reverse, then a back on news
        // finishes the activity.
        nav.findViewById<View>(R.id.profile).performClick()
        nav.findViewById<View>(R.id.tasks).performClick()
        assertEquals(1, pager.currentItem)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(4, pager.currentItem)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertEquals(R.id.news, nav.selectedItemId)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tasksTabBadgeCountsTheOpenDeadlinesOfTheComingWeek() {
        signIn()
        // These are due in 2, 6 and 30 days: only the first two fall in the coming week, so the
        // badge shows 2.
        saveDeadlines("Отчёт" to 2, "Реферат" to 6, "Курсовая" to 30)
        val activity = start().get()
        val badge = activity.findViewById<BottomNavigationView>(R.id.navigation).getBadge(R.id.tasks)
        assertEquals(2, badge!!.number)
        assertTrue(badge.isVisible)

        // With no deadlines the badge may be absent or hidden; both cases pass.
        saveDeadlines()
        assertNull(start().get().findViewById<BottomNavigationView>(R.id.navigation).getBadge(R.id.tasks)?.takeIf { it.isVisible })
    }
}
