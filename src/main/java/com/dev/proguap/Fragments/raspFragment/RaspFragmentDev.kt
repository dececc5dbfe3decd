/*
 * Shows a two-week class timetable as one scrolling list and keeps it in step with saved settings
 * and the server. The companion object works out which of the two alternating weeks is active from
 * a saved reference day and today's date, and maps the calendar onto day indices 0 to 6. initRasp
 * reads the saved weeks on the IO dispatcher and flattens both weeks into week headers, day
 * titles, pair items, empty-day placeholders and one banner. On the main thread it then builds or
 * refills the delegate adapter and attaches a sticky week header once. The activity-scoped
 * RaspViewModel calls back into initRasp after refreshes, and loadRasp fetches another group or
 * teacher, saves it, then rebuilds.
 */
package com.dev.proguap.Fragments.raspFragment

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dev.proguap.Adapters.viewHolders.PocketBannerHolder
import com.dev.proguap.Adapters.viewHolders.SearchItem
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.BannerViewHolder
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.ChangeWeek
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.ChangeWeekViewHolder
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.DayViewHolder
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.PaddingItem
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.PaddingViewHolder
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.ParaItem
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.ParaPosition
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.ParaViewHolder
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.RaspBanner
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.TitleViewHolder
import com.dev.proguap.Data.repositories.RaspServer
import com.dev.proguap.Fragments.newsFragment.NewsFragment
import com.dev.proguap.Fragments.raspGuap.Obj.DayRasp
import com.dev.proguap.Fragments.raspGuap.Obj.Para
import com.dev.proguap.R
import com.dev.proguap.Utils.RatePocketManager
import com.dev.proguap.Utils.StickHeaderItemDecoration
import com.dev.proguap.Utils.Utils
import com.dev.proguap.di.billing.RaspBannerManager
import com.dev.proguap.viewModels.RaspViewModel
import com.dev.proguap.widget.RaspWidget
import com.telbera.comparedelivery.data.analytics.AnalyticsSender
import com.telbera.delegateadapterlibrary.AdapterDelegate
import com.telbera.delegateadapterlibrary.DelegateManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * The fragment is its own CoroutineScope on Dispatchers.Main, so a bare launch here runs on the
 * main thread.
 */
class RaspFragmentDev : Fragment(), CoroutineScope {
    companion object {

        /**
         * Takes no arguments; everything the screen shows is read from saved settings and weeks.
         */
        fun newInstance(): RaspFragmentDev {
            return RaspFragmentDev()
        }

        // начало дня (в мс) для даты d в формате "dd/M/yyyy" или, если d пустая, для unix
        fun getTimeDate(unix: Long, d: String = ""): Long {
            // Formatting to day/month/year and parsing back drops the time of day, so results are
            // midnight in the default time zone and two moments of the same day give equal values.
            var dateFormat: SimpleDateFormat = SimpleDateFormat("dd/M/yyyy")

            // A non-empty d is parsed as it is and unix is ignored.
            if (d != "") {
                return dateFormat.parse(d).time;
            }

            val formatted = dateFormat.format(unix)

            return dateFormat.parse(formatted).time;
        }

        /**
         * Returns the saved week id, flipped once for each time the day counter passes 7 between
         * the saved day and today, so the id alternates 0 and 1 weekly.
         */
        fun getActiveWeek(context: Context): Int {
            val settings = Utils(context).loadSettings()

            var week = settings.week // текущая неделя раписания
            var idDay = settings.idDay // день недели когда записана текущая активная неделя
            var dayUnix: Long = getTimeDate(settings.dayunix) // unix. день когда была сохранена текущая активная неделя
            var dayUnixNew: Long = getTimeDate(Date().time) // текущая дата

            // idDay 0 means no week was ever saved, so a fixed reference day counted as day 3 of
            // week 1 is used instead.
            if (idDay == 0) {
                week = 1;
                idDay = 3;
                dayUnix = getTimeDate(0, "10/2/2021");
            }

            // The loop below runs once per day counted by Utils.getdifferenceDay; zero or a
            // negative count returns the saved week unchanged.
            var day = Utils.getdifferenceDay(dayUnix, dayUnixNew)

            // проходим по дням, после седьмого дня меняется неделя
            for (index in 0 until day) {
                if (idDay == 7) {
                    idDay = 1; // автоматически записываем что понедельник
                    if (week == 1) {
                        week = 0;
                    } else {
                        week = 1;
                    }
                    continue
                }
                idDay++;
            }

            Log.e("resultWeek", "SSSSSSSs $week")
            return week
        }

        /**
         * Monday is 0 and Sunday is 6, the same indices fillEmpaty and getNameDay use; the else
         * branch is Monday.
         */
        fun getActiveDay(): Int {
            val calendar: Calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_WEEK);
            when(day) {
                Calendar.SUNDAY -> return 6;
                Calendar.SATURDAY -> return 5;
                Calendar.FRIDAY -> return 4;
                Calendar.THURSDAY -> return 3;
                Calendar.WEDNESDAY -> return 2;
                Calendar.TUESDAY -> return 1;
                else -> return 0;
            }
        }

