/*
 * Shows the user's tasks and deadlines in a list with a strip of four filter tabs, and runs
 * create, close, reopen, edit and delete actions on deadlines. content() wires the views and calls
 * initAllTasks(). That method loads the cached list through the activity-scoped ListTasksViewModel
 * and also fetches deadlines from SUAIIDServer and tasks from Server. start() then publishes the
 * merged list and builds the tabs, and initTasks() pushes one page into AdapterTasks.
 * viewModal.list holds the full list and adapetrTasks.data holds only the current page. The page
 * field records which tab is active so that actions can drop rows that no longer fit the filter.
 */
package com.dev.proguap.Fragments.listTasksFragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dev.proguap.Adapters.AdapterTasks
import com.dev.proguap.Adapters.TasksDiffUtilCallback
import com.dev.proguap.Data.repositories.ProGuapAuthManager
import com.dev.proguap.Data.repositories.SUAIIDServer
import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.Data.repositories.ServerManager
import com.dev.proguap.Fragments.WebViewProGuapFragment
import com.dev.proguap.Fragments.newsFragment.NewsFragment
import com.dev.proguap.Fragments.raspFragment.RaspFragmentDev
import com.dev.proguap.Fragments.raspGuap.Adapters.DaysAdapter
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.Alert.AlertPocket
import com.dev.proguap.Utils.PocketSnackBar
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.Task
import com.dev.proguap.viewModels.ListTasksViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.telbera.comparedelivery.data.analytics.AnalyticsSender

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class ListTasksFragment : Fragment(), CoroutineScope {

    /**
     * Rebuilt on every start() call. Its click listener maps tab indices 0 to 3 onto the filters
     * defined there.
     */
    var daysAdapter: DaysAdapter? = null
    /**
     * Null until content() runs. Refreshing is switched off again on resume, on fetch error and
     * after each fetch.
     */
    var swipeLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Created once by the first initTasks() call and reused after that. Only its data list is
     * swapped per page.
     */
    private var adapetrTasks: AdapterTasks? = null

    /**
     * Both callbacks are filled from the host activity in onAttach. If the second cast fails, the
     * first one can stay set while this one stays null.
     */
    private var onCreateDeadline: OnCreateDeadline? = null
    private var onInfoDeadline: OnInfoDeadline? = null

    private var firstLoad = false
    /**
     * Set when the fragment detaches. From then on loadTasks() reads only the stored tasks and
     * skips the network.
     */
    private var reatart = false

    private var last_update: TextView? = null
    lateinit var mainView: View
    private var recyclerTypes: RecyclerView? = null
    /**
     * Scoped to the activity, so the full list outlives this fragment's view and is shared with
     * anything else using the same activity's ListTasksViewModel.
     */
    lateinit var viewModal: ListTasksViewModel

    private val proGuapAuthManager: ProGuapAuthManager by inject()
    private val analyticsSender: AnalyticsSender by inject()

    /**
     * Index of the active filter tab, 0 to 3. setEmptyDialog() reads it to pick its text, and
     * actionsDeadlines() reads it to decide whether a toggled deadline leaves the page.
     */
    var page = 0

    /**
     * Every launch without an explicit dispatcher runs on the main thread, so UI calls inside
     * those blocks need no thread switch.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun onResume() {
        super.onResume()
        // Clears a spinner that may still be showing from a refresh started before the fragment
        // was paused.
        swipeLayout?.isRefreshing = false
    }

    override fun onDetach() {
        super.onDetach()
        reatart = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            onCreateDeadline = context as OnCreateDeadline
            onInfoDeadline = context as OnInfoDeadline
        } catch (_: Exception) {
        }
        // A new attach always starts on the first tab.
        page = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mainView = inflater.inflate(R.layout.fragment_list_tasks, container, false)
        // requireActivity() as owner means the same ListTasksViewModel instance is returned for
        // every fragment of this activity.
        viewModal = ViewModelProvider(requireActivity()).get(ListTasksViewModel::class.java)
        // content() starts the first load here, so the views must be inflated before it runs.
        content(mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When not authorised, the goToProGuap frame keeps whatever visibility the layout gives it
        // and gets no click handler.
        if (proGuapAuthManager.isAuth()) {
            mainView.findViewById<FrameLayout>(R.id.goToProGuap)?.visibility = View.VISIBLE
            mainView.findViewById<FrameLayout>(R.id.goToProGuap)?.setOnClickListener {
                analyticsSender.send("open_pro_guap")
                (activity as MainActivity?)?.stackPager?.add("")
                val trasaction = childFragmentManager.beginTransaction()
                trasaction.replace(R.id.container_chaild, WebViewProGuapFragment.newGuapTasksInstance())
                trasaction.addToBackStack("task")
                trasaction.commit()
                // Runs the replace right away instead of on the next frame. The task-row click
                // handler below does the same.
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    /**
     * A successful server create triggers a full refresh. On failure the task is put first in the
     * locally stored deadlines and the list is reloaded from the cache path.
     */
    fun createTask(task: Task) {
        PocketSnackBar(requireView().findViewById(R.id.container), Snackbar.LENGTH_INDEFINITE)
            .setText("Создание дедлайна...")
            .show()
        launch {
            val server = SUAIIDServer(requireContext())
            val addDeadline = server.createDeadline(task)
            // Success path: with isUpdate true, initAllTasks replaces the shown list directly
            // instead of offering the new-tasks snackbar.
            if (addDeadline) {
                swipeLayout?.isRefreshing = true
                initAllTasks(true)
                PocketSnackBar(requireView().findViewById(R.id.container), Snackbar.LENGTH_SHORT)
                    .setText("Дедлайн успешно создан!").show()
            } else {
                val deadLines = Utils(context).loadDeadlines()
                // Index 0 puts the offline deadline at the front of the stored list before it is
                // saved back under Utils.DEADLINES.
                deadLines.add(0, task)
                Utils(context).saveText(Utils.DEADLINES, Gson().toJson(deadLines))
                page = 0
                // Without the update flag, the local list is reloaded and shown, and a network
                // fetch runs alongside it.
                initAllTasks()
                if (requireView().findViewById<CoordinatorLayout>(R.id.container) != null) {
                    PocketSnackBar(
                        requireView().findViewById(R.id.container),
                        Snackbar.LENGTH_SHORT
                    )
                        .setText("Дедлайн создан в офлайн режиме.")
                        .show()
                }
            }
        }
    }

    private fun content(view: View) {
        recyclerView = view.findViewById(R.id.recycler)
        recyclerTypes = view.findViewById(R.id.recycler_types)
        swipeLayout = view.findViewById(R.id.swipeContainer)
        // The non-null assertion requires the layout to contain swipeContainer.
        NewsFragment.SwipeToRefreshBuild(swipeLayout!!, recyclerView)
        last_update = view.findViewById(R.id.lastUpdate)
        // The empty-state overlay doubles as a create button, as does addDeadline.
        view.findViewById<RelativeLayout>(R.id.shadowView).setOnClickListener { onCreateDeadline?.createDeadline() }
        view.findViewById<View>(R.id.addDeadline)
            .setOnClickListener { onCreateDeadline?.createDeadline() }

        swipeLayout?.setColorSchemeColors(resources.getColor(R.color.Blue))

        // The first load runs before the refresh listener exists, and does so without the update
        // flag.
        initAllTasks()
        swipeLayout?.setOnRefreshListener {
            initAllTasks(true)
        }
        view.findViewById<TextView>(R.id.show_desc).setOnClickListener {
            // Does nothing until an adapter exists. When is_short is true, the label switches to
            // the long form and descriptions are shown; otherwise the label switches back and they
            // are hidden.
            adapetrTasks?.apply {
                if (is_short) {
                    view.findViewById<TextView>(R.id.show_desc)
                        .setText(getString(R.string.longTask))
                    showDesk()
                } else {
                    view.findViewById<TextView>(R.id.show_desc)
                        .setText(getString(R.string.shortTasks))
                    hideDesk()
                }
            }
        }
        Utils.animateView(1f, null, recyclerView, recyclerTypes)
    }

    /**
     * Two independent coroutines run here. When isUpdate is false, the cached list is loaded on IO
     * and shown, which needs loadLocal to have set viewModal.list, or the assertion fails. In
     * every case, server deadlines plus loadTasks() results are fetched on IO and then handled on
     * main.
     */
    private fun initAllTasks(isUpdate: Boolean = false) {
        if (!isUpdate) {
            launch(Dispatchers.IO) {
                context?.let { c ->
                    viewModal.loadLocal(c)
                    launch(Dispatchers.Main) {
                        start(viewModal.list.value!!)
                    }
                }
            }
        }
        launch(Dispatchers.IO) {
            val tasks: MutableList<Task> = arrayListOf()
            val server = SUAIIDServer(requireContext())
            // The OnError callback only stops the spinner. Whatever getDeadlines returns is still
            // appended.
            tasks.addAll(server.getDeadlines(ServerManager.OnError { swipeLayout?.isRefreshing = false }))
            tasks.addAll(loadTasks())
            launch(Dispatchers.Main) {
                swipeLayout?.isRefreshing = false
                // Compares only counts, against whatever viewModal.list holds when the fetch
                // finishes. For example, 5 cached items against 7 fetched shows a lasting snackbar
                // whose action calls start() with the fetched list.
                if (tasks.size != viewModal.list.value?.size && !isUpdate) {
                    PocketSnackBar(requireView().findViewById(R.id.container), Snackbar.LENGTH_INDEFINITE)
                        .setText("Новые задания.")
                        .setAction("Обновить") {
                            start(tasks)
                        }.show()
                }
                // On a manual refresh the fetched list replaces the shown one at once, and the tab
                // strip is reset to the first tab.
                if (isUpdate) {
                    swipeLayout?.isRefreshing = false
                    page = 0
                    daysAdapter?.setActiveItem(page)
                    start(tasks)
                }
            }
        }
    }

    /**
     * Returns stored tasks after a detach, or when the user's authCookies string is empty.
     * Otherwise it suspends until Server answers, through either the error callback or OnTasks.
     */
    suspend fun loadTasks(): List<Task> {
        return if (reatart) {
            Utils(context).loadTasks(null)
        } else {
            suspendCoroutine { continuation ->
                if (Utils(context).loadUser().authCookies != "")
                    // A failed fetch gives the cached tasks, which stay stored as they are.
                    Server(requireContext()).apply { setOnError { continuation.resume(Utils(context).loadTasks(null)) } }.getTasks(object : Server.OnTasksListener {

                        @SuppressLint("SimpleDateFormat")
                        override fun OnTasks(tasks: List<Task>) {
                            firstLoad = true
                            last_update!!.visibility = View.GONE
                            val formate = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.US)
                            val data = formate.format(Date())
                            Utils(context).saveText(Utils.LAS_UPDATE_TASKS, data)
                            Utils(context).saveTasks(tasks)
                            continuation.resume(tasks)
                        }
                    }, "")
                else
                    continuation.resume(Utils(context).loadTasks(null))
            }
        }
    }

    /**
     * postValue delivers the list to observers later on the main loop. The tab handlers read
     * viewModal.list.value only when clicked, after it has been set.
     */
    fun start(dataTask: List<Task>) {
        viewModal.list.postValue(dataTask.toMutableList())
        try {
            // Sorts the caller's list in place. Any exception, such as a bad date or a read-only
            // list, is logged and the order is left as given.
            Collections.sort(dataTask, Task.COMPARE_BY_datecreate)
        } catch (e: Exception) {
            Log.e("Deadlines", "Invalid Date in deadline")
        }
        // When the fragment is no longer attached, only the view-model update above happens.
        context ?: return
        daysAdapter =
            DaysAdapter(resources.getStringArray(R.array.arrayTypes), 1)
        // One buffer shared by all four tab handlers. Each click clears it, refills it and hands
        // it to initTasks(), so it becomes the adapter's data list.
        val tasksOnPage: MutableList<Task> = ArrayList()
        daysAdapter?.setOnClickListener { newPage ->
            when (newPage) {
                // Tab 0 shows every task from the full list, sorted by creation date.
                0 -> {
                    tasksOnPage.clear()
                    page = 0
                    daysAdapter!!.activeWeek = 1
                    tasksOnPage.addAll(viewModal.list.value!!)
                    Collections.sort(tasksOnPage, Task.COMPARE_BY_datecreate)
                    initTasks(tasksOnPage)
                }
                // Tab 1 keeps open deadlines whose absolute day difference from now is 0 to 7,
                // plus non-deadline tasks that have a deadline value and a status other than "2".
                // A deadline with a difference of 3 is shown and one with 8 is not. Because abs is
                // applied, a deadline 3 days in the past also passes. A deadline string that does
                // not parse as yyyy-MM-dd throws here.
                1 -> {
                    tasksOnPage.clear()
                    page = 1
                    daysAdapter?.activeWeek = 0
                    for (task in viewModal.list.value!!) {
                        if (task.is_Deadline) {
                            val sf = SimpleDateFormat("yyyy-MM-dd").parse(task.deadline)
                            val diff = abs(Utils.getdifferenceDay(Date().time, sf.time)).toInt()
                            if (diff >= 0 && diff < 8 && !task.deadline_isClose)
                                tasksOnPage.add(task)
                        } else if (task.deadline != "null" && task.status != "2")
                            tasksOnPage.add(task)
                    }
                    // Unlike the other tabs, this one is sorted by deadline, not by creation date.
                    Collections.sort(tasksOnPage, Task.COMPARE_BY_deadline)
                    initTasks(tasksOnPage)
                }
                // Tab 2 keeps every deadline that is not closed and every non-deadline task whose
                // status is not "2".
                2 -> {
                    tasksOnPage.clear()
                    page = 2
                    daysAdapter?.activeWeek = 1
                    for (task in viewModal.list.value!!) {
                        if (task.is_Deadline) {
                            if (!task.deadline_isClose && task.is_Deadline)
                                tasksOnPage.add(task)
                        } else if (task.status != "2")
                            tasksOnPage.add(task)
                    }
                    Collections.sort(tasksOnPage, Task.COMPARE_BY_datecreate)
                    initTasks(tasksOnPage)
                }
                // Tab 3 is the complement of tab 2: closed deadlines and tasks whose status is
                // "2".
                3 -> {
                    tasksOnPage.clear()
                    page = 3
                    daysAdapter?.activeWeek = 1
                    for (task in viewModal.list.value!!) {
                        if (task.is_Deadline) {
                            if (task.deadline_isClose && task.is_Deadline)
                                tasksOnPage.add(task)
                        } else if (task.status == "2")
                            tasksOnPage.add(task)
                    }
                    Collections.sort(tasksOnPage, Task.COMPARE_BY_datecreate)
                    initTasks(tasksOnPage)
                }
            }
        }
        recyclerTypes?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerTypes?.adapter = daysAdapter
        // The whole list is shown below, so the tab goes back to 0 with it.
        page = 0
        daysAdapter?.setActiveItem(this.page)
        // A copy is passed so that the adapter never holds dataTask itself.
        initTasks(dataTask.toMutableList())
        viewModal.updateTasksListener?.invoke()
        viewModal.updateBadges(context)
    }

    /**
     * An empty list shows the overlay; otherwise the overlay is hidden. The diff between the
     * adapter's old data and the new list is dispatched so that only changed rows are redrawn.
     * Layout manager and adapter are reassigned on every call.
     */
    fun initTasks(tasks: MutableList<Task>) {
        if (tasks.size == 0)
            setEmptyDialog()
        else
            requireView().findViewById<RelativeLayout>(R.id.shadowView).visibility = View.GONE
        if (adapetrTasks == null)
            adapetrTasks = AdapterTasks(tasks)
        // Opening a task pushes an entry on the activity's stackPager and shows TaskFragment in
        // the child container, added to the back stack under "task".
        adapetrTasks?.setOnClickTaskListener { _, it ->
            val activity = activity as MainActivity
            activity.stackPager.add("")
            val trasaction = childFragmentManager.beginTransaction()
            trasaction.replace(R.id.container_chaild, TaskFragment.newInstance(it))
            trasaction.addToBackStack("task")
            trasaction.commit()
            childFragmentManager.executePendingTransactions()
        }
        // Must be computed before data is replaced, because it compares the old list held by the
        // adapter with the new one.
        val diff = DiffUtil.calculateDiff(TasksDiffUtilCallback(adapetrTasks!!.data, tasks))
        adapetrTasks?.data = tasks
        // A checkbox tap on a closed deadline sends "Open"; on any other row it sends "Close".
        adapetrTasks?.onClickCheckBox = { task, _ ->
            var action = "Close"
            if (task.deadline_isClose)
                action = "Open"
            actionsDeadlines(action, task)
        }
        context?.apply { adapetrTasks?.seOnInfoDeadline(this) }
        diff.dispatchUpdatesTo(adapetrTasks!!)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapetrTasks
        RaspFragmentDev.updateWidget(context)
        viewModal.updateBadges(context)
    }


    /**
     * A "Delete" without confirm only opens a dialog. Its delete button calls back here with
     * confirm true, and cancel reopens the deadline's info through the host callback. Every other
     * action goes straight to the server.
     */
    fun actionsDeadlines(action: String, task: Task, confirm: Boolean = false) {
        if (action == "Delete" && !confirm) {
            AlertPocket(context!!).setTitle("Подтвердите действие")
                .setTextBody(getString(R.string.body_delete_confirm))
                .setNegative("Удалить дедлайн") {
                    dismiss()
                    actionsDeadlines(action, task, true)
                }
                .setNeutral("Отмена") {
                    dismiss()
                    onInfoDeadline?.onInfoDeadline(task)
                }.show()
            return
        }

        // Stays true for the whole request and is cleared after any outcome, at the end of the
        // coroutine.
        adapetrTasks?.actionDo = true

        var message = "Переоткрываем дедлайн"
        var aftermes = "Дедлайн был переоткрыт"
        // For "Open" and "Close" alike, the text follows the task's current closed flag, not the
        // action string. A closed task reads as reopening, and an open one as closing.
        if (action == "Open" || action == "Close") {
            message = "Закрываем дедлайн"
            aftermes = "Дедлайн был успешно закрыт"
            if (task.deadline_isClose) {
                message = "Переоткрываем дедлайн"
                aftermes = "Дедлайн был переоткрыт"
            }
        } else {
            message = if (action == "Edit")
                "Обновляем дедлайн"
            else "Удаляем дедлайн"
            aftermes = if (action == "Edit")
                "Дедлайн был обновлен"
            else "Дедлайн был удален"
        }

        PocketSnackBar(requireView().findViewById(R.id.container), Snackbar.LENGTH_INDEFINITE)
            .setText(message).show()
        launch {
            // Requires the fragment to still be attached when the coroutine starts.
            val server = SUAIIDServer(this@ListTasksFragment.getContext()!!)
            val success = server.actionDeadline(action, task)
            // After an edit, the matching row is found with compareTask. With no match,
            // firstOrNull gives null and indexOf(null) gives -1, so nothing is replaced.
            if (success && action == "Edit") {
                val positionAdapter =
                    adapetrTasks?.data?.indexOf(adapetrTasks?.data?.firstOrNull { SUAIIDServer.compareTask(it, task) })
                if (positionAdapter!! >= 0) {
                    adapetrTasks?.data?.set(positionAdapter, task)
                    adapetrTasks?.notifyItemChanged(positionAdapter)
                }
                PocketSnackBar(requireView().findViewById(R.id.container), Snackbar.LENGTH_SHORT)
                    .setText(aftermes).show()
                val position = viewModal.list.value?.indexOf(
                    viewModal.list.value?.firstOrNull { SUAIIDServer.compareTask(it, task) })
                if (position != null && position >= 0)
                    viewModal.list.value?.set(position, task)
                // Only deadline items are written to DEADLINES. Server tasks are stored separately
                // by saveTasks in loadTasks().
                Utils(context).saveText(
                    Utils.DEADLINES,
                    Gson().toJson(viewModal.list.value?.filter { it.is_Deadline })
                )
                viewModal.updateTasksListener?.invoke()
            } else if (success) {
                // Looked up by equality before any flag is flipped below.
                val positionAdapter = adapetrTasks?.data?.indexOf(task)
                val position = viewModal.list.value?.indexOf(
                    viewModal.list.value?.firstOrNull { SUAIIDServer.compareTask(it, task) })
                if (action != "Delete") {
                    // The old state is read first. The flag is then inverted both on the adapter
                    // row matched by id, name and creation date, and on the passed task.
                    val stateTask: Boolean = task.deadline_isClose
                    adapetrTasks?.data?.firstOrNull { it.id == task.id && it.name == task.name && it.datecreate == task.datecreate }?.deadline_isClose =
                        !task.deadline_isClose
                    task.deadline_isClose = !stateTask
                    // A deadline that was closed and is now open no longer belongs on tab 3, so
                    // its row is removed there. On other tabs it is only redrawn.
                    if (stateTask) {
                        if (page == 3) {
                            adapetrTasks?.data?.remove(task)
                            if (positionAdapter != null)
                                adapetrTasks?.notifyItemRemoved(positionAdapter)
                        }
                        if (positionAdapter != null)
                            adapetrTasks?.notifyItemChanged(positionAdapter)
                    } else {
                        // A deadline that was open and is now closed leaves tabs 1 and 2, which
                        // show only open items. For example, closing it on tab 2 removes the row,
                        // while on tab 0 it stays and is redrawn.
                        if (page == 2 || page == 1) {
                            adapetrTasks?.data?.remove(task)
                            if (positionAdapter != null)
                                adapetrTasks?.notifyItemRemoved(positionAdapter)
                        }
                        if (positionAdapter != null)
                            adapetrTasks?.notifyItemChanged(positionAdapter)
                    }
                    if (position != null && position >= 0)
                        viewModal.list.value?.set(position, task)
                } else {
                    // Removes the task by equality from both the full list and the page. Any
                    // exception here is dropped, so the success message still shows.
                    try {
                        viewModal.list.value?.remove(task)
                        adapetrTasks?.data?.remove(task)
                        if (positionAdapter != null)
                            adapetrTasks?.notifyItemRemoved(positionAdapter)
                    } catch (e: Exception) {
                    }
                }
                PocketSnackBar(requireView().findViewById(R.id.container), Snackbar.LENGTH_SHORT)
                    .setText(aftermes).show()
                Utils(context).saveText(Utils.DEADLINES, Gson().toJson(viewModal.list.value?.filter { it.is_Deadline }))
                viewModal.updateBadges(context)
                RaspFragmentDev.updateWidget(context)
                viewModal.updateTasksListener?.invoke()
            } else {
                PocketSnackBar(requireView().findViewById(R.id.container), Snackbar.LENGTH_SHORT)
                    .setText("Ошибка подключения").show()
            }
            adapetrTasks?.actionDo = false
            // If the last row on the page was removed, the empty-state overlay takes its place.
            if (adapetrTasks?.data!=null && adapetrTasks?.data!!.isEmpty())
                setEmptyDialog()
        }
    }

    /**
     * Shows the overlay. If the full list is empty, it shows the create prompt whatever the tab.
     * Otherwise the text depends on page, and tab 0 also checks whether authCookies is set.
     */
    fun setEmptyDialog() {
        requireView().findViewById<RelativeLayout>(R.id.shadowView).visibility = View.VISIBLE
        var text = ""
        // A null list skips the prompt and falls through to the per-tab text.
        if (viewModal.list.value != null && viewModal.list.value?.size == 0) {
            requireView().findViewById<ImageView>(R.id.iconEmptyDeadline)
                .setImageResource(R.drawable.ic_add)
            requireView().findViewById<TextView>(R.id.emptyText)
                .setText("Чтобы создать дедлайн, нажми на кнопку в левом верхнем углу!")
            return
        }
        requireView().findViewById<ImageView>(R.id.iconEmptyDeadline)
            .setImageResource(R.drawable.ic_deadlines)
        when (page) {
            0 -> {
                text = "Ты пока не создал ни одного дедлайна, но всё впереди!"
                if (Utils(context).loadUser().authCookies != "")
                    text = "Преподаватели пока не создали тебе заданий в личном кабинете!"
            }
            1 -> {
                text =
                    "Ты выполнил все срочные дедлайны! Отдохни немного и берись за остальные!"
            }
            2 -> {
                text = "Ты выполнил все дедлайны! Это достойно уважения!"
            }
            3 -> {
                text = "Ты пока не выполнил ни одного дедлайна, но все впереди!"
                requireView().findViewById<ImageView>(R.id.iconEmptyDeadline)
                    .setImageResource(R.drawable.ic_done)
            }
        }
        requireView().findViewById<TextView>(R.id.emptyText).text = text
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            ListTasksFragment()
    }

    /**
     * Implemented by the host activity and picked up in onAttach. Called from the add button and
     * from the empty overlay.
     */
    interface OnCreateDeadline {
        fun createDeadline()
    }

    /**
     * Used when the delete confirmation is cancelled, to show that deadline's info again.
     */
    interface OnInfoDeadline {
        fun onInfoDeadline(task: Task)
    }

    interface OnActionDeadline {
        fun onActionDeadline(action: String, task: Task)
    }
}
