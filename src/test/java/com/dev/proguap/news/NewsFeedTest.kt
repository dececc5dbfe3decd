/*
 * Robolectric tests of the news tab: the summary page, the strip of community tabs, each
 * community's paged feed, the feed settings sheet, the leaderboard, and how recycled rows bind
 * again. Each test signs a user in and starts MainActivity through MainTest, then drives the UI
 * with clicks, scrolling and saved data, polling with settle because loads finish on the main
 * looper over time. Swapping the saved token to "vk1.unknown" partway through makes the next
 * request be refused, which is how failed loads and their retries are produced. The private
 * helpers at the end find the summary list, replay adapter notifications to check that rows stay
 * in place, and put a banner into the view model before the pages are built.
 */
package com.dev.proguap.news

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Adapters.viewHolders.BannerPocket
import com.dev.proguap.Adapters.viewHolders.EventObject
import com.dev.proguap.Adapters.viewHolders.EventViewHolder
import com.dev.proguap.Adapters.viewHolders.SwitchObject
import com.dev.proguap.Adapters.viewHolders.SwitchViewHolder
import com.dev.proguap.Fragments.raspFragment.RaspFragmentDev
import com.dev.proguap.Fragments.raspGuap.Obj.Week
import com.dev.proguap.Adapters.viewHolders.LoadingViewHolder.Companion.LoadingType
import com.dev.proguap.Data.repositories.SUAIIDServer
import com.dev.proguap.Fragments.newsFragment.SettingsNewsFragment
import com.dev.proguap.Utils.RatePocketManager
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.News.NewsResponse
import com.dev.proguap.obj.News.Post
import com.dev.proguap.viewModels.NewsViewModel
import com.telbera.delegateadapterlibrary.AdapterDelegate
import com.telbera.delegateadapterlibrary.DelegateHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class NewsFeedTest : MainTest() {

    /**
     * The strip lists the summary first, then one tab per community, and texts skips hidden views,
     * so the result is the tab titles in order.
     */
    private fun tabs(activity: MainActivity) = texts(activity.findViewById(R.id.recycler_group))

    @Test
    fun summaryShowsGreetingWeatherLessonsDeadlinesEventsNewsAndTheCommunityTabs() {
        signIn()
        saveTodayLesson("Математический анализ")
        saveDeadlines("Отчёт по физике" to 1)
        val activity = startOnNews()
        val summary = texts(page(activity, 0).requireView())

        // Only the greeting's ending is matched: the first name that signIn saves for the ivanov
        // token.
        assertTrue(summary.any { it.endsWith(", Иван") })
        // The lesson and the deadline are the ones this test saved; the weather, event and news
        // strings are not saved here, so they come from the loaded feed.
        assertTrue(summary.containsAll(listOf("+5°", "Облачно", "12", "Расписание на сегодня", "Математический анализ",
            "Ближайшие дедлайны", "Отчёт по физике", "Предстоящие события", "Хакатон «Код города»", "Актуальные новости",
            "Открыт приём заявок на конференцию молодых учёных. Подробности в источнике.")))
        // Four titles: the summary plus three communities.
        assertEquals(listOf("Сводка", "Новости ГУАП", "Профком студентов ГУАП", "Спортивный клуб ГУАП"), tabs(activity))
        // A successful load leaves the feed stored under ACTUAL_JSON.
        assertNotEquals("", Utils(app).loadText(NewsResponse.ACTUAL_JSON))
    }

    @Test
    fun aRefusedLoadShowsTheErrorBlockAndRefreshLoadsAgainWhileTheCacheServesLaterStarts() {
        // The unknown token is refused and nothing is cached yet, so the first start can only show
        // the error block.
        signIn("vk1.unknown")
        val failed = start().get()
        val errBlock = failed.findViewById<RelativeLayout>(R.id.errBlock)
        assertTrue(settle { errBlock.visibility == View.VISIBLE })

        // Signing back in changes only the saved user; the refresh button on the same activity
        // must pick up the new token, rebuild all four tabs and hide the error block.
        signIn()
        errBlock.findViewById<View>(R.id.refresh).performClick()
        assertTrue(settle(20) { tabs(failed).size == 4 })
        assertEquals(View.GONE, errBlock.visibility)

        // This start is refused again, but the earlier successful load is cached, so the four tabs
        // appear with no error block.
        signIn("vk1.unknown")
        val cached = start().get()
        assertTrue(settle { tabs(cached).size == 4 })
        assertEquals(View.GONE, cached.findViewById<View>(R.id.errBlock).visibility)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aCommunityFeedAppendsTheNextPageAndRetriesAFailedOne() {
        signIn()
        val activity = startOnNews()
        val strip = activity.findViewById<RecyclerView>(R.id.recycler_group)
        // Tapping the title of strip item 1 switches the inner pager to the first community.
        strip.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.name_day).performClick()
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        val lenta = page(activity, 1)
        assertTrue(settle { lenta.view?.findViewById<RecyclerView>(R.id.big_post_recycler)?.adapter != null })
        val list = lenta.requireView().findViewById<RecyclerView>(R.id.big_post_recycler)
        val data = (list.adapter as AdapterDelegate).manager.data
        fun ids() = data.filterIsInstance<Post>().map { it.id }
        // Each settle pass scrolls 40 pixels further until the end of the list comes into view and
        // the next page is asked for.
        fun scrollToEnd(done: () -> Boolean) = settle(20) { list.scrollBy(0, 40); done() }

        // The first page holds five posts, 116 ahead of 120 down to 117; the next page continues
        // below the lowest id, with 115 down to 111.
        assertEquals(listOf(116, 120, 119, 118, 117), ids())
        assertTrue(scrollToEnd { ids().size == 10 })
        assertEquals(listOf(116, 120, 119, 118, 117, 115, 114, 113, 112, 111), ids())
        // Posts carry their community's name, so the last appended post names the feed it came
        // from.
        assertEquals("Новости ГУАП", (data.last() as Post).name)

        // With the refused token the next page fails, and the list ends with the ErrorLoad marker
        // instead of posts.
        signIn("vk1.unknown")
        assertTrue(scrollToEnd { data.last() == LoadingType.ErrorLoad })
        signIn()
        // The error row must be bound before its retry button can be reached, so the list is
        // scrolled to it and polled until its holder exists.
        list.scrollToPosition(data.size - 1)
        assertTrue(settle { list.findViewHolderForAdapterPosition(data.size - 1) != null })
        val row = list.findViewHolderForAdapterPosition(data.size - 1)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.errDialog).visibility)
        row.findViewById<View>(R.id.refresh).performClick()
        // After signing back in, retry appends the next five posts, 110 down to 106, after the ten
        // already shown.
        assertTrue(settle { ids().size == 15 })
        assertEquals(listOf(110, 109, 108, 107, 106), ids().drop(10))
    }

    @Test
    fun feedSettingsSaveTheChosenCommunitiesAndTheTabsFollow() {
        signIn(smirnova)
        val activity = startOnNews()
        try {
            news(activity).requireView().findViewById<View>(R.id.settings).performClick()
            val settings = { news(activity).childFragmentManager.findFragmentById(R.id.container_news) as? SettingsNewsFragment }
            // All three community rows must be laid out before their switches are read.
            assertTrue(settle { (settings()?.view?.findViewById<RecyclerView>(R.id.recyclerGroups)?.childCount ?: 0) == 3 })
            val rows = settings()!!.requireView().findViewById<RecyclerView>(R.id.recyclerGroups)
            val switches = (0 until 3).map { rows.getChildAt(it).findViewById<Switch>(R.id.switch_container) }
            assertEquals(listOf(true, true, true), switches.map { it.isChecked })
            // Turning off the sports club community is the only change; after saving, the strip
            // must lose that tab.
            switches.first { it.text == "Спортивный клуб ГУАП" }.performClick()
            settings()!!.requireView().findViewById<View>(R.id.save_settings).performClick()

            // The confirmation text is searched for among all of the window's views rather than
            // within one fragment.
            assertTrue(settle(20) { texts(activity.window.decorView).contains("Изменения вкладок сохранены!") })
            assertTrue(settle { tabs(activity) == listOf("Сводка", "Новости ГУАП", "Профком студентов ГУАП") })
        } finally {
            // The finally block puts the server's feed order for smirnova back to all three
            // communities, so a failure midway does not leave a community turned off for later
            // tests.
            backEnd("SetFeedOrder", smirnova, "order=" + java.net.URLEncoder.encode(
                "[{\"name\":\"Новости ГУАП\",\"id\":-1000001},{\"name\":\"Профком студентов ГУАП\",\"id\":-1000002}," +
                        "{\"name\":\"Спортивный клуб ГУАП\",\"id\":-1000003}]", "UTF-8"))
        }
    }

    @Test
    fun rocketsLeaderboardShowsEveryoneInTheTopAndOpensTheirPage() {
        signIn()
        val activity = startOnNews()
        // The rocket button on the summary opens users_top, which has one row per user in rank
        // order.
        page(activity, 0).requireView().findViewById<View>(R.id.rockets).performClick()
        assertTrue(settle { activity.findViewById<View>(R.id.users_top) != null })
        val top = activity.findViewById<android.view.ViewGroup>(R.id.users_top)
        assertEquals(listOf("Екатерина", "Алексей", "Дмитрий", "Ольга", "Павел"),
            (0 until top.childCount).map { top.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() })

        // Tapping the fifth user starts an activity that views that user's profile page, addressed
        // by a numeric id.
        top.getChildAt(4).performClick()
        assertEquals("https://vk.com/id700005", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun summaryCardsLeadToTheScheduleTheTasksAnEventAndTheBanners() {
        signIn()
        saveTodayLesson("Физика")
        saveDeadlines("Лабораторная 3" to 2)
        // With RATE_CLICK already set, this start is expected to show the share banner, which tap
        // later finds by its "Поделиться" text.
        Utils(app).saveText(RatePocketManager.RATE_CLICK, "1")
        val activity = startWithBanner()
        val pager = activity.findViewById<ViewPager2>(R.id.container)
        val nav = activity.findViewById<View>(R.id.navigation)
        fun summary() = page(activity, 0).requireView().findViewById<RecyclerView>(R.id.recycler_top)
        // Each tap first returns to the news tab, because the previous tap may have switched tabs,
        // then polls the summary's rows for the card showing text and clicks that card's view with
        // the given id.
        fun tap(id: Int, text: String) {
            nav.findViewById<View>(R.id.news).performClick()
            var card: View? = null
            assertTrue(settle { card = (0 until summary().childCount).map { summary().getChildAt(it) }.firstOrNull { texts(it).contains(text) }; card != null })
            card!!.findViewById<View>(id).performClick()
        }

        // The lesson card leads to the schedule tab (2), the deadline card to the tasks tab (1),
        // and the event card opens the event's link.
        tap(R.id.paraMain, "Физика")
        assertEquals(2, pager.currentItem)
        tap(R.id.main, "Лабораторная 3")
        assertEquals(1, pager.currentItem)
        tap(R.id.container, "Хакатон «Код города»")
        assertEquals("http://guap.ru/events/hackathon", shadowOf(activity).nextStartedActivity.dataString)

        tap(R.id.button, "Поделиться")
        // The share tap starts a chooser that wraps an ACTION_SEND intent, so the send intent is
        // read from EXTRA_INTENT; the click is also stored as SHARE_CLICK "1".
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(app.getString(R.string.shareText), share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("1", Utils(app).loadText(RatePocketManager.SHARE_CLICK))

        // Once RATE_CLICK is cleared and SETUP_COUNT is 20, the next start is expected to show the
        // rate banner as the summary's first row; its button opens the store link and stores
        // RATE_CLICK "1".
        Utils(app).saveText(RatePocketManager.RATE_CLICK, "")
        Utils(app).saveText(RatePocketManager.SETUP_COUNT, "20")
        val second = startWithBanner()
        val rate = page(second, 0).requireView().findViewById<RecyclerView>(R.id.recycler_top).getChildAt(0)
        assertTrue(texts(rate).contains("Оценить"))
        rate.findViewById<View>(R.id.button).performClick()
        assertEquals(app.getString(R.string.google_play_link), shadowOf(second).nextStartedActivity.dataString)
        assertEquals("1", Utils(app).loadText(RatePocketManager.RATE_CLICK))
    }

    /** × on the summary's banner takes it from the summary, whatever the timetable's list holds. */
    @Test
    fun closingTheSummarysBannerTakesItFromTheSummaryOnly() {
        signIn()
        saveTodayLesson("Физика")
        val activity = startWithBanner()
        val nav = activity.findViewById<View>(R.id.navigation)
        // The schedule tab is opened first so that its fragment and adapter exist, with a banner
        // list of their own to compare against.
        nav.findViewById<View>(R.id.raspr).performClick()
        val rasp = activity.viewSwapperAdapter.getFragment(2) as RaspFragmentDev
        assertTrue(settle(20) { rasp.adapter != null })
        nav.findViewById<View>(R.id.news).performClick()
        val summary = page(activity, 0).requireView().findViewById<RecyclerView>(R.id.recycler_top)
        assertTrue(settle { summary.getChildAt(0)?.findViewById<View>(R.id.close) != null })

        // The timetable rebuilds its list when its refresh ends, so it is read right around the tap.
        val raspBanners = rasp.adapter!!.manager.data.filterIsInstance<BannerPocket>()
        // Closing the summary's banner must leave the schedule's banner entries as they were.
        summary.getChildAt(0).findViewById<View>(R.id.close).performClick()
        assertEquals(raspBanners, rasp.adapter!!.manager.data.filterIsInstance<BannerPocket>())
        // The condition never holds, so this just runs the main looper until settle's one-second
        // limit, giving the summary time to drop the banner.
        settle(1) { false }
        assertTrue((summary.adapter as AdapterDelegate).manager.data.none { it is BannerPocket })
    }

    @Test
    fun theSavedFeedAnswersAndAsksForTheNetworkWhenNothingOrNoNewsIsCached() {
        signIn()
        // saved() runs getNewsResponseSave off the test thread, notes whether its callback was
        // called, waits up to five seconds for it to finish, and returns the result paired with
        // that flag.
        fun saved(): Pair<NewsResponse?, Boolean> {
            var asked = false
            val call = GlobalScope.async { SUAIIDServer(app).getNewsResponseSave { asked = true } }
            assertTrue(waitFor(5) { call.isCompleted })
            return runBlocking { call.await() } to asked
        }
        // With nothing cached, there is no response and the network is asked for.
        assertEquals(null to true, saved())
        // Empty group and default lists, together with an actual feed that holds no news, still
        // give no response and still ask for the network.
        Utils(app).saveText(NewsResponse.GROUPS_JSON, "[]")
        Utils(app).saveText(NewsResponse.DEFAULT_JSON, "[]")
        Utils(app).saveText(NewsResponse.ACTUAL_JSON, """{"is_sub":false}""")
        assertEquals(null to true, saved())
    }

    /** A collapsed small-post row bound again to a post without a picture shows it, with the placeholder only. */
    @Test
    fun aRecycledSmallPostRowShowsItsNewPostAndNotTheOldPicture() {
        signIn()
        // The first small-post holder is taken once its picture has loaded, so a stale image is
        // present that could leak into the next bind.
        val small = page(startOnNews(), 0).requireView().findViewById<RecyclerView>(R.id.recycler_bottom)
        assertTrue(settle { small.findViewHolderForAdapterPosition(0) != null })
        val holder = small.findViewHolderForAdapterPosition(0) as DelegateHolder
        val post = (small.adapter as AdapterDelegate).manager.data[0] as Post
        val image = holder.itemView.findViewById<ImageView>(R.id.image)
        assertTrue(settle { image.drawable != null })

        // Binding null collapses the row; the next bind must undo that and drop the earlier
        // picture, since the copy's photo_pic is empty.
        holder.bind(null)
        holder.bind(post.copy(photo_pic = ""))
        assertEquals(View.VISIBLE, holder.itemView.visibility)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.itemView.layoutParams.height)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.Icon).visibility)
        assertNull(image.drawable)
    }

    /** A community card bound to another post shows that post's counts, body and picture, not the last one's. */
    @Test
    fun aRecycledCommunityCardShowsItsNewPostsCountsBodyAndPicture() {
        signIn()
        val activity = startOnNews()
        activity.findViewById<RecyclerView>(R.id.recycler_group).findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.name_day).performClick()
        val lenta = page(activity, 1)
        assertTrue(settle { lenta.view?.findViewById<RecyclerView>(R.id.big_post_recycler)?.adapter != null })
        val list = lenta.requireView().findViewById<RecyclerView>(R.id.big_post_recycler)
        val data = (list.adapter as AdapterDelegate).manager.data
        // The list may begin with rows that are not posts, so the first post's position is looked
        // up.
        val first = data.indexOfFirst { it is Post }
        assertTrue(settle { list.findViewHolderForAdapterPosition(first) != null })
        val holder = list.findViewHolderForAdapterPosition(first) as DelegateHolder
        val card = holder.itemView
        // A post that has a picture is copied with a two-line text and non-zero counts, so every
        // block on the card has something to show.
        val full = data.filterIsInstance<Post>().first { !Post.getImage(it.getAttachments()).isNullOrEmpty() }
            .copy(text = "Заголовок\nТекст записи", reposts = 7, comments = 5, views = 1011)
        // After each bind the looper runs for a second, so that image loading and layout finish
        // before the card is checked.
        fun bind(post: Post) { holder.bind(post); settle(1) { false } }

        bind(full)
        // The stripped copy has no attachments, zero reposts and views, and null comments, so the
        // share, comment and views blocks must all hide.
        bind(full.copy(text = "Заголовок", atachments = null, reposts = 0, comments = null, views = 0))
        assertEquals(listOf(View.GONE, View.GONE, View.GONE),
            listOf(R.id.share_block, R.id.comment_block, R.id.views_block).map { card.findViewById<View>(it).visibility })
        // Binding the full post again must bring its text back and hide the placeholder, because
        // its picture returns.
        bind(full)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.text).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.Icon).visibility)
    }

    /** An event card bound to an event without picture and link shows the placeholder, and a tap opens nothing. */
    @Test
    fun aRecycledEventCardWithoutPictureOrLinkShowsThePlaceholderAndATapOpensNothing() {
        signIn()
        val activity = startOnNews()
        val summary = page(activity, 0).requireView().findViewById<RecyclerView>(R.id.recycler_top)
        var holder: EventViewHolder? = null
        // The event holder is found by type among the summary's laid-out rows, polled because the
        // rows arrive with the load.
        assertTrue(settle {
            holder = (0 until summary.childCount).map { summary.getChildViewHolder(summary.getChildAt(it)) }
                .filterIsInstance<EventViewHolder>().firstOrNull()
            holder != null
        })
        val card = holder!!.itemView
        val image = card.findViewById<ImageView>(R.id.image)
        assertTrue(settle { image.drawable != null })

        // The new event sets only its name, time and place, so it has neither a picture nor a
        // link.
        holder!!.bind(EventObject().apply { name = "Лекция"; time = "1 декабря, 18:00"; place = "Б.Морская 67" })
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.Icon).visibility)
        assertNull(image.drawable)
        card.findViewById<View>(R.id.container).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** A settings row bound to another community shows it and reports no toggle of the row it showed before. */
    @Test
    fun aRecycledSettingsRowShowsItsNewCommunityAndReportsNoToggle() {
        signIn(smirnova)
        val activity = startOnNews()
        news(activity).requireView().findViewById<View>(R.id.settings).performClick()
        val settings = { news(activity).childFragmentManager.findFragmentById(R.id.container_news) as? SettingsNewsFragment }
        assertTrue(settle { (settings()?.view?.findViewById<RecyclerView>(R.id.recyclerGroups)?.childCount ?: 0) == 3 })
        val rows = settings()!!.requireView().findViewById<RecyclerView>(R.id.recyclerGroups)
        val holder = rows.getChildViewHolder(rows.getChildAt(0)) as DelegateHolder
        val toggles = mutableListOf<SwitchObject>()
        // The listener is a shared field on SwitchViewHolder; replacing it records every toggle
        // that the binds report.
        SwitchViewHolder.onClickListener = { toggles += it }

        // Binding null collapses the row; binding an unchecked community afterwards must restore
        // the row and set the switch without firing the listener, so toggles stays empty.
        holder.bind(null)
        holder.bind(SwitchObject("Спортивный клуб ГУАП", -1000003, false))
        assertEquals(View.VISIBLE, holder.itemView.visibility)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.itemView.layoutParams.height)
        assertEquals(emptyList<SwitchObject>(), toggles)
        assertEquals(false, holder.itemView.findViewById<Switch>(R.id.switch_container).isChecked)
    }

    /** Retry in a community's failed page fetches that community's page, though a later tab was opened since. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun retryInAnEarlierCommunityTabFetchesThatCommunitysPage() {
        signIn()
        val activity = startOnNews()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        fun data(i: Int) = (page(activity, i).view?.findViewById<RecyclerView>(R.id.big_post_recycler)?.adapter as? AdapterDelegate)?.manager?.data
        // Opening tab 1 and then tab 2 loads both feeds and makes tab 2 the latest tab opened; tab
        // 2's rows are copied to show that a page retried for tab 1 does not land there.
        pager.setCurrentItem(1, false)
        assertTrue(settle { data(1) != null })
        pager.setCurrentItem(2, false)
        assertTrue(settle { data(2) != null })
        val other = data(2)!!
        val otherBefore = other.toList()
        pager.setCurrentItem(1, false)
        val list = page(activity, 1).requireView().findViewById<RecyclerView>(R.id.big_post_recycler)
        val data = data(1)!!

        signIn("vk1.unknown")
        // With the refused token, scrolling tab 1 to its end leaves the ErrorLoad row last.
        assertTrue(settle(20) { list.scrollBy(0, 40); data.last() == LoadingType.ErrorLoad })
        signIn()
        assertTrue(settle { list.scrollBy(0, 40); list.findViewHolderForAdapterPosition(data.size - 1) != null })
        // A tall list may have fetched a page by itself before the failed one, so the page that
        // follows the posts shown is expected.
        val shown = data.filterIsInstance<Post>().map { it.id!! }
        list.findViewHolderForAdapterPosition(data.size - 1)!!.itemView.findViewById<View>(R.id.refresh).performClick()
        assertTrue(settle { data.filterIsInstance<Post>().size == shown.size + 5 })
        // The expected ids continue from the lowest one shown: if that is 111, the retried page is
        // 110 down to 106.
        assertEquals((shown.minOrNull()!! - 1 downTo shown.minOrNull()!! - 5).toList(), data.filterIsInstance<Post>().map { it.id }.drop(shown.size))
        // other is tab 2's live list, compared by content with the copy taken earlier.
        assertEquals(otherBefore, other)
    }

    /** Deadlines, then today's lessons, saved while the app was away join the summary when it comes back. */
    @Test
    fun deadlinesAndLessonsThatAppearJoinTheSummaryWhereTheListSaysTheyDo() {
        signIn()
        val controller = start()
        val summary = summary(controller)
        // Resuming makes the summary refresh with the newly saved deadlines; reportedInPlace
        // checks that the adapter's notifications describe that change row by row.
        controller.pause()
        saveDeadlines("Лабораторная 3" to 2)
        assertTrue(reportedInPlace(summary) { controller.resume() })
        controller.pause()
        saveTodayLesson("Физика")
        assertTrue(reportedInPlace(summary) { controller.resume() })
        assertTrue(settle { texts(summary).containsAll(listOf("Расписание на сегодня", "Физика", "Ближайшие дедлайны", "Лабораторная 3")) })
    }

    /** Today's lessons, then the deadlines, gone while the app was away leave the summary when it comes back. */
    @Test
    fun lessonsAndDeadlinesThatAreGoneLeaveTheSummaryWhereTheListSaysTheyDo() {
        signIn()
        saveTodayLesson("Физика")
        saveDeadlines("Лабораторная 3" to 2)
        val controller = start()
        val summary = summary(controller)
        assertTrue(settle { texts(summary).containsAll(listOf("Физика", "Лабораторная 3")) })
        controller.pause()
        // Weeks of both types with no days remove today's lesson.
        Utils(app).saveWeeks(listOf(1, 2).map { t -> Week().apply { type = t; days = listOf() } })
        assertTrue(reportedInPlace(summary) { controller.resume() })
        controller.pause()
        // Saving no deadlines removes the deadline.
        saveDeadlines()
        assertTrue(reportedInPlace(summary) { controller.resume() })
        assertTrue(settle { texts(summary).none { it == "Физика" || it == "Лабораторная 3" } })
    }

    /** The summary's list of the activity [controller] runs, once it shows rows. */
    private fun summary(controller: ActivityController<MainActivity>): RecyclerView {
        val activity = controller.get()
        // The news fragment's pager adapter exists only once its pages are set up, so list()
        // yields null until then instead of reaching page().
        fun list() = news(activity).viewSwapperAdapter?.let { page(activity, 0).view?.findViewById<RecyclerView>(R.id.recycler_top) }
        check(settle(20) { (list()?.childCount ?: 0) > 0 })
        return list()!!
    }

    /**
     * Whether the insertions, removals and changes the list's adapter reports while [change] runs, replayed on the
     * rows it held before, keep each unchanged row where it now is.
     */
    private fun reportedInPlace(list: RecyclerView, change: () -> Unit): Boolean {
        // data is the adapter's live list, read again after change runs; rows is a copy taken now.
        val data = (list.adapter as AdapterDelegate).manager.data
        val rows: MutableList<Any?> = data.toMutableList()
        // Moves and whole-set changes are not replayed, so a change reported only through them
        // leaves rows as it was.
        val replay = object : RecyclerView.AdapterDataObserver() {
            // Inserted and changed rows become null, because neither is expected to be the same
            // object as before; removed rows are dropped.
            override fun onItemRangeInserted(start: Int, count: Int) = repeat(count) { rows.add(start, null) }
            override fun onItemRangeRemoved(start: Int, count: Int) = repeat(count) { rows.removeAt(start) }
            override fun onItemRangeChanged(start: Int, count: Int) = repeat(count) { rows[start + it] = null }
        }
        list.adapter!!.registerAdapterDataObserver(replay)
        change()
        list.adapter!!.unregisterAdapterDataObserver(replay)
        // Example: before [A, B], an insertion reported at 1 gives [A, null, B]; if the data is
        // now [A, D, B], the sizes match and A and B are the same objects in place, so the result
        // is true; if nothing was reported, [A, B] against three rows gives false.
        return rows.size == data.size && rows.indices.all { rows[it] == null || rows[it] === data[it] }
    }

    /** The summary with the banner RatePocketManager picks, once it picks one. */
    private fun startWithBanner() = startOnNews { activity ->
        ViewModelProvider(activity)[NewsViewModel::class.java].apply {
            // This runs in start's before hook, so the view model holds a banner before the pages
            // are created; getBanner is called again until it returns one.
            while (banner == null) banner = RatePocketManager(activity).getBanner(false)
            bannerInit = true
        }
    }
}
