/*
 * Drives the info tab end to end under Robolectric. Each test first writes a signed-in user, the
 * settings and the session cookie through Utils and shared preferences, then builds MainActivity.
 * It then walks the live view tree to read, search and tap what the tab shows, and checks the
 * result on nested PodInfoFragment pages, dialogs, the clipboard, started intents, WebViews and
 * the activity's stackPager. signIn must run before start, because the activity reads the stored
 * user and cookie when it is created. loadTeachers must also run before start for the teachers
 * tile and teacher search results to exist.
 */
package com.dev.proguap.info

import android.app.Activity
import android.content.ClipData
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dev.proguap.AppTest
import com.dev.proguap.Adapters.viewHolders.MaterialItam
import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.Fragments.WebViewProGuapFragment
import com.dev.proguap.Fragments.infoFragment.PodInfo.PodInfoFragment
import com.dev.proguap.Fragments.infoFragment.infoFragment
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The info tab (jobs J30-J36) as a signed-in student reaches it from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class InfoTabTest : AppTest() {
    /**
     * Session value that signIn stores both on the user and under the preferences cookie key. The
     * materials test expects CookieManager to hold exactly this string for the personal-account
     * site.
     */
    private val cookie = "session=sess-ivanov-7f3a9c"

    /** The stored user the app has after sign-in, starting on the info tab (page 3). */
    private fun signIn(cookie: String = this.cookie, group: String = "М141", prep: String = "") {
        // Loads the stored user, marks it signed in on page 3 with the given cookie and saves it,
        // then does the same for the group and teacher settings. An empty cookie stands for a
        // signed-out session: the first test expects the materials tile to vanish with it. signIn
        // does not build the activity, so a second call before start simply replaces the first, as
        // the no-session search test does.
        val utils = Utils(app)
        val user = utils.loadUser()
        user.is_auth = true
        user.page = 3
        user.authCookies = cookie
        utils.saveUser(user)
        val settings = utils.loadSettings()
        settings.group = group
        settings.prep = prep
        utils.saveSettings(settings)
        // commit() rather than apply() writes synchronously, so the activity built right after
        // sees the cookie.
        app.getSharedPreferences("storage_guap", Context.MODE_PRIVATE).edit().putString("cookies_key", cookie).commit()
    }

    /** Fills PREPS as the app does after the personal-account login. */
    private fun loadTeachers() {
        // The callback flips the flag. waitFor, from AppTest, keeps polling until the flag is true
        // or gives up, and assertTrue fails the test on the latter.
        var done = false
        Server(app).prep { done = true }
        assertTrue(waitFor { done })
    }

    private fun start(): MainActivity {
        // setup() drives the activity to resumed. Waiting for a non-empty tile list means every
        // later helper reads a laid-out tab rather than an empty recycler.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(waitFor { tiles(activity).isNotEmpty() })
        return activity
    }

    /**
     * Takes the first infoFragment in the activity's fragment manager. first() throws if the tab
     * has not been attached yet.
     */
    private fun info(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<infoFragment>().first()

    /**
     * Depth-first walk that collects the text of each shown TextView carrying the id, in layout
     * order. It still recurses into a matching view's children. A null or non-group root yields an
     * empty list.
     */
    private fun texts(v: View?, id: Int): List<String> {
        if (v !is ViewGroup) return emptyList()
        val out = mutableListOf<String>()
        for (i in 0 until v.childCount) {
            val child = v.getChildAt(i)
            if (child.id == id && child is TextView && child.isShown) out.add(child.text.toString())
            out.addAll(texts(child, id))
        }
        return out
    }

    private fun tiles(activity: MainActivity): List<String> =
        texts(info(activity).view?.findViewById(R.id.recycler_items), R.id.title)

    /**
     * Two ways to match: a view with the given id whose title child reads the text, or any shown
     * TextView whose text equals it. The first hit in depth-first order wins, so duplicate labels
     * resolve to the earliest one.
     */
    private fun click(root: View, id: Int, text: String) {
        fun find(v: View): View? {
            if (v.id == id && v.isShown && v.findViewById<TextView>(R.id.title)?.text == text) return v
            if (v is TextView && v.text == text && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // The existing comment explains the climb. If no ancestor has a listener, the climb stops
        // at the root and the click does nothing, so the later waits time out.
        val view = find(root) ?: throw AssertionError("no \"$text\" to tap")
        // a row's click listener sits on its block, the tile's on its container
        var target: View = view
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        // Idling the main looper runs the fragment transactions and posts the click queued, before
        // the caller looks for the result.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun tapTile(activity: MainActivity, title: String) = click(info(activity).requireView(), R.id.container, title)

    /** The detail page on top, once it shows [ready]. */
    private fun page(activity: MainActivity, count: Int, ready: (View) -> Boolean = { true }): View {
        // Polls until exactly count PodInfoFragments exist and the last one's view passes ready.
        // Checking the count stops a caller from reading the previous page while the new one is
        // still being added. Each nested page adds one, so the second level is count 2.
        var view: View? = null
        assertTrue(waitFor {
            val pages = info(activity).childFragmentManager.fragments.filterIsInstance<PodInfoFragment>()
            view = pages.lastOrNull()?.view
            pages.size == count && view != null && ready(view!!)
        })
        return view!!
    }

    /**
     * Row labels from text ids come first, then those from name ids. The lists are concatenated,
     * not interleaved, so a mixed list would read text rows before name rows.
     */
    private fun rows(page: View, list: Int = R.id.recycler_list) =
        texts(page.findViewById(list), R.id.text) + texts(page.findViewById(list), R.id.name)

    /**
     * Returns null for a hidden view, which lets tests assert that a missing phone or room is
     * hidden by comparing with null.
     */
    private fun text(page: View, id: Int) = page.findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else null }

    /**
     * Detects that the query was handled by waiting for the recycler to get a new adapter
     * instance. This relies on the fragment swapping adapters on each change; a reused adapter
     * would make the wait time out.
     */
    private fun search(activity: MainActivity, query: String): List<String> {
        val recycler = info(activity).requireView().findViewById<RecyclerView>(R.id.recycler)
        val before = recycler.adapter
        info(activity).requireView().findViewById<EditText>(R.id.search).setText(query)
        assertTrue(waitFor { recycler.adapter !== before })
        // lets the result list lay out its rows
        waitFor(1) { false }
        // The results are read only from the search recycler, not from the tiles list.
        return texts(recycler, R.id.text) + texts(recycler, R.id.name)
    }

    @Test
    fun menuTilesFollowTheSessionAndTheStoredTeachers() {
        // The eight tiles expected with no session, in this exact order.
        val always = listOf(R.string.raspr_exams, R.string.instituts_and_facultets, R.string.menu_navigation, R.string.otdels,
            R.string.priem_komis, R.string.inostran_student, R.string.med_center, R.string.vaina_otdel)
        val material = app.getString(R.string.material)
        val teachers = app.getString(R.string.prepod_name)

        // With an empty cookie, the list must equal the eight exactly. The next two starts add the
        // materials tile once a session exists and the teachers tile only once the stored list is
        // filled.
        signIn(cookie = "")
        assertEquals(always.map { app.getString(it) }, tiles(start()))

        signIn()
        var shown = tiles(start())
        assertTrue(material in shown)
        assertFalse(teachers in shown)

        loadTeachers()
        shown = tiles(start())
        // 10 is the eight fixed tiles plus teachers and materials. Teachers slots in second and
        // materials third, ahead of the rest.
        assertEquals(listOf(app.getString(R.string.raspr_exams), teachers, material), shown.take(3))
        assertEquals(10, shown.size)
    }

    @Test
    fun searchHitOpensItsPage() {
        signIn()
        val activity = start()
        // Only one hit is expected for this query, which also checks that a chair inside a faculty
        // is searchable.
        assertEquals(listOf("Кафедра программной инженерии"), search(activity, "программной"))
        click(info(activity).requireView(), R.id.block_text, "Кафедра программной инженерии")
        val page = page(activity, 1)
        assertEquals("Кафедра программной инженерии", text(page, R.id.name_departament))
        // no head, no e-mail and no site: the head's card and the contacts card are hidden
        assertFalse(page.findViewById<View>(R.id.zaved_block).isShown)
        assertFalse(page.findViewById<View>(R.id.info_block).isShown)
        // After one detail page the stack ends with the tab's page number followed by one empty
        // entry for that page.
        assertEquals(listOf("3", ""), activity.stackPager.takeLast(2))
    }

    @Test
    fun searchMatchesNamesOfEachKindIgnoringCase() {
        signIn()
        loadTeachers()
        val activity = start()
        // faculties, their chairs, units and their departments, whatever the case
        assertEquals(listOf("Отдел кадров"), search(activity, "ОТДЕЛ КАДРОВ"))
        assertEquals(listOf("Институт экономики и управления", "Учебное управление", "Научное управление", "Управление международной деятельности"),
            search(activity, "управлени"))
        // teachers by "first last middle": a query may span two parts in that order only
        assertEquals(listOf("Иванова Анна Петровна"), search(activity, "анна иванова"))
        // The reversed word order must give no hits, and the empty result shows errBlock instead
        // of rows.
        assertEquals(emptyList<String>(), search(activity, "иванова анна"))
        assertTrue(info(activity).requireView().findViewById<View>(R.id.errBlock).isShown)
        // clearing the field brings the tiles back
        info(activity).requireView().findViewById<EditText>(R.id.search).setText("")
        assertTrue(waitFor { info(activity).requireView().findViewById<View>(R.id.infoBlock).isShown })
    }

    @Test
    fun searchFindsNoTeachersWithoutASession() {
        signIn()
        loadTeachers()
        // A second signIn with an empty cookie keeps the stored teachers but drops the session, so
        // teacher names must no longer match.
        signIn(cookie = "")
        assertEquals(emptyList<String>(), search(start(), "анна"))
    }

    @Test
    fun detailPagesOpenNestedPagesAndGoBack() {
        signIn()
        val activity = start()
        tapTile(activity, app.getString(R.string.otdels))
        // The ready check waits for the list rows, since the page can exist before its recycler is
        // filled.
        var page = page(activity, 1) { rows(it).isNotEmpty() }
        assertEquals(listOf("Учебное управление", "Научное управление", "Управление международной деятельности", "Службы университета"), rows(page))

        click(page, R.id.block_text, "Научное управление")
        // The second level waits on the header name, which is filled only once the unit's data is
        // bound.
        page = page(activity, 2) { text(it, R.id.name_departament) != null }
        assertEquals("Научное управление", text(page, R.id.name_departament))
        assertEquals("Отделы:", text(page, R.id.kafedr_name))
        assertEquals(listOf("Отдел научных исследований", "Редакционно-издательский центр"), rows(page, R.id.recycler_departametn))
        // Each nested page pushes one empty entry, so two pages give two after the page number.
        assertEquals(listOf("3", "", ""), activity.stackPager.takeLast(3))

        // The page's own back button pops one page and exactly one stack entry, leaving the list
        // page visible.
        page.findViewById<View>(R.id.back).performClick()
        page = page(activity, 1)
        assertEquals(listOf("3", ""), activity.stackPager.takeLast(2))
        assertTrue(page.findViewById<View>(R.id.blocList).isShown)

        // the system back closes the list page too, back to the tiles
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { info(activity).childFragmentManager.fragments.none { it is PodInfoFragment } })
        assertEquals("3", activity.stackPager.last())
    }

    @Test
    fun campusPhotosOpenInTheViewer() {
        signIn()
        val activity = start()
        tapTile(activity, app.getString(R.string.menu_navigation))
        val page = page(activity, 1) { rows(it).isNotEmpty() }
        assertEquals(listOf("Корпус на Гастелло 15", "Корпус на Ленсовета 14"), rows(page))

        // Tapping a campus row opens a dialog rather than a nested page. While it is open, the
        // stack's last entry is the sheet marker; dismissing it restores the empty entry.
        click(page, R.id.block_text, "Корпус на Ленсовета 14")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("sheet", activity.stackPager.last())
        var image: ImageView? = null
        assertTrue(waitFor {
            // The image may be set after the dialog shows, so the test polls the decor view until
            // an ImageView has a drawable.
            image = (dialog.window!!.decorView as ViewGroup).let { findImage(it) }
            image?.drawable != null
        })
        assertEquals(R.drawable.lensoveta, shadowOf(image!!.drawable).createdFromResId)

        dialog.dismiss()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("", activity.stackPager.last())
    }

    /**
     * First ImageView in depth-first order, the root included, or null if there is none.
     */
    private fun findImage(v: View): ImageView? {
        if (v is ImageView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findImage(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun teacherListOpensTheTeachersCard() {
        signIn()
        loadTeachers()
        // The stored teacher list keeps the ids in this order, which the teachers page is expected
        // to mirror in its rows.
        assertEquals(listOf("501", "502", "503"), Utils(app).LoadPrepsUser().map { it.user_id })
        val activity = start()
        tapTile(activity, app.getString(R.string.prepod_name))
        var page = page(activity, 1) { rows(it).isNotEmpty() }
        assertEquals(listOf("Иванова Анна Петровна", "Петров Сергей Викторович", "Соколов Николай Константинович"), rows(page))
        // Each row's spec line joins the position, the chair and the institute with commas.
        assertTrue("старший преподаватель, Кафедра программной инженерии, Институт информационных систем" in texts(page, R.id.spec))

        // Teacher rows are matched by their block_prep container rather than block_text.
        click(page, R.id.block_prep, "Петров Сергей Викторович")
        page = page(activity, 2) { text(it, R.id.name_prep)?.isNotEmpty() == true }
        assertEquals("Петров Сергей Викторович", text(page, R.id.name_prep))
        assertEquals("без учёной степени", text(page, R.id.doljnost))
        assertEquals("s.petrov@pro.guap.ru", text(page, R.id.email_prep))
        assertEquals("старший преподаватель", text(page, R.id.doljnost_prep))
        assertEquals("Институт информационных систем", text(page, R.id.facultet))
        assertEquals("Каф. 43", text(page, R.id.prep_kafedr))
        assertEquals(listOf("Иностранный язык", "Программирование"), rows(page, R.id.recycler_disciplins_prep))
        // no phone and no room: their rows are hidden
        assertEquals(null, text(page, R.id.phone_prep))
        assertEquals(null, text(page, R.id.aud_prep))

        // Tapping the e-mail copies it as the clipboard's first item rather than opening a mail
        // app.
        page.findViewById<View>(R.id.email_prep).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("s.petrov@pro.guap.ru", clip.getItemAt(0).text)
    }

    @Test
    fun teacherCardFromASearchHidesOnlyWhatIsMissing() {
        signIn()
        loadTeachers()
        val activity = start()
        // The search result is not checked here; the search only puts the teacher's row on screen
        // to be tapped.
        search(activity, "николай")
        click(info(activity).requireView(), R.id.block_prep, "Соколов Николай Константинович")
        val page = page(activity, 1) { text(it, R.id.name_prep)?.isNotEmpty() == true }
        assertEquals(null, text(page, R.id.email_prep))
        assertEquals("+7 (812) 000-00-03", text(page, R.id.phone_prep))
        assertEquals("23-01", text(page, R.id.aud_prep))
    }

    @Test
    fun teacherCardThatFailsOffersARetry() {
        signIn()
        loadTeachers()
        // the stored list names a teacher the personal account no longer knows
        val preps = JSONArray(Utils(app).loadText(Utils.PREPS))
        preps.getJSONObject(0).put("user_id", "599")
        Utils(app).saveText(Utils.PREPS, preps.toString())
        val activity = start()
        tapTile(activity, app.getString(R.string.prepod_name))
        click(page(activity, 1) { rows(it).isNotEmpty() }, R.id.block_prep, "Иванова Анна Петровна")
        // An errDialog alpha of 1 marks the error state as shown. The progress spinner must then
        // be gone, and Refresh must show it again synchronously.
        val page = page(activity, 2) { it.findViewById<View>(R.id.errDialog).alpha == 1f }
        assertEquals(View.GONE, page.findViewById<View>(R.id.progress).visibility)
        page.findViewById<View>(R.id.refresh).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.progress).visibility)
    }

    @Test
    fun institutesShowHeadDeputiesContactsAndChairs() {
        signIn()
        val activity = start()
        tapTile(activity, app.getString(R.string.instituts_and_facultets))
        click(page(activity, 1) { rows(it).isNotEmpty() }, R.id.block_text, "Институт информационных технологий")
        // An institute's page shows the head, two deputy slots, the address and its chairs.
        var page = page(activity, 2) { text(it, R.id.name_departament) != null }
        assertEquals("Кузнецов Андрей Владимирович", text(page, R.id.name_zaved))
        assertEquals("Институт", text(page, R.id.type_0))
        assertEquals("Григорьева Юлия Сергеевна", text(page, R.id.name_zamest1))
        assertEquals("Романов Павел Игоревич", text(page, R.id.name_zamest2))
        // The second deputy has no phone, so that row is hidden.
        assertEquals(null, text(page, R.id.phone_zamet2))
        assertEquals("Б.Морская 67, ауд. 52-01", text(page, R.id.aud_zaved))
        assertEquals("Кафедры:", text(page, R.id.kafedr_name))
        assertEquals(listOf("Кафедра прикладной математики", "Кафедра вычислительных систем", "Кафедра программной инженерии"),
            rows(page, R.id.recycler_departametn))

        // Tapping a phone copies it. Tapping the site starts an ACTION_VIEW intent, which
        // shadowOf(activity) records rather than launches.
        page.findViewById<View>(R.id.phone_zaved).performClick()
        assertEquals("+7 (812) 555-50-00",
            (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        page.findViewById<View>(R.id.saitDepartament).performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://university.example/iit", open.dataString)

        click(page, R.id.block_text, "Кафедра вычислительных систем")
        page = page(activity, 3) { text(it, R.id.name_departament) != null }
        assertEquals("Тихонова Светлана Андреевна", text(page, R.id.name_zaved))
        assertEquals("vs@university.example", text(page, R.id.email_departament))
        // A chair page has no sub-list and no deputies, so both of those cards are hidden.
        assertFalse(page.findViewById<View>(R.id.kafedr_block).isShown)
        assertFalse(page.findViewById<View>(R.id.zamest_block).isShown)
    }

    @Test
    fun unitTilesOpenTheirUnitsAndTheDeputyCardFollowsTheCount() {
        signIn()
        val activity = start()
        val units = mapOf(R.string.priem_komis to "Приёмная комиссия", R.string.inostran_student to "Отдел по работе с иностранными студентами",
            R.string.med_center to "Медицинский центр", R.string.vaina_otdel to "Военный учебный центр")
        // Each tile opens exactly one page. Going back and waiting until no PodInfoFragment
        // remains keeps the next iteration's count at 1.
        for ((tile, name) in units) {
            tapTile(activity, app.getString(tile))
            val page = page(activity, 1) { text(it, R.id.name_departament) != null }
            assertEquals(name, text(page, R.id.name_departament))
            page.findViewById<View>(R.id.back).performClick()
            assertTrue(waitFor { info(activity).childFragmentManager.fragments.none { it is PodInfoFragment } })
        }

        // one deputy leaves the second slot empty, none hides the card
        tapTile(activity, app.getString(R.string.instituts_and_facultets))
        val list = page(activity, 1) { rows(it).isNotEmpty() }
        click(list, R.id.block_text, "Институт радиотехники и связи")
        var page = page(activity, 2) { text(it, R.id.name_departament) != null }
        assertTrue(page.findViewById<View>(R.id.zamest_block).isShown)
        // With one deputy, the card stays shown and only the second name is hidden. An institute
        // with none hides the whole card.
        assertEquals(null, text(page, R.id.name_zamest2))
        page.findViewById<View>(R.id.back).performClick()
        click(page(activity, 1), R.id.block_text, "Институт экономики и управления")
        page = page(activity, 2) { text(it, R.id.name_departament) != null }
        assertFalse(page.findViewById<View>(R.id.zamest_block).isShown)
    }

    @Test
    fun materialsTileOpensThePersonalAccountPageWithTheSession() {
        signIn()
        val activity = start()
        tapTile(activity, app.getString(R.string.material))
        // The materials page hosts a WebViewProGuapFragment inside block_for_child, found through
        // the page's own child fragment manager.
        val page = page(activity, 1) { it.findViewById<View>(R.id.block_for_child).isShown }
        var web: WebViewProGuapFragment? = null
        assertTrue(waitFor {
            web = info(activity).childFragmentManager.fragments.filterIsInstance<PodInfoFragment>().last()
                .childFragmentManager.fragments.filterIsInstance<WebViewProGuapFragment>().firstOrNull()
            web?.view != null
        })
        val webView = web!!.requireView().findViewById<WebView>(R.id.webView)
        // The page must load the personal-account materials list with the stored session's cookie
        // already set.
        assertEquals("https://pro.guap.ru/inside/student/materials?perPage=50", shadowOf(webView).lastLoadedUrl)
        assertEquals(cookie, CookieManager.getInstance().getCookie("https://pro.guap.ru/"))
        assertTrue(page.findViewById<View>(R.id.block_for_child).isShown)
    }

    @Test
    fun materialsAreStoredAsTheMaterialsListReadsThem() {
        signIn()
        var body: String? = null
        // The server callback's body must be stored verbatim under MATERIAL, because
        // parceMaterials reads from that stored text, not from the network.
        Server(app).GetMaterials { body = it }
        assertTrue(waitFor { body != null })
        assertEquals(body, Utils(app).loadText(Utils.MATERIAL))
        val list = runBlocking { MaterialItam.parceMaterials(app) }
        // 801-803 are М141's; 804 is М142's only
        assertEquals(3, list.size)
        // A material with a URL keeps filelink null, while a file material has a filelink and a
        // null url, as list[0] shows.
        assertEquals(MaterialItam("Онлайн-курс по физике", "Физика", "https://guap.ru/courses/physics", null), list[2])
        assertEquals("/get-material/801", list[0].filelink)
        assertEquals(null, list[0].url)
    }

    @Test
    fun aMaterialWithoutASubjectDoesNotHideTheMaterialsAfterIt() {
        // The first entry has an empty subject list. The second entry's subject id is resolved
        // through the dictionary, and parsing must still reach it.
        Utils(app).saveText(Utils.MATERIAL, """{"materials":[
            {"url":null,"filelink":"/get-material/901","name":"Без предмета","subject":[]},
            {"url":null,"filelink":"/get-material/902","name":"Задачник","subject":["11"]}],
            "dictionaries":{"subjects":[{"id":"11","text":"Физика"}]}}""")
        val list = runBlocking { MaterialItam.parceMaterials(app) }
        assertEquals(MaterialItam("Задачник", "Физика", null, "/get-material/902"), list.last())
    }

    /**
     * Signs in with the given group and teacher, opens the exams tile and polls the page's
     * webBlock until it has loaded a URL, which is returned. It is never null once the assert
     * passes.
     */
    private fun examsUrl(group: String, prep: String): String? {
        signIn(group = group, prep = prep)
        val activity = start()
        tapTile(activity, app.getString(R.string.raspr_exams))
        var url: String? = null
        assertTrue(waitFor {
            url = info(activity).childFragmentManager.fragments.filterIsInstance<PodInfoFragment>().lastOrNull()?.view
                ?.findViewById<WebView>(R.id.webBlock)?.let { shadowOf(it).lastLoadedUrl }
            url != null
        })
        return url
    }

    @Test
    fun examTimetableOpensTheGroupsPage() {
        // A stored group the timetable site knows selects that group's page through a query
        // parameter.
        assertEquals("https://raspsess.guap.ru/?g=101", examsUrl("М141", ""))
    }

    @Test
    fun examTimetableWithoutAMatchingGroupOpensTheSitesStartPage() {
        // An empty group with only a teacher set has no match, so the site's bare start page
        // loads.
        assertEquals("https://raspsess.guap.ru", examsUrl("", "Иванова А.П. — доцент"))
    }

    @Test
    fun aSiteThatNoAppOpensIsCopiedInstead() {
        signIn()
        // With checkActivities on, starting an intent that no activity resolves throws. The site
        // tap must then fall back to copying the address.
        shadowOf(app).checkActivities(true)
        val activity = start()
        tapTile(activity, app.getString(R.string.instituts_and_facultets))
        click(page(activity, 1) { rows(it).isNotEmpty() }, R.id.block_text, "Институт информационных технологий")
        page(activity, 2) { text(it, R.id.name_departament) != null }.findViewById<View>(R.id.saitDepartament).performClick()
        assertEquals("https://university.example/iit",
            (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun backFromAnotherTabReturnsToTwoNestedPages() {
        signIn()
        val activity = start()
        tapTile(activity, app.getString(R.string.otdels))
        click(page(activity, 1) { rows(it).isNotEmpty() }, R.id.block_text, "Научное управление")
        page(activity, 2) { text(it, R.id.name_departament) != null }
        // Switching to another tab appends that tab's number while keeping the two nested entries.
        activity.findViewById<BottomNavigationView>(R.id.navigation).findViewById<View>(R.id.tasks).performClick()
        assertEquals(listOf("3", "", "", "1"), activity.stackPager.takeLast(4))

        // Back returns to the info tab and pops only the tab entry, so both nested pages remain.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.container).currentItem)
        assertEquals(listOf("3", "", ""), activity.stackPager.takeLast(3))
    }

    /** The materials tile's web page, once shown. */
    private fun materials(activity: MainActivity): WebViewProGuapFragment {
        tapTile(activity, app.getString(R.string.material))
        var web: WebViewProGuapFragment? = null
        assertTrue(waitFor {
            web = info(activity).childFragmentManager.fragments.filterIsInstance<PodInfoFragment>().lastOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<WebViewProGuapFragment>()?.firstOrNull()
            web?.view != null
        })
        return web!!
    }

    @Test
    fun filesPickedTogetherReachTheMaterialsPage() {
        signIn()
        val activity = start()
        val webView = materials(activity).requireView().findViewById<WebView>(R.id.webView)
        // createIntent returns this intent, so receiveResult can deliver the result to the request
        // started with it.
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = pick
        }
        var files: Array<Uri>? = null
        // onShowFileChooser must return true to take ownership of the callback, which then
        // receives the picked files.
        assertTrue(shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, ValueCallback { files = it }, params))
        val first = Uri.parse("content://docs/report-1")
        val second = Uri.parse("content://docs/report-2")
        // Two URIs in clipData, the first from newRawUri with an empty label and the second added.
        // The callback must get both, in this order.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
            Intent().apply { clipData = ClipData.newRawUri("", first).apply { addItem(ClipData.Item(second)) } })
        assertEquals(listOf(first, second), files?.toList())
    }

    @Test
    fun aFailedImageKeepsTheMaterialsPageShown() {
        signIn()
        val page = materials(start()).requireView()
        val webView = page.findViewById<WebView>(R.id.webView)
        // An error for an image request must leave refresh_block hidden, so the page stays shown.
        shadowOf(webView).webViewClient.onReceivedError(webView, subResource("https://pro.guap.ru/images/logo.png"), null)
        assertEquals(View.GONE, page.findViewById<View>(R.id.refresh_block).visibility)
    }

    @Test
    fun backOnAnotherTabLeavesTheMaterialsPageAlone() {
        signIn()
        val activity = start()
        val webView = materials(activity).requireView().findViewById<WebView>(R.id.webView)
        // the student has followed a link on the page
        shadowOf(webView).setCanGoBack(true)
        activity.findViewById<BottomNavigationView>(R.id.navigation).findViewById<View>(R.id.tasks).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.container).currentItem)
    }
}
