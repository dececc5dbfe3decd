/*
 * Exercises MainActivity's tasks tab under Robolectric: deadlines stored as JSON, account tasks
 * fetched from the server, the task detail screen with file and report transfer, the tasks web
 * page, and the background check started at boot. openTasksTab stores a logged-in user with a
 * session cookie plus the given deadlines and tasks, builds the activity, and waits for one row
 * per stored item. until() polls like waitFor but also advances the main looper's clock, so
 * delayed posts and animations finish between checks. The cookie decides what the server answers,
 * so each test picks one for its scenario, and an expired one drives the failure paths.
 */
package com.dev.proguap.tasks

import android.Manifest
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dev.proguap.AppTest
import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.Fragments.WebViewProGuapFragment
import com.dev.proguap.Fragments.listTasksFragment.ListTasksFragment
import com.dev.proguap.Fragments.listTasksFragment.TaskFragment
import com.dev.proguap.Fragments.raspGuap.Obj.DayRasp
import com.dev.proguap.Fragments.raspGuap.Obj.Para
import com.dev.proguap.Fragments.raspGuap.Obj.Week
import com.dev.proguap.MainActivity
import com.dev.proguap.MainIntentService
import com.dev.proguap.R
import com.dev.proguap.Utils.Alert.AlertPocket
import com.dev.proguap.Utils.BootCompleteReceiver
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.Task
import com.dev.proguap.viewModels.ListTasksViewModel
import com.dev.proguap.widget.RaspWidget
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date