        /**
         * Broadcasts APPWIDGET_UPDATE to RaspWidget so the widget redraws; a null context does
         * nothing and any exception is swallowed.
         */
        fun updateWidget(context: Context?) {
            try {
                if (context == null)
                    return;
                val intent = Intent(context, RaspWidget::class.java)
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                context.sendBroadcast(intent)
            } catch (e: Exception) {
            }
        }

        /**
         * Index 7 is the extra slot for a day outside the weekly grid; any other value outside
         * 0..7 gives an empty string.
         */
        fun getNameDay(i: Int): String = when (i) {
            0 -> "Понедельник"
            1 -> "Вторник"
            2 -> "Среда"
            3 -> "Четверг"
            4 -> "Пятница"
            5 -> "Суббота"
            6 -> "Воскресенье"
            7 -> "Вне сетки"
            else -> ""
        }

        /**
         * Week 0 is the odd week; every other value reads as even.
         */
        fun getWeekName(week: Int): String = when (week) {
            0 -> "Нечетная неделя"
            else -> "Четная неделя"
        }
    }

    /**
     * Finds obj by equality in the adapter's backing list and animates only that row away; with no
     * adapter or no match nothing happens.
     */
    fun <T> removeItem(obj: T) {
        val pos: Int? = adapter?.manager?.data?.indexOf(obj)
        if (pos == null || pos == -1)
            return

        adapter?.manager?.data?.removeAt(pos) // удаляем

        adapter?.notifyItemRemoved(pos) // убираем с ui
    }

    /**
     * Built by the first initRasp that reaches the main thread; later rebuilds only replace its
     * data.
     */
    var adapter: AdapterDelegate? = null //  адаптер списка

    /**
     * Comes from the activity's ViewModelProvider, so one instance serves every fragment of that
     * activity.
     */
    var viewModel: RaspViewModel? = null

    /**
     * Stays -1 until getActiveWeek succeeds in initRasp; it then indexes the saved weeks list.
     */
    var week_active = -1
    var mainView: View? = null

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * When the manager invokes this callback, the first RaspBanner in the list is removed through
     * removeItem, which also updates the adapter.
     */
    private val billingManager = RaspBannerManager {
        try {
            adapter?.manager?.data?.find { it is RaspBanner }?.let { removeItem(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val analyticsSender by inject<AnalyticsSender>()

    interface RaspParainfoListener {
        fun onEvent(para: Para)
    }

    /**
     * The settings icon reaches this by casting the host activity when tapped.
     */
    interface RaspOpenSearchListener {
        fun onOpenSearch()
    }

    /**
     * Wires the view model callbacks and pull-to-refresh before the first initRasp, so a reply
     * arriving later always finds its handler set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainView = inflater.inflate(R.layout.fragment_rasp_dev, container, false)

        viewModel = ViewModelProvider(requireActivity()).get(RaspViewModel::class.java)

        // Any error during a rebuild triggered by the view model is swallowed.
        viewModel?.onUpdateRasp = {
            try {
                initRasp()
            } catch (e: Exception) {}
        }

        // обновление настроек
        mainView?.findViewById<SwipeRefreshLayout>(R.id.refresh_rasp)?.setOnRefreshListener {
            // Asks the view model to reload; the result arrives through finishLoadSettings.
            context?.let { viewModel?.updateRasp(it) }
        }

        // A null argument while the spinner is showing means a refresh the user started has
        // failed, so only then a toast appears; the spinner stops and the list rebuilds from saved
        // data in every case.
        viewModel?.finishLoadSettings = {
            if (mainView?.findViewById<SwipeRefreshLayout>(R.id.refresh_rasp)?.isRefreshing == true && it == null) {
                try {
                    Toast.makeText(mainView?.context, getString(R.string.err_network_rasp), Toast.LENGTH_SHORT).show()
                }catch (e: Exception){}
            }
            mainView?.findViewById<SwipeRefreshLayout>(R.id.refresh_rasp)?.isRefreshing = false

            initRasp()
        }

        // SwipeToRefreshBuild is set up only when the layout has the refresh view, and also
        // receives the recycler.
        if (mainView?.findViewById<SwipeRefreshLayout>(R.id.refresh_rasp) != null) {
            NewsFragment.SwipeToRefreshBuild(mainView?.findViewById(R.id.refresh_rasp)!!, mainView?.findViewById(R.id.recycler))
        }

        // Draws saved weeks at once, then requests fresh data, which returns through
        // finishLoadSettings.
        try {
            initRasp()
            context?.let {
                viewModel?.updateRasp(it)
            }
        } catch (e: Exception) {
        }

        return mainView
    }

    // загрузка расписания
    fun initRasp() {
       // Settings are read on the calling thread before the background work begins.
       val settings = Utils(context).loadSettings()

        try {
            analyticsSender.send("open_rasp")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With no group saved the title shows the teacher string up to the first " - ", so "A - B"
        // shows "A".
        mainView?.findViewById<TextView?>(R.id.title)?.text =
            if (settings.group == "") {
                val group_arr = settings.prep.split(" - ")
                group_arr[0]
            } else {
                settings.group
            }

        // List building runs on IO; only adapter and view work switches to Main below.
        launch(Dispatchers.IO) {
            updateWidget(context)
            try {
                // If this throws, for example when the view is gone, the rebuild stops and the old
                // list stays.
                week_active =
                    getActiveWeek(mainView?.context!!)

            } catch (e: Exception) {
                return@launch
            }

            try {
                // loadWeeks is indexed by week id and must hold both weeks; an index out of range
                // lands in the outer catch and nothing changes.
                val days = Utils(context)
                    .loadWeeks()[week_active].days

                // fillEmpaty gives seven weekday slots plus an optional eighth.
                val daysFilled = fillEmpaty(days);
                var extDay: DayRasp? = null;

                // проверяем есть ли день "Вне сетки"
                // если за рамками сетки лежит день
                if (daysFilled.size > 7) {
                    extDay = daysFilled[7];
                    daysFilled.removeAt(7);
                }

                // Days already past in this week; on Wednesday that is indices 0 and 1. subList is
                // a view, so these are the same objects as in daysFilled.
                val daysBefore = daysFilled.subList(0, getActiveDay()); // позиция дня недели сегодня для подстановки даты

                // The other week, shown in full after today's week.
                val days2 = Utils(context)
                    .loadWeeks()[invertIdWeek(week_active)].days

                var daysFilled2 = fillEmpaty(days2);

                // Only the active week's extra day is shown; the other week's is dropped.
                if (daysFilled2.size > 7) {
                    daysFilled2.removeAt(7);
                }

                val daysFlat: MutableList<Any> = ArrayList()

                // Dates move forward from now by 86400000 ms, one day per listed day.
                var unix_day =
                    Date().time; // сегодняшняя дата    чтоб делать сложение с таким же

                val fmt = SimpleDateFormat(
                    "d MMMM"
                )

                // The first header carries the active week id and today's date as "d MMMM".
                daysFlat.add(ChangeWeek(week_active, fmt.format(unix_day)))

                // Walks from today to Sunday; the first pass is today, so its date is not
                // advanced.
                for (index in daysBefore.size until daysFilled.size) {
                    if (index != daysBefore.size) { // если дата и день не совпадаюот
                        unix_day += 86400000 // добавляем день
                    }

                    // Выставляем пустые дни
                    if (daysFilled[index].day == -1) { // -1 это day "null до этого был пустой день"
                        daysFilled[index].setName(getNameDay(index))
                    }

                    if (index != daysBefore.size) { // день недели (ПН, ВТ, СР)
                        daysFlat.add(getNameDay(index) + ", " + fmt.format(unix_day))
                    } else {
                        daysFlat.add(getNameDay(index) + ", cегодня")
                        // Today's entry is renamed "Сегодня" whatever name it had.
                        daysFilled[index].setName("Сегодня")
                    }

                    // A placeholder goes in as a whole DayRasp for DayViewHolder; a real day is
                    // split into pair items.
                    if (daysFilled[index].day == -1) { // день без пар ("обычный")
                        daysFlat.add(daysFilled[index])
                    } else { // добавляем пары
                        for (pair in 0 until daysFilled[index].paras.size) {
                            // Position follows the pair's place in the day: one pair is
                            // OVERCORNER, three pairs are TOP, MIDDLE, BOTTOM.
                            val position =
                                if (daysFilled[index].paras.size == 1)
                                    ParaPosition.OVERCORNER
                                else if (pair == 0)
                                    ParaPosition.TOP
                                else if (pair == daysFilled[index].paras.size - 1)
                                    ParaPosition.BOTTOM
                                else
                                    ParaPosition.MIDDLE
                            daysFlat.add(
                                ParaItem(
                                    daysFilled[index].paras[pair],
                                    position
                                )
                            )
                        }
                    }

                    // баннер
                    if (index == daysBefore.size) { // добавляем после сегодняшнего дня
                        // If the fragment has lost its context, the whole rebuild stops here
                        // without touching the UI.
                        val ctx = context ?: return@launch
                        // getBanner receives true only on the first build, while no adapter exists
                        // yet.
                        val pocketBanner = RatePocketManager(ctx).getBanner(adapter == null)
                        val raspBanner = billingManager.getRaspBanner()

                        // A RaspBanner wins over the pocket banner; at most one banner is added,
                        // right after today.
                        if (raspBanner != null)
                            daysFlat.add(raspBanner)
                        else if (pocketBanner != null)
                            daysFlat.add(pocketBanner)
                    }
                }

                // добавляем вторую неделю
                daysFlat.add(ChangeWeek(invertIdWeek(week_active))) // добавляем завок смены недели

                // All seven days of the other week follow, each one day later than the last.
                for (index in 0 until daysFilled2.size) {
                    unix_day += 86400000 // добавляем день

                    // Выставляем пустые дни
                    if (daysFilled2[index].day == -1) { // -1 это day "null до этого был пустой день"
                        daysFilled2[index].setName(getNameDay(index))
                    }

                    daysFlat.add(getNameDay(index) + ", " + fmt.format(unix_day))

                    if (daysFilled2[index].day == -1) { // день без пар ("обычный")
                        daysFlat.add(daysFilled2[index])
                    } else { // добавляем пары
                        ParaPosition.initPositionPars(daysFlat, daysFilled2[index])
                    }
                }

                // прошедшие дни текущей недели идут после второй недели
                if (daysBefore.size != 0) {
                    // Example on Wednesday: Wednesday..Sunday get today to today+4, the other week
                    // gets today+5 to +11, and Monday and Tuesday here get +12 and +13, which
                    // falls in the active week again.
                    daysFlat.add(ChangeWeek(week_active))

                    for (index in 0 until daysBefore.size) {
                        unix_day += 86400000 // добавляем день

                        daysFlat.add(getNameDay(index) + ", " + fmt.format(unix_day))

                        if (daysBefore[index].day == -1) {
                            daysBefore[index].setName(getNameDay(index))
                        }

                        if (daysBefore[index].day == -1) { // день без пар ("обычный")
                            daysFlat.add(daysBefore[index])
                        } else { // добавляем пары
                            ParaPosition.initPositionPars(daysFlat, daysBefore[index])
                        }
                    }
                }

                // The day outside the grid closes the list under the "Вне сетки" title.
                if (extDay != null) {
                    daysFlat.add(getNameDay(7))
                    ParaPosition.initPositionPars(daysFlat, extDay)
                }

                // A trailing padding item keeps the last entry clear of the bottom edge.
                daysFlat.add(PaddingItem(10))

                try {
                    // Tapping the settings icon calls onOpenSearch on the host activity cast to
                    // RaspOpenSearchListener.
                    mainView?.findViewById<ImageView?>(R.id.settings)?.setOnClickListener {
                        (activity as RaspOpenSearchListener?)?.onOpenSearch()
                    }
                } catch (e: Exception) {
                }

                withContext(Dispatchers.Main) {
                    mainView?.findViewById<RecyclerView?>(R.id.recycler)?.layoutManager =
                        LinearLayoutManager(mainView?.context, RecyclerView.VERTICAL, false)
                    mainView?.findViewById<RecyclerView?>(R.id.recycler)?.setHasFixedSize(false)
                    mainView?.findViewById<RecyclerView?>(R.id.recycler)?.isNestedScrollingEnabled = false
                    mainView?.context?.let {
                        // The first build registers one holder per item type placed in daysFlat;
                        // later builds keep this adapter and swap its data.
                        if (adapter == null) {
                            adapter = DelegateManager(daysFlat)
                                .addHolder(TitleViewHolder(it))
                                .addHolder(ChangeWeekViewHolder(it))
                                .addHolder(ParaViewHolder(it))
                                .addHolder(DayViewHolder(it))
                                .addHolder(PocketBannerHolder(it))
                                .addHolder(PaddingViewHolder(it))
                                .addHolder(BannerViewHolder(it))
                                .build()
                        } else {
                            adapter?.manager?.setData(daysFlat)
                        }

                        mainView?.findViewById<RecyclerView?>(R.id.recycler)?.adapter = adapter
                    }

                    // The sticky header decoration is added only when none exists, so repeated
                    // rebuilds do not stack it.
                    mainView?.findViewById<RecyclerView?>(R.id.recycler)?.takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(
                        StickHeaderItemDecoration(
                            object : StickHeaderItemDecoration.StickyHeaderInterface {
                                // Scans items 0..itemPosition and keeps the last ChangeWeek index;
                                // with headers at 0 and 9, item 12 gives 9, and no header gives 0.
                                override fun getHeaderPositionForItem(itemPosition: Int): Int {

                                    var headerPosition = 0
                                    var i = 0

                                    try {
                                        while (i < itemPosition + 1) {
                                            i++
                                            if (adapter?.manager?.data?.get(i - 1)!!.javaClass == ChangeWeek::class.java) {
                                                headerPosition = i - 1
                                            }
                                        }
                                    } catch (e: Exception) {
                                    }

                                    return headerPosition
                                }

                                override fun bindHeaderData(
                                    header: View?,
                                    headerPosition: Int
                                ) {
                                    // headerPosition must point at a ChangeWeek, as
                                    // getHeaderPositionForItem returns; any other item makes this
                                    // cast throw.
                                    val week = adapter?.manager?.data?.get(headerPosition) as ChangeWeek
                                    if (header != null && header.context != null) {
                                        ChangeWeekViewHolder.init(
                                            week,
                                            header
                                        )
                                    }
                                }

                                override fun isHeader(itemPosition: Int): Boolean {
                                    try {
                                        // Compares the exact class; an index outside the list is
                                        // caught and reads as not a header.
                                        return adapter?.manager?.data?.get(itemPosition)!!.javaClass == ChangeWeek::class.java
                                    } catch (e: Exception) {
                                    }
                                    return false
                                }

                                override fun getHeaderLayout(headerPosition: Int): Int {
                                    return R.layout.item_tumbler_switch_week
                                }
                            }
                        ))

                    // Runs after the list is in place, so whatever onUpdateNewsRasp triggers sees
                    // the new data.
                    viewModel?.onUpdateNewsRasp?.invoke()

                    // Waits 100 ms on Main, then passes 1f to Utils.animateView for the recycler.
                    launch {
                        delay(100)

                        Utils.animateView(
                            1f,
                            null,
                            mainView?.findViewById<RecyclerView?>(R.id.recycler)
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Maps 0 to 1 and every other value to 0.
     */
    fun invertIdWeek(week_active: Int): Int {
        if (week_active == 0)
            return 1

        return 0
    }

    /**
     * Slots 0..6 follow Monday..Sunday by short name: a name found in days takes the next day in
     * order, a missing one gets a placeholder with day -1. Example: days Пн, Ср, Вне сетки give
     * Пн, empty, Ср, four empties, then Вне сетки.
     */
    fun fillEmpaty(days: List<DayRasp>): MutableList<DayRasp> {
        val week =
            arrayOf("Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс", "Вне сетки");
        val daysnew: MutableList<DayRasp> = java.util.ArrayList();

        var d = 0;
        for (i in 0 until 8) {
            // The eighth slot takes the next unused day if there is one; otherwise the error is
            // swallowed and the list stays at seven.
            if (i == 7) {
                try {
                    daysnew.add(days[d]);
                } catch (e: Exception) {
                }
            } else if (getDay(
                    week[i],
                    days,
                ) == null
            ) { //на какой день оставить пустое место
                val de = DayRasp();
                de.day = -1;
                daysnew.add(de);
            } else {
                daysnew.add(days[d]);
                d++;
            }
        }

        return daysnew;
    }

    /**
     * Returns the first day whose name matches exactly, or null.
     */
    fun getDay(name: String, days: List<DayRasp>): DayRasp? {
        for (date in days) {
            if (date.name == name)
                return date;
        }
        return null;
    }

    /**
     * Jumps without animation to the first item, the current week header.
     */
    fun toTop() {
        mainView?.findViewById<RecyclerView?>(R.id.recycler)
            ?.scrollToPosition(0)
    }

    // загрузка расписания выбранной группы или преподавателя
    fun loadRasp(searchItem: SearchItem) {

        // Fetches the chosen group or teacher, stores it as the current choice, then rebuilds
        // through initRasp, which rereads both from storage.
        val server =
            RaspServer(context)

        val utils = Utils(context)

        val settings = Utils(context).loadSettings()

        // анимация загрузки
        Utils.animateView(
            1f,
            null,
            mainView?.findViewById<RelativeLayout?>(R.id.loading)
        )


        // ошибка загрузки
        server.setOnError {
            // Waits 500 ms, then does nothing if the fragment has left its activity; otherwise
            // hides the loading view and shows an error toast.
            Handler().postDelayed({
                if (activity == null)
                    return@postDelayed

                Utils.animateView(
                    0f,
                    null,
                    mainView?.findViewById<RelativeLayout?>(R.id.loading)
                )

                Toast.makeText(
                    activity,
                    resources.getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
            }, 500)
        }

        // РЕЗУЛЬТАТ ЗАГРУЗКИ ПАРСИНГА

        if (!searchItem.is_prep) { // это группа
            // Selecting a group clears both teacher fields, so initRasp titles the screen with the
            // group.
            server.getGroup(searchItem.id) { weeksData ->
                settings?.setGroup_id(searchItem.id)
                settings?.setPrep("")
                settings?.setPrep_id("")
                // The display name is found at the same index in the names list as the id in the
                // ids list.
                settings?.setGroup(
                    settings?.getAllGroups()?.getIds()?.indexOf(searchItem.id)?.let { index ->
                        settings?.getAllGroups()?.getNames()?.get(index)
                    }
                )

                // Weeks and settings are saved before initRasp runs, because it reads only from
                // storage.
                utils.saveWeeks(weeksData)
                utils.saveSettings(settings)

                utils.saveWeeks(weeksData)

                Utils.animateView(
                    0f,
                    null,
                    mainView?.findViewById<RelativeLayout?>(R.id.loading)
                )

                launch {
                    initRasp()
                }
            }
        } else { // это препод
            // Selecting a teacher clears the group fields, so initRasp takes the title from the
            // teacher string.
            server.getPrep(searchItem.id) { weeksData ->

                settings?.setPrep(searchItem.id)
                settings?.setGroup("")
                settings?.setGroup_id("")
                settings?.setPrep_id(searchItem.id)
                settings?.setWeeksData(weeksData)
                // Replaces the id set a few lines above with the teacher's display name from the
                // same index, which initRasp splits on " - ".
                settings?.setPrep(
                    settings?.getAllPreps()?.getIds()?.indexOf(searchItem.id)?.let { index ->
                        settings?.getAllPreps()?.getNames()?.get(index)
                    }
                )

                utils.saveSettings(settings)
                utils.saveWeeks(weeksData)

                Utils.animateView(
                    0f,
                    null,
                    mainView?.findViewById<RelativeLayout?>(R.id.loading)
                )
                // Runs initRasp through the fragment's scope, on the main thread.
                launch {
                    initRasp()
                }
            }
        }
    }
}
