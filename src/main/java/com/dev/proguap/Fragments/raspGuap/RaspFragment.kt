/*
 * Shows a two-week class schedule: a horizontal list of days above a pager with one page per day,
 * a button switching between week indices 0 and 1, and a label naming the selected day and week.
 * Weeks come from the local cache through Utils or from RaspServer. Every full display goes
 * through initStart, which resets the week and day to today, then calls initRasp to build the list
 * and, through initViewPager, the pages, and then selectDay for the label. These steps share state
 * in fields: week, activeWeek, activeDay (a position in the shown week's day list, -1 when absent)
 * and activeDayPos (a weekday number). The hosting activity implements both listener interfaces so
 * that the settings button and lesson taps reach it.
 */
package com.dev.proguap.Fragments.raspGuap

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.dev.proguap.R
import com.dev.proguap.Data.repositories.RaspServer
import com.dev.proguap.Fragments.authFragment.AuthFragment
import com.dev.proguap.Fragments.raspFragment.RaspFragmentDev
import com.dev.proguap.Fragments.raspGuap.Adapters.DaysAdapter
import com.dev.proguap.Fragments.raspGuap.Adapters.ParsAdapter
import com.dev.proguap.Fragments.raspGuap.Obj.DayRasp
import com.dev.proguap.Fragments.raspGuap.Obj.Para
import com.dev.proguap.Fragments.raspGuap.Obj.Settings
import com.dev.proguap.Fragments.raspGuap.Obj.Week
import com.dev.proguap.Fragments.raspGuap.Utils.RaspPagerAdapter
import com.dev.proguap.Utils.Utils
import com.dev.proguap.widget.RaspWidget
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.fragment_rasp.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RaspFragment : androidx.fragment.app.Fragment(), CoroutineScope {
    /**
     * Both this scope and uiScope dispatch to the main thread, so every launch here may touch
     * views. A launch made from a click handler runs only after that handler has returned.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main

    lateinit var mainView: View
    var set: Settings? = null
    var raspOpenSearchListener: RaspOpenSearchListener? = null
    var raspParainfoListener: RaspParainfoListener? = null
    var raspServer: RaspServer? = null

    var pagerAdapter: RaspPagerAdapter? = null
    var adapterDays: DaysAdapter? = null

    private val uiScope = CoroutineScope(Dispatchers.Main)//работа с асинк

    /**
     * Index into week of the week being shown; the toggle flips it between 0 and 1.
     */
    var activeWeek: Int = 0
    /**
     * Position of the selected day inside week[activeWeek].days, not a weekday number. It is -1
     * when the chosen weekday is absent from that week, and then the pager shows a single empty
     * page.
     */
    var activeDay: Int = 0
    /**
     * Weekday number of the selected day, in the numbering used by getNameDay: 0 for Monday
     * through 6 for Sunday, and 7 for the extra label.
     */
    var activeDayPos: Int = 0
    /**
     * Index of the current calendar week, read once in onCreateView. The today label depends on
     * this value, not on activeWeek.
     */
    var ACTIVE_WEEK: Int = 0
    var week: List<Week>? = null

    /**
     * Set by onDetach and by downloadData. While it is true, content reuses cached weeks without a
     * network refresh, and onResume jumps to today before clearing it.
     */
    var restart: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreate(savedInstanceState)
        mainView = inflater.inflate(R.layout.fragment_rasp, container, false)
        // Must be known before content runs, because getActualName reads it as soon as weeks are
        // shown.
        ACTIVE_WEEK = RaspFragmentDev.getActiveWeek(mainView.context)
        content(mainView)
        return mainView
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // If the activity implements neither interface, the first cast throws and both listeners
        // stay null. If it implements only the search interface, that listener is kept and the
        // other stays null.
        try {
            raspOpenSearchListener = activity as RaspOpenSearchListener
            raspParainfoListener = activity as RaspParainfoListener
        } catch (e: Exception) {
        }
    }

    /**
     * Receives the settings button's request to open the search sheet.
     */
    interface RaspOpenSearchListener {
        fun onEvent(str: String)
    }
    /**
     * Receives a lesson tapped on one of the day pages.
     */
    interface RaspParainfoListener {
        fun onEvent(para: Para)
    }

    override fun onResume() {
        super.onResume()
        if (restart) {
            try {
                // Recomputes today's position in the shown week and shows it without animation.
                // Any exception, for example while week is still null, is swallowed and restart
                // stays true.
                activeDay = getDay()
                requireView().days_rasp.setCurrentItem(activeDay, false)
                restart = false
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Binds the header and the week toggle, then decides where the weeks come from. It is called
     * from onCreateView and again after downloadData, with restart set.
     */
    fun content(v: View) {
        // A new RaspServer is created on each call, so a redraw from downloadData replaces the
        // instance together with its error callback.
        raspServer = RaspServer(v.context)

        val utils = Utils(v.context)
        set = utils.loadSettings()
        // An empty group name means a teacher is selected, so the teacher's name is shown instead.
        if (set?.group != "")
            v.group.text = set!!.group
        else
            v.group.text = set!!.prep

        v.settings.setOnClickListener {
            raspOpenSearchListener?.onEvent("bottomSheet.Open()")
        }

        AuthFragment.initTouchEventAnimate(v.weekType)
        v.weekType.setOnClickListener {
            // Before the weeks have arrived there is no other week to show.
            if (week == null) return@setOnClickListener
            // The week shown before the toggle is kept so that changeActiveDay can read which
            // weekday was selected there.
            val weekBefor = activeWeek
            if (activeWeek == 0) {
                activeWeek = 1
                v.weekType.background = context?.let { it1 -> AppCompatResources.getDrawable(it1, R.drawable.outline_fill_blue) }
                v.weekType.setTextColor(resources.getColor(R.color.colorAccent))
            } else {
                activeWeek = 0
                v.weekType.background = context?.let { it1 -> AppCompatResources.getDrawable(it1, R.drawable.outline_fill_red) }
                v.weekType.setTextColor(resources.getColor(R.color.Red))
            }
            // This coroutine runs after the rest of the handler. So initRasp already sees
            // activeDay mapped into the new week, and the theme colours it applies replace the
            // ones set just above.
            uiScope.launch { week?.let { initRasp(it); selectDay() } }

            // the day is looked up in the previously shown week and matched in the new one
            activeDay = changeActiveDay(activeDay, weekBefor, week!![activeWeek].days)

            // Refreshes activeDay, activeDayPos and the today label for the week now shown.
            uiScope.launch { iniActual(true)}
            v.weekType.text = week!![activeWeek].name
        }

        // On a first online start with nothing cached, the screen is filled only after settings
        // and then the group's or teacher's weeks arrive. Otherwise cached weeks are shown at once.
        if (Utils.isOnline(v.context) && utils.loadWeeks() == null && !restart) {
            raspServer!!.getSetting { settings ->
                val set = utils.loadSettings()
                // Server settings are merged into freshly loaded local settings and saved before
                // the weeks are requested with the ids of that same object.
                set.setServerSettings(settings)
                utils.saveSettings(set)
                val onWeeks = RaspServer.OnGroupRequest { weeks ->
                    utils.saveWeeks(weeks)
                    // A null result is still written to the cache, but the screen is only drawn
                    // when weeks actually arrived.
                    if (weeks != null)
                        uiScope.launch {initStart(weeks)}
                }
                // An empty group id means a teacher schedule is selected.
                if (set.group_id != "") raspServer!!.getGroup(set.group_id, onWeeks)
                else raspServer!!.getPrep(set.prep_id, onWeeks)
            }
        } else {
            week = utils.loadWeeks()
            uiScope.launch {if (week != null) initStart(week!!)}

        // Cached weeks are already on screen here, so the refresh only saves settings and weeks
        // and calls utils.loadAllData. The new weeks appear on a later draw, not now.
        if (!restart)
            raspServer!!.getSetting { settings ->
                val set = utils.loadSettings()
                set.setServerSettings(settings)
                utils.saveSettings(set)
                utils.loadAllData()
                if (set.group_id != "") raspServer?.getGroup(set.group_id, utils::saveWeeks)
                else raspServer?.getPrep(set.prep_id, utils::saveWeeks)
            }
        }
        // Runs on every path, including while the first weeks are still being fetched.
        Utils.animateView(1f, null, v.findViewById(R.id.contentBlock))
    }

    /**
     * Loads the schedule for a chosen group, or for a teacher when id_group is empty. If both ids
     * are empty, nothing is requested and the loading view stays shown. Both branches update
     * settings and the cache, then redraw through content.
     */
    public fun downloadData(id_group: String, id_prep: String) {
        val utils = Utils(context)
        Utils.animateView(1f, null, requireView().findViewById(R.id.loading))
        // On a server error, the loading view is hidden and a toast is shown one second later, but
        // only if the fragment still has a view.
        raspServer?.setOnError { s ->
            Handler().postDelayed({
                // The user may have left the screen meanwhile.
                if (view == null) return@postDelayed
                Utils.animateView(0f, null, requireView().findViewById(R.id.loading))
                Toast.makeText(context, resources.getString(R.string.error), Toast.LENGTH_SHORT).show()
            }, 1000)
        }
        if (id_group != "")
            raspServer?.getGroup(id_group) { weeks ->
                set?.group_id = id_group
                set?.prep = ""
                set?.prep_id = ""
                set?.group = set?.allGroups?.ids?.indexOf(id_group)
                    ?.let { set?.allGroups?.names?.get(it) }
                utils.saveWeeks(weeks)
                utils.saveSettings(set)
                utils.saveWeeks(weeks)
                Utils.animateView(0f, null, view?.findViewById(R.id.loading))
                // Setting restart before content makes it redraw from the weeks just saved,
                // instead of fetching them again.
                launch {
                    restart = true
                    view?.let { content(it) }
                }
            }
        else if (id_prep != "")
            raspServer!!.getPrep(id_prep) { weeks ->
                set?.prep_id = id_prep
                set?.group = ""
                set?.group_id = ""
                set?.weeksData = weeks
                set?.prep = set?.allPreps?.ids?.indexOf(id_prep)
                    ?.let { set?.allPreps?.names?.get(it) }
                utils.saveSettings(set)
                utils.saveWeeks(weeks)
                Utils.animateView(0f, null, view?.findViewById(R.id.loading))
                launch {
                    restart = true
                    view?.let { content(it) }
                }
            }
    }

    /**
     * Resets activeDay and activeDayPos to today in the shown week and writes the today label. On
     * Lollipop and later the label is written only while the shown week is the current one; on
     * older versions it is always written.
     */
    public fun iniActual(full: Boolean = false) {
        launch {
            activeDay = getDay()
            activeDayPos = getActiveDay()

            val txt = getActualName()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (activeWeek == ACTIVE_WEEK) mainView.dayActive?.text = txt
            } else {
                mainView.findViewById<TextView>(R.id.dayActive)?.text = txt
            }
        }
    }

    suspend fun initStart(weeks: List<Week>) {
        // Any exception is swallowed, leaving the screen as it was.
        try {

            //update widget
            val intent = Intent(context, RaspWidget::class.java)
            // Asks RaspWidget to refresh, since new weeks may just have been saved.
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            activity?.sendBroadcast(intent)

            week = weeks
            // Each full start goes back to the current calendar week and to today's day, whatever
            // was selected before.
            activeWeek = RaspFragmentDev.getActiveWeek(mainView.context)
            activeDay = getDay()
            activeDayPos = getActiveDay()
            // If the fragment is detached, it stops before touching views; the fields above have
            // still been updated.
            if (context == null) return
            initRasp(weeks)
            selectDay()
            if (set?.group != "")
                requireView().findViewById<TextView>(R.id.group).text = set?.group
            else
                requireView().findViewById<TextView>(R.id.group).text = set?.prep
        } catch (e: Exception) {
        }
    }

    /**
     * Builds today's label from the calendar weekday and the current week's name. For example,
     * getActiveDay() returning 2 gives "Среда, ", then the lower-cased name of week[ACTIVE_WEEK],
     * then " неделя". Requires week to be set.
     */
    suspend fun getActualName(): String {
        val day_name = getNameDay(getActiveDay())
        val s = week!![ACTIVE_WEEK].name
        return (day_name + ", " + s.toLowerCase() + " неделя")
    }

    /**
     * Updates the label under the pager. When the shown day and week are today's, it shows today's
     * name in gray and hides info_text. Otherwise it names the selected weekday and the shown
     * week, and turns info_text into a way back to today. raw records that the first case applied.
     */
    suspend fun selectDay() {
        var raw = false
        try {
            if (activeDay == getDay() && (activeWeek == RaspFragmentDev.getActiveWeek(mainView.context))) {
                if (context == null) return
                val dayActive = mainView.findViewById<TextView>(R.id.dayActive)
                if (dayActive != null)
                    dayActive.text = async(Dispatchers.Main) { getActualName() }.await()
                dayActive?.setTextColor(resources.getColor(R.color.Gray))
                val info_text = mainView.findViewById<TextView>(R.id.info_text)
                info_text?.visibility = View.GONE
                info_text?.setOnClickListener { }
                raw = true
            }

            if (!raw) {
                val s = getNameDay(activeDayPos)
                val name = week!![activeWeek].name
                val str = (s + ", " + name.toLowerCase() + " неделя")

                val dayActive = mainView.findViewById<TextView>(R.id.dayActive)
                dayActive?.text = str

                val info_text = mainView.findViewById<TextView>(R.id.info_text)
                info_text?.visibility = View.VISIBLE
                // When tapped, it moves the list and pager to today's position if that differs. If
                // the shown week is not the current one, it switches weeks through a simulated
                // toggle click. Finally it redraws through initStart, which resets week and day to
                // today in any case.
                info_text?.setOnClickListener {
                    if (activeDay != getDay()) {
                        activeDay = getDay()
                        activeDayPos = getActiveDay()

                        uiScope.launch {
                            mainView.recycler_days.smoothScrollToPosition(activeDay)
                            mainView.days_rasp.currentItem = activeDay

                            selectDay()
                        }
                    }
                    if (activeWeek != RaspFragmentDev.getActiveWeek(mainView.context)) {
                        mainView.findViewById<TextView>(R.id.weekType).callOnClick()
                        activeWeek = RaspFragmentDev.getActiveWeek(mainView.context)
                    }
                   uiScope.launch { week?.let { initStart(it) } }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Rebuilds the day list and the pager for weeks[activeWeek], so weeks must have an entry at
     * that index. Week 1 gets the blue_text colour and the blue outline; any other index gets red.
     */
    suspend fun initRasp(weeks: List<Week>) {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layoutManager.initialPrefetchItemCount=10

        mainView.findViewById<TextView>(R.id.weekType).text = weeks[activeWeek].name
        val typedValue = TypedValue()
        val theme = mainView.context?.theme
        if (activeWeek == 1) {
            theme?.resolveAttribute(R.attr.blue_text, typedValue, true)
            val defaultColor = typedValue.data
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mainView.weekType.background = mainView.context.getDrawable(R.drawable.outline_fill_blue)
            } else {
                mainView.weekType.background = resources.getDrawable(R.drawable.outline_fill_blue)
            }
            mainView.weekType.setTextColor(defaultColor)
        } else {
            theme?.resolveAttribute(R.attr.red_text, typedValue, true)
            val defaultColor = typedValue.data
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mainView.weekType.background = mainView.context.getDrawable(R.drawable.outline_fill_red)
            } else {
                mainView.weekType.background = resources.getDrawable(R.drawable.outline_fill_red)
            }
            mainView.weekType.setTextColor(defaultColor)
        }


        val data: List<DayRasp> = weeks[activeWeek].days
        adapterDays = DaysAdapter(data, activeWeek)
        // A tap records the tapped weekday and moves the pager to it without animation. If the
        // pager showed only the empty placeholder (activeDay -1), the tapped position becomes
        // active and initRasp runs again, so that real day pages are built.
        adapterDays?.setOnClickListener { pos ->
            activeDayPos = weeks[activeWeek].days[pos].day
            if (activeDay == -1) {
                activeDay = pos
                launch {
                initRasp(weeks)
                }
            }
            mainView.days_rasp.setCurrentItem(pos, false)
            launch { iniActual(false) }
        }

        //Data for Days
        val data_vp: List<DayRasp> = weeks[activeWeek].days
        initViewPager(data_vp)

        mainView.recycler_days.setItemViewCacheSize(10)
        mainView.recycler_days.clipToPadding=true
        mainView.recycler_days.setHasFixedSize(true)
        mainView.recycler_days.keepScreenOn=true

        mainView.recycler_days.layoutManager = layoutManager
        mainView.recycler_days.adapter = adapterDays
        launch { iniActual(false) }
    }

    /**
     * Marks the next view creation as a return rather than a first start; content and onResume
     * read this flag.
     */
    override fun onDetach() {
        super.onDetach()
        restart = true
    }

    /**
     * Highlights activeDay in the day list, then fills a new pager adapter. It adds one
     * DayFragment per day, each forwarding lesson taps to raspParainfoListener, or a single empty
     * DayFragment when activeDay is -1.
     */
    suspend fun initViewPager(data: List<DayRasp>) {
        if (activeDay != -1 && adapterDays != null)
            try {
                adapterDays!!.setActiveItem(activeDay)
            } catch (e: Exception) {}

        pagerAdapter = RaspPagerAdapter(activity)
        val onClickParaListener = ParsAdapter.OnClickParaListener { para ->
            raspParainfoListener?.onEvent(para)
        }
        if (activeDay == -1) {
            pagerAdapter!!.addFragments(DayFragment.newInstance(null, null))
        } else
            for (dayRasp in data) {
                mainView.recycler_days.smoothScrollToPosition(activeDay)
                pagerAdapter!!.addFragments(DayFragment.newInstance(dayRasp, onClickParaListener))
            }
        mainView.days_rasp.adapter = pagerAdapter
        mainView.days_rasp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Swiping keeps the day list in step with the pager: it scrolls to and highlights the
            // same position and updates activeDay and activeDayPos. Nothing happens while only the
            // placeholder page is shown.
            override fun onPageSelected(position: Int) {
                if (activeDay != -1) {
                    super.onPageSelected(position)
                    try {

                        mainView.recycler_days.smoothScrollToPosition(position)
                        try {
                            adapterDays!!.setActiveItem(position)
                        } catch (ignored: Exception) {
                        }
                        activeDayPos = data[position].day
                        activeDay = position

                    } catch (ignored: Exception) {
                    }

                    // Runs iniActual, which refreshes the label and recomputes activeDay and
                    // activeDayPos from today's date.
                    async { iniActual(true) }
                }
            }
        })
        mainView.days_rasp.setCurrentItem(activeDay, false)
    }


    /**
     * Maps the selected day from the week at index weekBefor into days of the other week by
     * weekday number. For example, previous days with day values [0,2,4] and activeDay 1 give
     * weekday 2. New days [1,2] match at index 1, so 1 is returned and activeDayPos becomes 2. New
     * days [0,4] give no match: -1 is returned and activeDayPos is 2. If activeDay is out of
     * range, activeDayPos is used as the weekday.
     */
    private fun changeActiveDay(activeDay: Int, weekBefor: Int, days: List<DayRasp>): Int {
        var day : Int
        try {
            day = week!![weekBefor].days[activeDay].day }
        catch (e: Exception) { day = activeDayPos }
        var found = false
        run {
            var i = 0
            val size = days.size
            while (i < size) {
                if (days[i].day == day) {
                    found = true; day = i
                }
                i++
            }
        }
        if (found) {
            activeDayPos = days[day].day
            return day
        }
        activeDayPos = day
        return -1

    }

    /**
     * Returns the position of today's weekday in week[activeWeek].days, or -1 if it is absent. For
     * example, days with day values [0,1,3] give 2 on a Thursday (weekday 3) and -1 on a Saturday
     * (weekday 5).
     */
    private fun getDay() : Int{
        val days = week!![activeWeek].days
        var dayActive = getActiveDay()
        var found = false
        var i=0; val size=days.size
        while (i < size){ if(days[i].day == dayActive){ found=true; dayActive=i }; i++}
        if(found) return dayActive
        return -1
    }

    /**
     * Values 0 to 6 follow getActiveDay's numbering, 7 has its own label, and any other value
     * gives an empty string.
     */
    private fun getNameDay(i: Int): String {
        return when (i) {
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
    }

    companion object {
        fun newInstance(): RaspFragment {
            return RaspFragment()
        }

        /**
         * Returns Calendar's DAY_OF_WEEK (Sunday is 1, Saturday is 7) in the default time zone.
         * The argument is taken as milliseconds, as Date(Long) expects.
         */
        fun getDayOfWeek(unix : Long) : Int{
            val calendar = Calendar.getInstance()
            calendar.time = Date(unix)
            return calendar.get(Calendar.DAY_OF_WEEK)
        }

        /**
         * Converts today's Calendar weekday into the schedule's numbering, which starts at 0 for
         * Monday; for example, Calendar.SUNDAY becomes 6.
         */
        fun getActiveDay(): Int {
            return when(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)){
                Calendar.MONDAY -> 0
                Calendar.TUESDAY -> 1
                Calendar.WEDNESDAY -> 2
                Calendar.THURSDAY -> 3
                Calendar.FRIDAY -> 4
                Calendar.SATURDAY -> 5
                Calendar.SUNDAY -> 6
                else -> 0
            }
        }
    }
}