/** The tasks tab: deadlines, the personal account's tasks and reports, its web page and the background check. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TasksTest : AppTest() {
    /**
     * Two session cookie values, each selecting its own set of server answers.
     */
    private val ivanov = "session=sess-ivanov-7f3a9c"
    private val smirnova = "session=sess-smirnova-2b8e41"

    /** Like waitFor, but also moves the looper's clock on, so animations and delayed posts finish. */
    private fun until(seconds: Int = 15, done: () -> Boolean): Boolean {
        // A wall-clock limit; the looper's clock is a separate one, moved on inside the loop.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(10)
        }
        // One last check after time runs out, so a condition met in the final step still passes.
        return done()
    }

    /**
     * The date inDays from now as yyyy-MM-dd, counting 86,400,000 ms per day; inDays = -1 gives
     * yesterday.
     */
    private fun day(inDays: Int): String =
        SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + inDays * 86_400_000L))

    /**
     * A locally created deadline whose datecreate ends in the id's last character, so ids 1 to 9
     * get distinct creation days.
     */
    private fun deadline(id: String, name: String, inDays: Int, closed: Boolean = false, desc: String = "", subject: String = "") =
        Task().apply {
            this.id = id; this.name = name; is_Deadline = true; deadline_isClose = closed
            description = desc; subject_name = subject; deadline = day(inDays); datecreate = "2025-09-0${id.last()}"
        }

    private fun openTasksTab(cookie: String, deadlines: List<Task> = listOf(), tasks: List<Task> = listOf()): MainActivity {
        val utils = Utils(app)
        // page is set to 1, the same index list() reads the tasks fragment from.
        utils.saveUser(utils.loadUser().apply { is_auth = true; page = 1; authCookies = cookie })
        // Deadlines are stored as a JSON array under DEADLINES, while account tasks go through
        // saveTasks.
        utils.saveText(Utils.DEADLINES, Gson().toJson(deadlines))
        utils.saveTasks(tasks)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // rows() counts only laid-out holders, so the tall screen qualifier is what lets every row
        // be on screen when the count is checked.
        assertTrue(until { list(activity).view?.findViewById<RecyclerView>(R.id.recycler)?.adapter != null && rows(activity).size == deadlines.size + tasks.size })
        return activity
    }

    /**
     * The tasks fragment at index 1 of the pager adapter.
     */
    private fun list(a: MainActivity) = a.viewSwapperAdapter.getFragment(1) as ListTasksFragment
    private fun listView(a: MainActivity) = list(a).requireView()

    /**
     * A null entry marks a position whose row is not laid out.
     */
    private fun holders(rv: RecyclerView) = (0 until (rv.adapter?.itemCount ?: 0)).map { rv.findViewHolderForAdapterPosition(it)?.itemView }

    /** The names in the task rows, in order. */
    private fun rows(a: MainActivity) =
        holders(listView(a).findViewById(R.id.recycler)).map { it?.findViewById<TextView>(R.id.name_task)?.text?.toString() }

    /**
     * Fails with an exception when no laid-out row shows that name.
     */
    private fun row(a: MainActivity, name: String) = holders(listView(a).findViewById(R.id.recycler))
        .first { it?.findViewById<TextView>(R.id.name_task)?.text == name }!!

    /**
     * Clicks the i-th filter tab, lets one looper step pass, and returns the rows then shown.
     */
    private fun tab(a: MainActivity, i: Int): List<String?> {
        holders(listView(a).findViewById(R.id.recycler_types))[i]!!.findViewById<View>(R.id.name_day).performClick()
        // until { true } runs exactly one 50 ms looper step.
        until { true }
        return rows(a)
    }

    /**
     * The view followed by all its descendants, depth first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf()

    private fun withText(root: View, text: String) = views(root).firstOrNull { it is TextView && it.text.toString() == text }

    /**
     * Gives 0 when the badge is missing or hidden.
     */
    private fun badge(a: MainActivity) = a.findViewById<BottomNavigationView>(R.id.navigation).getBadge(R.id.tasks)
        ?.let { if (it.isVisible) it.number else 0 } ?: 0

    private fun storedDeadlines() = Utils(app).loadDeadlines()

    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertPocket
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Waits until every item in the alert's list is laid out, then clicks the one showing the
     * text.
     */
    private fun pickItem(alert: AlertPocket, text: String) {
        val rv = alert.findViewById<RecyclerView>(R.id.recycler)
        until { holders(rv).all { it != null } }
        holders(rv).first { it!!.findViewById<TextView>(R.id.TextItem).text == text }!!.findViewById<View>(R.id.TextItem).performClick()
    }

    /**
     * deadline defaults to the string "null", the form parseTask produces for a task without a
     * deadline.
     */
    private fun accountTask(id: String, name: String, status: String, deadline: String = "null") = Task().apply {
        this.id = id; this.name = name; this.status = status; this.deadline = deadline
        datecreate = "2025-10-05 10:00:00"; type_name = "Контрольная работа"; subject_name = "Математический анализ"
    }

    @Test
    fun tasksTabShowsDeadlinesAndAccountTasksInFourTabs() {
        val soon = deadline("1", "Сдать курсовую", 3, desc = "Глава 2")
        val done = deadline("2", "Прочитать статью", 30, closed = true)
        val a = openTasksTab(ivanov, listOf(soon, done))

        // the fetched list is longer than the stored one: the app offers it
        assertTrue(until { withText(listView(a), "Обновить") != null })
        withText(listView(a), "Обновить")!!.performClick()
        // The two deadlines plus the four fetched tasks.
        assertTrue(until { rows(a).size == 6 })
        assertEquals(View.GONE, listView(a).findViewById<View>(R.id.lastUpdate).visibility)
        val stored = Utils(app).loadTasks(null).associateBy { it.id }
        assertEquals(listOf("3001", "3002", "3003", "3004"), stored.keys.sorted())
        // The stored deadline has the "До dd.MM.yyyy" form that parseTask produces.
        assertEquals("До 06.10.2025", stored["3001"]!!.deadline)
        assertEquals("2", stored["3001"]!!.status)
        assertEquals("Программирование", stored["3002"]!!.subject_name)

        // near: the open deadline in 3 days, and the unaccepted tasks with a deadline (3002, 3004)
        assertEquals(3, badge(a))
        // by deadline; the account's are long past and still not accepted
        assertEquals(listOf("Лабораторная работа №2. Массивы", "Реферат: история открытия электрона", "Сдать курсовую"), tab(a, 1))
        // Tabs 2 and 3 split the six rows: items still open, and finished ones, where an account
        // task with status "2" counts as finished.
        assertEquals(setOf("Сдать курсовую", "Лабораторная работа №2. Массивы", "Пределы последовательностей",
            "Реферат: история открытия электрона"), tab(a, 2).toSet())
        assertEquals(setOf("Прочитать статью", "Лабораторная работа №1. Циклы"), tab(a, 3).toSet())
        // Tab 0 shows all six.
        assertEquals(6, tab(a, 0).size)

        val desc = { row(a, "Сдать курсовую").findViewById<TextView>(R.id.desc_task) }
        assertEquals(View.GONE, desc().visibility)
        // The show_desc toggle reveals descriptions and changes its own label.
        listView(a).findViewById<TextView>(R.id.show_desc).performClick()
        until { desc().visibility == View.VISIBLE }
        assertEquals("Глава 2", desc().text.toString())
        assertEquals("Подробно", listView(a).findViewById<TextView>(R.id.show_desc).text.toString())
    }

    @Test
    fun theNewTasksActionTakenOnAnotherTabShowsTheTabItHighlights() {
        val a = openTasksTab(ivanov, listOf(deadline("1", "Сдать курсовую", 3), deadline("2", "Прочитать статью", 30, closed = true)))
        assertTrue(until { withText(listView(a), "Обновить") != null })
        // Tab 3 is selected before the update; afterwards the shown rows must be those of the tab
        // recorded in page, not tab 3's old content.
        assertEquals(listOf("Прочитать статью"), tab(a, 3))
        withText(listView(a), "Обновить")!!.performClick()
        assertTrue(until { rows(a).size == 6 })
        val shown = rows(a).toSet()
        assertEquals(shown, tab(a, list(a).page).toSet())
    }

    @Test
    fun failedFetchKeepsTheStoredTasks() {
        val old = accountTask("3001", "Старое задание", "1", "До 01.12.2025")
        val a = openTasksTab("session=expired", tasks = listOf(old))
        val swipe = listView(a).findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // The same reflective refresh as in the schedule tests: set the spinner, then call the
        // private listener.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
                as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(until { !swipe.isRefreshing })
        // The expired session makes the fetch fail; the stored task stays in both the list and the
        // store, and the last-update label shows.
        assertEquals(listOf("Старое задание"), rows(a))
        assertEquals(listOf("Старое задание"), Utils(app).loadTasks(null).map { it.name })
        assertEquals(View.VISIBLE, listView(a).findViewById<View>(R.id.lastUpdate).visibility)
    }

    @Test
    fun createDeadlineFromTheEmptyList() {
        val week = Week().apply {
            // Three lessons, two of them with the same subject; the subject picker offers names
            // taken from this stored timetable.
            days = listOf(DayRasp().apply { paras = listOf("Физика", "Программирование", "Физика").map { Para().apply { disc = it } } })
        }
        Utils(app).saveWeeks(listOf(week))
        // An empty cookie, so the list starts with no rows and shows its empty view.
        val a = openTasksTab("")
        val empty = listView(a).findViewById<View>(R.id.shadowView)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals("Чтобы создать дедлайн, нажми на кнопку в левом верхнем углу!",
            listView(a).findViewById<TextView>(R.id.emptyText).text.toString())
        empty.performClick()
        assertTrue(until { a.findViewById<View>(R.id.containerAddTask) != null })
        val sheet = a.findViewById<View>(R.id.containerAddTask)
        val create = sheet.findViewById<View>(R.id.button_create)

        // no name: the button stays off
        assertEquals(0.5f, create.alpha)
        // A click while disabled creates nothing, as the empty store checked further on confirms.
        create.performClick()
        sheet.findViewById<EditText>(R.id.name_task).setText("Курсовая")
        assertEquals(1f, create.alpha)
        sheet.findViewById<EditText>(R.id.desc_task).setText("Глава 1")

        sheet.findViewById<View>(R.id.subject_task).performClick()
        pickItem(latestAlert(), "Программирование")
        assertEquals("Программирование", sheet.findViewById<TextView>(R.id.subject_task).text.toString())

        // a past date is refused, a date in five days is taken
        val pick = { days: Int ->
            sheet.findViewById<View>(R.id.date_task).performClick()
            val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
                // Sets the date and presses the positive button, as a user picking a day would.
                updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
                getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
            }
            until { true }
        }
        pick(-1)
        // A past date shows the error block and disables the button again.
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.error_block).visibility)
        assertEquals(0.5f, create.alpha)
        pick(5)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.error_block).visibility)
        // The field shows the date with dots where the store uses dashes.
        assertEquals(day(5).replace("-", "."), sheet.findViewById<TextView>(R.id.date_task).text.toString())
        // Nothing is stored before create is pressed.
        assertTrue(storedDeadlines().isEmpty())

        create.performClick()
        assertTrue(until { rows(a) == listOf("Курсовая") })
        val saved = storedDeadlines().single()
        assertEquals(listOf("Курсовая", "Глава 1", "Программирование", day(5), true, false),
            listOf(saved.name, saved.description, saved.subject_name, saved.deadline, saved.is_Deadline, saved.deadline_isClose))
        assertEquals(View.GONE, empty.visibility)
        // The new deadline is five days away, so it counts toward the badge.
        assertEquals(1, badge(a))
        // Creating a deadline sends an app-widget update broadcast addressed to RaspWidget.
        assertTrue(shadowOf(app).broadcastIntents.any {
            it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE && it.component?.className == RaspWidget::class.java.name
        })
    }

    @Test
    fun deadlineDetailsCloseReopenEditDelete() {
        val a = openTasksTab("", listOf(deadline("7", "Эссе", 2, desc = "Тема свободная", subject = "Физика")))
        val open = {
            row(a, rows(a).single()!!).findViewById<View>(R.id.main).performClick()
            assertTrue(until { a.findViewById<View>(R.id.bottom_sheetDeadlineInfo) != null })
            a.findViewById<View>(R.id.bottom_sheetDeadlineInfo)
        }
        var sheet = open()
        assertEquals("Эссе", sheet.findViewById<TextView>(R.id.name_deadline).text.toString())
        assertEquals("Физика", sheet.findViewById<TextView>(R.id.subject_deadline).text.toString())
        assertEquals("Тема свободная", sheet.findViewById<TextView>(R.id.desc_deadline).text.toString())
        assertEquals(SimpleDateFormat("d MMMM").format(SimpleDateFormat("yyyy-MM-dd").parse(day(2))!!),
            sheet.findViewById<TextView>(R.id.date_deadline).text.toString())

        // The store changes before the list does, and rows take taps again once the list has.
        sheet.findViewById<View>(R.id.action_deadline).performClick()
        assertTrue(until { storedDeadlines().single().deadline_isClose && a.findViewById<View>(R.id.bottom_sheetDeadlineInfo) == null &&
            row(a, "Эссе").findViewById<View>(R.id.checkbox_icon).visibility == View.VISIBLE })
        // A closed deadline no longer counts toward the badge.
        assertEquals(0, badge(a))

        sheet = open()
        // For a closed deadline, the action button offers to reopen it.
        assertEquals("Открыть дедлайн", sheet.findViewById<TextView>(R.id.action_deadline).text.toString())
        sheet.findViewById<View>(R.id.action_deadline).performClick()
        assertTrue(until { !storedDeadlines().single().deadline_isClose && a.findViewById<View>(R.id.bottom_sheetDeadlineInfo) == null &&
            row(a, "Эссе").findViewById<View>(R.id.checkbox_icon).visibility == View.GONE })

        open().findViewById<View>(R.id.edit_deadline).performClick()
        assertTrue(until { a.findViewById<View>(R.id.containerAddTask) != null })
        val edit = a.findViewById<View>(R.id.containerAddTask)
        assertEquals("Обновление дедлайна", edit.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Эссе", edit.findViewById<EditText>(R.id.name_task).text.toString())
        edit.findViewById<EditText>(R.id.name_task).setText("Эссе по физике")
        edit.findViewById<View>(R.id.button_create).performClick()
        assertTrue(until { rows(a) == listOf("Эссе по физике") })
        // Editing keeps the id and the fields left untouched.
        assertEquals(listOf("7", "Эссе по физике", "Тема свободная", day(2)),
            storedDeadlines().single().run { listOf(id, name, description, deadline) })

        open().findViewById<View>(R.id.delete_deadline).performClick()
        // Delete asks first, and in this dialog the negative button is the one that confirms.
        until { ShadowDialog.getLatestDialog() is AlertPocket && ShadowDialog.getLatestDialog().isShowing }
        // The deadline is still stored while the dialog is open.
        assertEquals(1, storedDeadlines().size)
        latestAlert().click(R.id.negative)
        assertTrue(until { storedDeadlines().isEmpty() && rows(a).isEmpty() })
        assertEquals(View.VISIBLE, listView(a).findViewById<View>(R.id.shadowView).visibility)
    }

    /** Rows are reused across positions once a deadline goes: a task row shows its subject, icon and date again. */
    @Test
    fun taskRowsKeepTheirTextAfterADeadlineIsDeleted() {
        val a = openTasksTab(ivanov, listOf(deadline("1", "Доклад", 2), deadline("2", "Проект", 5)),
            listOf(accountTask("3901", "Эссе", "1"), accountTask("3902", "Курсовая", "0", "До 01.01.2031")).onEach { it.datecreate = "2025-08-01 10:00:00" })
        row(a, "Доклад").findViewById<View>(R.id.main).performClick()
        assertTrue(until { a.findViewById<View>(R.id.bottom_sheetDeadlineInfo) != null })
        a.findViewById<View>(R.id.bottom_sheetDeadlineInfo).findViewById<View>(R.id.delete_deadline).performClick()
        until { ShadowDialog.getLatestDialog() is AlertPocket && ShadowDialog.getLatestDialog().isShowing }
        latestAlert().click(R.id.negative)
        // Deleting "Доклад" moves every following row up one position, so recycled holders show
        // different items than before.
        assertTrue(until { rows(a) == listOf("Проект", "Эссе", "Курсовая") })
        for (name in listOf("Эссе", "Курсовая")) {
            assertTrue(withText(row(a, name), "Математический анализ")!!.isShown)
            assertEquals(View.VISIBLE, row(a, name).findViewById<View>(R.id.icon_item).visibility)
        }
        // Reads an empty string when the date view is hidden, so a hidden date fails the
        // comparison.
        assertEquals(SimpleDateFormat("d MMMM").format(SimpleDateFormat("dd.MM.yyyy").parse("01.01.2031")!!), row(a, "Курсовая").findViewById<TextView>(R.id.deadline).run { if (isShown) text.toString() else "" })
    }

    private fun openTask(a: MainActivity, name: String): View {
        row(a, name).findViewById<View>(R.id.main).performClick()
        // The task screen is a child fragment in container_chaild; it counts as loaded once the
        // teacher's name is filled in.
        val task = { list(a).childFragmentManager.findFragmentById(R.id.container_chaild) as? TaskFragment }
        assertTrue(until { task()?.view?.findViewById<TextView>(R.id.prepod_name)?.text?.isNotEmpty() == true })
        return task()!!.requireView()
    }

    /**
     * Where downloaded files are expected to land, under the public Download folder.
     */
    private fun downloaded(name: String) =
        File(Environment.getExternalStorageDirectory(), "Download/$name")

    /** The notifications shown with [title], by their text. */
    private fun notices(title: String) = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .filter { it.extras.getCharSequence("android.title") == title }.map { it.extras.getCharSequence("android.bigText").toString() }

    @Test
    fun accountTaskFileAndReportUploadDownloadDelete() {
        // Storage permissions and the Download folder are set up before any file is written.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        File(Environment.getExternalStorageDirectory(), "Download").mkdirs()
        val a = openTasksTab(smirnova, tasks = listOf(accountTask("3101", "Контрольная работа по производным", "0", "До 20.10.2025")))
        val task = openTask(a, "Контрольная работа по производным")
        assertEquals("Иванова Анна Петровна", task.findViewById<TextView>(R.id.prepod_name).text.toString())
        assertEquals("Контрольная работа по производным", task.findViewById<TextView>(R.id.nameTask).text.toString())
        assertEquals("20.10.2025", task.findViewById<TextView>(R.id.deadline).text.toString())
        assertEquals(View.VISIBLE, task.findViewById<View>(R.id.no_otchets).visibility)
        val reports = task.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(0, reports.adapter!!.itemCount)

        // the task's file: downloaded, announced, opened through the FileProvider
        task.findViewById<View>(R.id.download).performClick()
        val done = app.getString(R.string.download_done)
        // Waits for the download-done notification whose text names the file.
        assertTrue(until { notices(done).contains("Файл variants.txt загружен") })
        assertEquals("Варианты контрольной работы 1–4.\n", downloaded("variants.txt").readText())
        val open = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .first { it.extras.getCharSequence("android.bigText") == "Файл variants.txt загружен" }.contentIntent
        // The notification's intent opens the file through a content uri from the app's
        // FileProvider.
        assertEquals("content://com.dev.proguap.provider/download/variants.txt", shadowOf(open).savedIntent.data.toString())

        // a report: chosen in the file chooser, commented, uploaded
        val body = "Решение варианта 2.\n" + "Производная x^2 равна 2x.\n".repeat(300)
        val mine = File(Environment.getExternalStorageDirectory(), "reshenie.txt").apply { writeText(body) }
        task.findViewById<View>(R.id.add).performClick()
        val chooser = ShadowAlertDialog.getLatestAlertDialog()
        val files = views(chooser.window!!.decorView).filterIsInstance<ListView>().single()
        // Picks the report file by its name in the chooser's ListView.
        files.performItemClick(null, (0 until files.adapter.count).first { files.adapter.getItem(it) == mine.name }, 0)
        val comment = latestAlert()
        comment.findViewById<EditText>(R.id.edit_text).setText("Вариант 2")
        // The comment dialog's positive button starts the upload.
        comment.click(R.id.positive)
        val report = { holders(reports).firstOrNull { it?.findViewById<TextView>(R.id.student_com)?.text == "Вариант 2" } }
        // The upload gets up to 20 s, longer than the default wait.
        assertTrue(until(20) { report() != null && task.findViewById<View>(R.id.no_otchets).visibility == View.GONE })
        assertEquals("Файл загружен", ShadowToast.getTextOfLatestToast())

        // the report downloaded back is the file sent
        report()!!.findViewById<View>(R.id.main).performClick()
        // In a report's dialog, positive downloads the file and negative deletes it.
        latestAlert().click(R.id.positive)
        assertTrue(until { notices(done).contains("Файл ${mine.name} загружен") })
        // The downloaded file reads back as exactly the text that was uploaded.
        assertEquals(body, downloaded(mine.name).readText())

        // and deleted
        report()!!.findViewById<View>(R.id.main).performClick()
        latestAlert().click(R.id.negative)
        assertTrue(until { reports.adapter!!.itemCount == 0 && task.findViewById<View>(R.id.no_otchets).visibility == View.VISIBLE })
    }

    @Test
    fun taskLinkOpensAndAFailedReportDeleteKeepsTheReport() {
        val a = openTasksTab(ivanov, tasks = listOf(accountTask("3002", "Лабораторная работа №2. Массивы", "3", "До 03.11.2025")))
        val task = openTask(a, "Лабораторная работа №2. Массивы")
        // no file to the task, a link instead
        task.findViewById<View>(R.id.download).performClick()
        // With no file attached, the download button opens the task's link in another activity.
        assertEquals("https://guap.ru/courses/sorting", shadowOf(a).nextStartedActivity.data.toString())
        val reports = task.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(until { holders(reports).singleOrNull() != null })
        assertEquals("Первая версия", holders(reports).single()!!.findViewById<TextView>(R.id.student_com).text.toString())

        // the session has run out by the time the student deletes
        Utils(app).run { saveUser(loadUser().apply { authCookies = "session=expired" }) }
        // Deleting with the expired session fails: the report stays and a toast reports the
        // failure.
        holders(reports).single()!!.findViewById<View>(R.id.main).performClick()
        latestAlert().click(R.id.negative)
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "Не удалось удалить файл" })
        assertEquals(1, reports.adapter!!.itemCount)
    }

    @Test
    fun tasksWebPageGetsTheSessionCookieAndAnAd() {
        // The session is also written under cookies_key in storage_guap before the tab opens; the
        // cookie check below looks for this value.
        app.getSharedPreferences("storage_guap", Context.MODE_PRIVATE).edit().putString("cookies_key", ivanov).commit()
        val a = openTasksTab(ivanov)
        val button = listView(a).findViewById<View>(R.id.goToProGuap)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val page = list(a).childFragmentManager.findFragmentById(R.id.container_chaild) as WebViewProGuapFragment
        val web = page.requireView().findViewById<WebView>(R.id.webView)
        // The page loads the student tasks list with perPage=50.
        assertEquals("https://pro.guap.ru/inside/student/tasks/?perPage=50", shadowOf(web).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie("https://pro.guap.ru/").contains("sess-ivanov-7f3a9c"))
        // The ad block holds exactly one child view.
        assertEquals(1, page.requireView().findViewById<FrameLayout>(R.id.ads_block).childCount)
        // Opening the page pushes an empty entry onto stackPager.
        assertEquals("", a.stackPager.last())

        // Finishing the load hides the progress bar and then loads a javascript: url that mentions
        // alertCookies.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.progressBar).visibility)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("javascript:") && shadowOf(web).lastLoadedUrl.contains("alertCookies"))
    }

    @Test
    fun bootReceiverStartsTheTaskCheckThatTellsOfNewTasks() {
        Utils(app).run {
            saveUser(loadUser().apply { is_auth = true; authCookies = ivanov })
            // 3004 is new to the app, 3001 changed from awaiting to accepted
            saveTasks(listOf(accountTask("3001", "Лабораторная работа №1. Циклы", "1"),
                accountTask("3002", "Лабораторная работа №2. Массивы", "3"), accountTask("3003", "Пределы последовательностей", "0")))
        }
        // The boot receiver schedules exactly one pending job, for MainIntentService.
        BootCompleteReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(MainIntentService::class.java.name, job.service.className)

        // the system runs the job: one pass of the service's loop
        val service = Robolectric.buildService(MainIntentService::class.java).create().get()
        // onHandleWork is not public, hence the reflection.
        val work = MainIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        // The pass runs on its own thread and is interrupted once the notice appears; any
        // exception thrown on that thread is swallowed so it ends quietly.
        val pass = Thread { try { work.invoke(service, Intent()) } catch (_: Exception) { } }.apply { start() }
        try {
            assertTrue(until { notices(app.getString(R.string.notifyNewTaskHolder)).isNotEmpty() })
        } finally {
            pass.interrupt()
        }
        // Only the task that was missing from the store gets a "Новое задание" notice.
        assertEquals(listOf("Добавлено задание «Реферат: история открытия электрона»\n"), notices("Новое задание"))
        // The check also saves the fetched statuses: 3001 is now "2" and the new 3004 is "1".
        assertEquals(mapOf("3001" to "2", "3002" to "3", "3003" to "0", "3004" to "1"),
            Utils(app).loadTasks(null).associate { it.id to it.status })
    }

    @Test
    fun sortTasksSplitsNewFromChanged() {
        Utils(app).saveTasks(listOf(accountTask("1", "A", "0"), accountTask("2", "B", "1")))
        var result = listOf<Task>()
        // Compared with the stored tasks, id 2's status went from "1" to "2", so it comes back
        // with isChanging true; id 3 is new, so false; unchanged id 1 is left out.
        Utils(app).SortTasks(listOf(accountTask("1", "A", "0"), accountTask("2", "B", "2"), accountTask("3", "C", "0")),
            object : Server.OnTasksListener { override fun OnTasks(tasks: List<Task>) { result = tasks } })
        assertEquals(listOf("2" to true, "3" to false), result.map { it.id to it.isChanging })
    }

    @Test
    fun parseTaskTurnsTheDeadlineAroundAndSkipsIncompleteEntries() {
        val entry = { deadline: String?, id: String ->
            """{"harddeadline":${deadline?.let { "\"$it\"" }},"user_id":"501","type_name":"Реферат","datecreate":"2025-10-01 08:00:00",
               "name":"N$id","status":"0","status_name":"Не отправлено","id":"$id","subject_name":"Физика"}"""
        }
        val incomplete = """{"harddeadline":"2025-10-06","user_id":"501","name":"N3","id":"3"}"""
        // The third entry lacks required fields and is skipped. A null harddeadline gives the
        // string "null", and a year-first date is turned around to day.month.year after "До".
        val tasks = Server(app).parseTask(JSONArray("[${entry("2025-10-06", "1")},${entry(null, "2")},$incomplete]"))
        assertEquals(listOf("1" to "До 06.10.2025", "2" to "null"), tasks.map { it.id to it.deadline })
    }

    @Test
    fun nearDeadlinesAreOpenOnesWithinAWeekAndUnacceptedTasksWithADeadline() {
        Utils(app).saveText(Utils.DEADLINES, Gson().toJson(listOf(deadline("1", "in 3", 3), deadline("2", "3 ago", -3),
            deadline("3", "in 12", 12), deadline("4", "10 ago", -10), deadline("5", "closed", 1, closed = true))))
        Utils(app).saveTasks(listOf(accountTask("11", "waiting", "1", "До 01.01.2020"), accountTask("12", "accepted", "2", "До 01.01.2030"),
            accountTask("13", "no deadline", "0")))
        // Open deadlines three days ahead or three days past count, while those twelve ahead or
        // ten past do not, and neither does a closed one. Of the account tasks, only the
        // unaccepted one with a deadline counts, even though its date is long past.
        assertEquals(setOf("in 3", "3 ago", "waiting"), ListTasksViewModel.getNearestDeadline(app).map { it.name }.toSet())
    }
}
