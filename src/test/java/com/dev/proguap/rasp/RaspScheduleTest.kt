/*
 * Drives RaspActivity under Robolectric for a stored schedule-only user and checks the timetable
 * list, its sheets, refresh, the theme switch and the banners. Each test writes the user and
 * settings with storeUser, then open() builds the activity and steps the paused main looper 20 ms
 * at a time until lessons reach the adapter. The expected order depends on today's weekday and on
 * which week is active, both computed from the clock. rows() therefore renders every adapter
 * position through the real view holders and compares the result with expectedRows(). Remote
 * config values outlive a test, so setRemoteBanner flags them and the @After hook resets them.
 */
package com.dev.proguap.rasp

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dev.proguap.Adapters.viewHolders.BannerPocket
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.ChangeWeek
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.ChangeWeekViewHolder
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.DayViewHolder
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.PaddingViewHolder
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.ParaItem
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.ParaViewHolder
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.RaspBanner
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.TitleViewHolder
import com.dev.proguap.AppTest
import com.dev.proguap.Fragments.raspGuap.Obj.AllGroups
import com.dev.proguap.Fragments.raspGuap.Obj.AllPreps
import com.dev.proguap.R
import com.dev.proguap.RaspActivity
import com.dev.proguap.Utils.RatePocketManager
import com.dev.proguap.Utils.StickHeaderItemDecoration
import com.dev.proguap.Utils.Utils
import com.dev.proguap.di.billing.RaspBannerManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telbera.delegateadapterlibrary.AdapterDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** The timetable of a schedule-only user (RaspActivity with RaspFragmentDev) against the replacement guap.ru/rasp. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class RaspScheduleTest : AppTest() {

    /**
     * Day titles indexed Monday = 0, the same indexing used by today and by m141's inner lists.
     */
    private val days = listOf("Понедельник", "Вторник", "Среда", "Четверг", "Пятница", "Суббота", "Воскресенье")
    /**
     * Week header texts by week index; rows() lowercases the shown header before comparing.
     */
    private val weekNames = listOf("нечетная неделя", "четная неделя")

    /** М141's lessons (number and name) by week (0: "up" lessons, 1: "dn" lessons; unmarked ones in both) and day. */
    private val m141 = listOf(
        listOf(listOf("1 Математический анализ", "2 Математический анализ", "3 Программирование"), listOf("1 Физика"),
            listOf("2 Программирование"), listOf("2 Иностранный язык"), listOf("3 Программирование"), listOf(), listOf()),
        listOf(listOf("1 Математический анализ", "3 Программирование"), listOf("3 Физика"), listOf("2 Программирование"),
            listOf("1 Математический анализ", "2 Иностранный язык"), listOf(), listOf(), listOf())
    )

    /**
     * Monday is 0 and Sunday 6, because DayOfWeek.value runs from 1 to 7.
     */
    private val today = LocalDate.now().dayOfWeek.value - 1

    /** Week 1 was the week of 10 Feb 2021; the week flips every Monday. */
    private val activeWeek =
        if (ChronoUnit.WEEKS.between(LocalDate.of(2021, 2, 8), LocalDate.now().with(DayOfWeek.MONDAY)) % 2 == 0L) 1 else 0

    /** A schedule-only user of М141 as choosing a group leaves it; by default the rate and share banners were used. */
    private fun storeUser(rateShareDone: Boolean = true) {
        val utils = Utils(app)
        val user = utils.loadUser()
        // The schedule-only flag together with a group name.
        user.is_auth_rasp = true
        user.group = "М141"
        utils.saveUser(user)
        val settings = utils.loadSettings()
        // These lists let the search sheet and the group chips turn a picked name into its id, for
        // example М142 into 102.
        settings.allGroups = AllGroups(listOf("101", "102", "103"), listOf("М141", "М142", "К141"))
        settings.allPreps = AllPreps(
            listOf("201", "202", "203"),
            listOf("Иванова А.П. — доцент", "Петров С.В. — старший преподаватель", "Соколов Н.К. — профессор")
        )
        settings.group = "М141"
        settings.group_id = "101"
        // Empty teacher fields leave the group as the current selection.
        settings.prep = ""
        settings.prep_id = ""
        utils.saveSettings(settings)
        // With both banner actions marked as used, neither the rate nor the share banner enters
        // the list, so the rows can match expectedRows exactly.
        if (rateShareDone) {
            utils.saveText(RatePocketManager.SHARE_CLICK, "1")
            utils.saveText(RatePocketManager.RATE_CLICK, "1")
        }
    }

    /**
     * Advances the paused main looper by 20 ms, running whatever posted work and animation frames
     * fall due in that window.
     */
    private fun step() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun recycler(a: RaspActivity) = a.raspFragment.mainView!!.findViewById<RecyclerView>(R.id.recycler)

    /**
     * Returns an empty list while the fragment's adapter or its manager is still null, so polling
     * can begin before setup ends.
     */
    private fun data(a: RaspActivity): List<Any> = a.raspFragment.adapter?.manager?.data ?: emptyList()

    private fun title(a: RaspActivity) = a.raspFragment.mainView!!.findViewById<TextView>(R.id.title).text.toString()

    /** Opens the schedule as SplashScreen does for a schedule-only user, and waits for the downloaded timetable. */
    private fun open(): RaspActivity {
        val a = Robolectric.buildActivity(RaspActivity::class.java).setup().get()
        // Each poll steps the looper first; the wait ends once any lesson item sits in the
        // adapter's data.
        assertTrue(waitFor { step(); data(a).any { it is ParaItem } })
        return a
    }

    /** Each row of the list built and bound by the list's adapter, as the user reads it. */
    private fun rows(a: RaspActivity): List<String> {
        val rv = recycler(a)
        // A fresh holder is created and bound for every position instead of reading attached
        // children, so rows that are off-screen are included too.
        val adapter = rv.adapter as AdapterDelegate
        return (0 until adapter.itemCount).mapNotNull { pos ->
            val h = adapter.createViewHolder(rv, adapter.getItemViewType(pos))
            adapter.bindViewHolder(h, pos)
            fun t(id: Int) = h.itemView.findViewById<TextView>(id).text.toString()
            // Maps each holder type to what a reader sees. A week header becomes "#" plus the
            // lowercased text after its last comma, and a day title keeps the text before its
            // comma. A lesson becomes number plus name, and an empty day gives its message.
            // Padding rows are dropped, and any other holder counts as a banner.
            when (h) {
                is ChangeWeekViewHolder -> "#" + t(R.id.text).substringAfterLast(", ").lowercase()
                is TitleViewHolder -> t(R.id.name_day).substringBefore(",")
                is ParaViewHolder -> t(R.id.num_para) + " " + t(R.id.name_para)
                is DayViewHolder -> t(R.id.text_not_par)
                is PaddingViewHolder -> null
                else -> "banner"
            }
        }
    }

    /** What the list must read: this week from today, the other week, this week's past days, then lessons outside the grid. */
    private fun expectedRows(): List<String> {
        val out = ArrayList<String>()
        // Adds a day title followed by its lessons, or by one empty-day line when the day has
        // none.
        fun day(week: Int, d: Int, empty: String = "${days[d]}, пар нет!") {
            out += days[d]
            out += m141[week][d].ifEmpty { listOf(empty) }
        }
        out += "#" + weekNames[activeWeek]
        // Today's empty-day message is worded differently from other days'.
        day(activeWeek, today, "Сегодня пар нет!")
        // On Sunday this range is empty, so only today is listed before the other week.
        for (d in today + 1..6) day(activeWeek, d)
        out += "#" + weekNames[1 - activeWeek]
        for (d in 0..6) day(1 - activeWeek, d)
        // On Monday no days have passed yet, so the repeated header for this week is left out.
        if (today > 0) {
            out += "#" + weekNames[activeWeek]
            for (d in 0 until today) day(activeWeek, d)
        }
        // The outside-grid block ends the list; its lesson row has an empty number, hence the
        // leading space.
        out += listOf("Вне сетки", " Физическая культура")
        return out
    }

    /** The row at [pos], scrolled into view and laid out by the list. */
    private fun rowAt(rv: RecyclerView, pos: Int): View {
        // A holder exists only once the list lays the row out, so the wait keeps stepping the
        // looper until it does.
        rv.scrollToPosition(pos)
        assertTrue(waitFor { step(); rv.findViewHolderForAdapterPosition(pos) != null })
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The user's pull-to-refresh gesture: the layout shows its spinner and calls its listener. */
    private fun pull(a: RaspActivity) {
        val refresh = a.raspFragment.mainView!!.findViewById<SwipeRefreshLayout>(R.id.refresh_rasp)
        // mListener is SwipeRefreshLayout's private listener field; calling it directly skips the
        // drag gesture while still running the fragment's reload.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        refresh.isRefreshing = true
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The fragment clears isRefreshing when its reload ends, whether it succeeded or failed.
        assertTrue(waitFor { step(); !refresh.isRefreshing })
    }

    /**
     * Set by any banner write, so the cleanup runs only for tests that touched remote config.
     */
    private var bannerSet = false

    /**
     * Remote config's value as Firebase would give it (its server is not reachable here); it outlives the test, so it is
     * cleared after. Each write is waited for, so a late one cannot overwrite the next.
     */
    private fun setRemoteBanner(json: String) {
        bannerSet = true
        val config = FirebaseRemoteConfig.getInstance()
        // setDefaultsAsync returns a Task; reading the value back afterwards confirms the new
        // default is active before the test continues.
        val written = config.setDefaultsAsync(mapOf("BANNER_RASP_INFO" to json))
        assertTrue(waitFor { step(); written.isComplete })
        assertEquals(json, config.getString("BANNER_RASP_INFO"))
    }

    @After
    fun clearRemoteBanner() {
        // Writes an empty value so that a banner set by this test cannot show up in later ones.
        if (bannerSet) setRemoteBanner("")
    }

    /** The sheet with root [id], once it has slid open. */
    private fun sheet(a: RaspActivity, id: Int): View {
        // Null while no view with this id is attached; BottomSheetBehavior.from needs the view's
        // layout params to carry that behavior.
        fun state() = a.findViewById<View>(id)?.let { BottomSheetBehavior.from(it).state }
        val open = waitFor { step(); state() == BottomSheetBehavior.STATE_EXPANDED }
        // The failure message carries the last state seen, showing where the sheet stopped.
        assertTrue("sheet ${state()}", open)
        return a.findViewById(id)
    }

    @Test
    fun scheduleOnlyUserGetsTheScheduleAndBackClosesASheetFirst() {
        storeUser()
        val a = open()
        // The bottom navigation has the schedule item selected.
        assertEquals(R.id.raspr, a.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        assertEquals("М141", title(a))

        a.raspFragment.mainView!!.findViewById<View>(R.id.settings).performClick()
        sheet(a, R.id.bottom_search)
        // The first back press closes the search sheet and keeps the activity running; only the
        // second one finishes it.
        a.onBackPressed()
        assertTrue(waitFor { step(); a.findViewById<View>(R.id.bottom_search) == null })
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun myTimetableListsBothWeeksFromToday() {
        storeUser()
        val a = open()
        assertEquals(expectedRows(), rows(a))
        // Item 1 is today's day title, placed right after the first week header; checking "егодня"
        // accepts either capitalisation.
        assertTrue(data(a)[1].toString().endsWith("егодня"))
        // Both downloaded weeks are stored.
        assertEquals(2, Utils(app).loadWeeks().size)

        // Scrolled into the other week, the list keeps that week's header pinned at its top.
        val rv = recycler(a)
        // Index of the other week's header; scrolling two rows past it puts the first visible row
        // inside that week.
        val other = data(a).indexOfFirst { it is ChangeWeek && it.week != activeWeek }
        (rv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(other + 2, 0)
        assertTrue(waitFor { step(); rv.getChildAdapterPosition(rv.getChildAt(0)) > other })
        // Drawing onto a bitmap runs the item decoration's draw pass, which fills the decoration's
        // private header view.
        rv.draw(Canvas(Bitmap.createBitmap(rv.width, rv.height, Bitmap.Config.ARGB_8888)))
        // header is StickHeaderItemDecoration's private field holding the view drawn as the pinned
        // header.
        val pinned = StickHeaderItemDecoration::class.java.getDeclaredField("header").apply { isAccessible = true }
            .get(rv.getItemDecorationAt(0)) as View
        assertEquals(weekNames[1 - activeWeek], pinned.findViewById<TextView>(R.id.text).text.toString().lowercase())
    }

    @Test
    fun pullToRefreshDownloadsAgainAndReportsAFailure() {
        storeUser()
        val a = open()
        val utils = Utils(app)
        // Clearing the stored weeks leaves the refresh as their only source.
        utils.saveText(Utils.WEEKS, "")
        pull(a)
        assertNotNull(utils.loadWeeks())
        assertEquals(expectedRows(), rows(a))
        // A refresh must not add a second sticky-header decoration.
        assertEquals(1, recycler(a).itemDecorationCount)

        val settings = utils.loadSettings()
        // An id with no timetable makes the next download fail.
        settings.group_id = "999"
        utils.saveSettings(settings)
        pull(a)
        assertEquals(app.getString(R.string.err_network_rasp), ShadowToast.getTextOfLatestToast())
        // After the failure toast, the list still shows the timetable loaded earlier.
        assertEquals(expectedRows(), rows(a))
    }

    @Test
    fun searchFiltersGroupsAndTeachersAndShowsThePick() {
        storeUser()
        val a = open()
        a.raspFragment.mainView!!.findViewById<View>(R.id.settings).performClick()
        sheet(a, R.id.bottom_search)
        val search = a.findViewById<EditText>(R.id.search)
        val list = a.findViewById<RecyclerView>(R.id.list)

        // Nothing matches, so the error layout shows.
        search.setText("zzz")
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.errLayout).visibility)
        // Lowercase input still matches the capitalised teacher name.
        search.setText("иван")
        assertEquals(View.GONE, a.findViewById<View>(R.id.errLayout).visibility)
        assertTrue(waitFor { step(); list.childCount == 1 })
        val item = list.getChildAt(0).findViewById<TextView>(R.id.TextItem)
        assertEquals("Иванова А.П. — доцент", item.text.toString())
        item.performClick()

        // The title changes at once, the lessons when the rebuild that follows ends.
        assertTrue(waitFor { step(); title(a) == "Иванова А.П." && a.findViewById<View>(R.id.bottom_search) == null &&
            data(a).filterIsInstance<ParaItem>().let { it.isNotEmpty() && it.all { p -> p.para.prepsText.contains("Иванова") } } })
        val settings = Utils(app).loadSettings()
        // Picking a teacher stores that teacher's id and clears both group fields.
        assertEquals(listOf("201", "", ""), listOf(settings.prep_id, settings.group, settings.group_id))
    }

    @Test
    fun lessonDetailsShowItsPlaceAndAGroupChipOpensThatGroup() {
        storeUser()
        val a = open()
        // Adapter position of Monday's first lesson.
        val pos = data(a).indexOfFirst { it is ParaItem && it.para.less == 1 && it.para.disc == "Математический анализ" }
        val card = rowAt(recycler(a), pos)
        fun t(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
        // The card shows the time range of lesson 1, the full type word, and a count of groups
        // instead of their names.
        assertEquals(listOf("1", "9:30", "11:00", "Лекция", "Гаст. 12-15", "Иванова А.П. — доцент", "2 группы"),
            listOf(R.id.num_para, R.id.time_start, R.id.end_time, R.id.name_type, R.id.name_aud, R.id.prep, R.id.name_group).map { t(card, it) })

        card.findViewById<View>(R.id.para_main).performClick()
        val sheet = sheet(a, R.id.bottom_sheetParaInfo)
        // The sheet shows the type as the abbreviation stored on the lesson.
        assertEquals(listOf("Математический анализ", "9:30-11:00", "Гаст. 12-15", "Л"),
            listOf(R.id.name_para, R.id.time, R.id.name_aud, R.id.name_type).map { t(sheet, it) })
        val groups = sheet.findViewById<RecyclerView>(R.id.recycler_group)
        val preps = sheet.findViewById<RecyclerView>(R.id.recycler_prep)
        assertTrue(waitFor { step(); groups.childCount == 2 && preps.childCount == 1 })
        assertEquals("Иванова А.П. — доцент", t(preps.getChildAt(0), R.id.name))
        val chips = (0 until 2).map { groups.getChildAt(it).findViewById<TextView>(R.id.name) }
        assertEquals(listOf("М141", "М142"), chips.map { it.text.toString() })
        // The chip for the group already on screen has no click listener, so only the other chip
        // can switch groups.
        assertFalse(chips[0].hasOnClickListeners())

        chips[1].performClick()
        assertTrue(waitFor { step(); title(a) == "М142" && a.findViewById<View>(R.id.bottom_sheetParaInfo) == null &&
                data(a).filterIsInstance<ParaItem>().all { it.para.groupsText.contains("М142") } })
        // The chip's id comes from settings.allGroups, where М142 maps to 102.
        assertEquals("102", Utils(app).loadSettings().group_id)
    }

    @Test
    fun themeSwitchReopensTheScheduleDark() {
        storeUser()
        val a = open()
        // The title's colour differs between the two themes: the light one is checked here and the
        // dark one after the restart.
        assertEquals(0xFF212121.toInt(), a.raspFragment.mainView!!.findViewById<TextView>(R.id.title).currentTextColor)
        val change = a.raspFragment.mainView!!.findViewById<View>(R.id.change_theme)
        // The theme button becomes visible only after posted work runs, so the wait steps the
        // looper.
        assertTrue(waitFor { step(); change.visibility == View.VISIBLE })
        change.performClick()

        assertEquals("dark", Utils(app).loadText(Utils.THEME))
        // Switching the theme starts RaspActivity again and finishes the current one; the test
        // builds the new activity from the started intent.
        val next = shadowOf(a).nextStartedActivity
        assertEquals(RaspActivity::class.java.name, next.component!!.className)
        assertTrue(a.isFinishing)
        val dark = Robolectric.buildActivity(RaspActivity::class.java, next).setup().get()
        assertEquals(0xFFF5F5F5.toInt(), dark.raspFragment.mainView!!.findViewById<TextView>(R.id.title).currentTextColor)
    }

    @Test
    fun rateBannerFollowsTodayOpensThePlayStoreAndCloses() {
        storeUser(rateShareDone = false)
        val utils = Utils(app)
        utils.saveText(RatePocketManager.SHARE_CLICK, "1")
        // Sharing is marked done and the setup count is set high, so the banner that appears here
        // is the rate one.
        utils.saveText(RatePocketManager.SETUP_COUNT, "100")
        val a = open()
        // The rate banner is drawn at random, one time in two.
        for (i in 0 until 30) if (data(a).none { it is BannerPocket }) pull(a)
        val pos = data(a).indexOfFirst { it is BannerPocket }
        // The banner sits after today's lessons: before tomorrow's title, or on Sunday before the
        // other week's header.
        assertEquals(if (today < 6) days[today + 1] else "#" + weekNames[1 - activeWeek], rows(a)[pos + 1])

        val banner = rowAt(recycler(a), pos)
        banner.findViewById<View>(R.id.button).performClick()
        val open = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(app.getString(R.string.google_play_link), open.dataString)
        // The click records the rate action.
        assertEquals("1", utils.loadText(RatePocketManager.RATE_CLICK))
        banner.findViewById<View>(R.id.close).performClick()
        assertTrue(data(a).none { it is BannerPocket })
    }

    @Test
    fun shareBannerOpensTheChooserOnTheScheduleOnlyScreen() {
        storeUser(rateShareDone = false)
        Utils(app).saveText(RatePocketManager.RATE_CLICK, "1")
        val a = open()
        // The share banner is drawn at random, one time in two.
        for (i in 0 until 30) if (data(a).none { it is BannerPocket }) pull(a)
        rowAt(recycler(a), data(a).indexOfFirst { it is BannerPocket }).findViewById<View>(R.id.button).performClick()
        // The started intent is a chooser, and its EXTRA_INTENT holds the actual send intent.
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(app.getString(R.string.shareText), share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("1", Utils(app).loadText(RatePocketManager.SHARE_CLICK))
    }

    @Test
    fun remoteBannerOpensItsLinkOnce() {
        // An openUrl banner with an image and a link of its own.
        setRemoteBanner("""{"image":"https://guap.ru/b.png","action":{"type":"openUrl","args":{"url":"https://guap.ru/news"}}}""")
        storeUser()
        val a = open()
        val pos = data(a).indexOfFirst { it is RaspBanner }
        assertEquals(if (today < 6) days[today + 1] else "#" + weekNames[1 - activeWeek], rows(a)[pos + 1])

        rowAt(recycler(a), pos).findViewById<View>(R.id.container).performClick()
        val open = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://guap.ru/news", open.dataString)
        // Opening the link removes the banner, and a refresh does not bring it back;
        // remoteBannerRules shows that a url in the saved actions hides the banner.
        assertTrue(data(a).none { it is RaspBanner })
        pull(a)
        assertTrue(data(a).none { it is RaspBanner })
    }

    @Test
    fun remoteBannerRules() {
        // This store keeps the actions already taken, as a comma-terminated list under the same
        // key as the remote value.
        val saved = app.getSharedPreferences("USER_PROPERTIES", Context.MODE_PRIVATE)
        fun shown(json: String, savedActions: String = ""): Boolean {
            setRemoteBanner(json)
            saved.edit().putString("BANNER_RASP_INFO", savedActions).commit()
            // Only the banner returned by getRaspBanner is checked here; null means the rules
            // rejected it.
            return RaspBannerManager {}.getRaspBanner() != null
        }
        val url = """{"type":"openUrl","args":{"url":"https://guap.ru/a"}}"""
        assertTrue(shown("""{"action":$url}"""))
        // The version limit passes at 70 and fails at 69.
        assertTrue(shown("""{"action":$url,"versionLimit":70}"""))
        assertFalse(shown("""{"action":$url,"versionLimit":69}"""))
        // An unknown action type yields no banner.
        assertFalse(shown("""{"action":{"type":"openUrlTest","args":{}}}"""))
        // A url already among the saved actions hides the banner; a different saved url does not.
        assertFalse(shown("""{"action":$url}""", "https://guap.ru/a,"))
        assertTrue(shown("""{"action":$url}""", "https://guap.ru/b,"))
        val billing = """{"action":{"type":"billing","args":{"productId":"p1","billingNotShow":"p2 p3"}}}"""
        // A billing banner is hidden when its productId, or any id listed in billingNotShow, has
        // been saved.
        assertTrue(shown(billing, "p4,"))
        assertFalse(shown(billing, "p1,"))
        assertFalse(shown(billing, "p3,"))
        // An unknown type stays rejected whatever actions are saved.
        assertFalse(shown("""{"action":{"type":"other","args":{}}}""", "x,"))
        // A banner with only an image and no action is still shown.
        assertTrue(shown("""{"image":"https://guap.ru/b.png"}"""))
        // Unparseable JSON yields no banner.
        assertFalse(shown("not json"))
    }
}
