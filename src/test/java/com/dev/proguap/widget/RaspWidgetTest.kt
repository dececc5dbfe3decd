/*
 * Robolectric tests of the schedule widgets: each step sets the local clock through the default
 * time zone, stores a group or teacher and one day of lessons through Utils, sends the update
 * broadcast and reads the drawn views from the AppWidgetManager shadow. The assertions fix which
 * lessons are drawn, the live mark, the count of remaining lessons, the deadline count and its
 * colour, the redraw alarm time and the activity a tap opens.
 */
package com.dev.proguap.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dev.proguap.AppTest
import com.dev.proguap.R
import com.dev.proguap.SplashScreen
import com.dev.proguap.Fragments.raspGuap.Obj.DayRasp
import com.dev.proguap.Fragments.raspGuap.Obj.Para
import com.dev.proguap.Fragments.raspGuap.Obj.Week
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.Task
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class RaspWidgetTest : AppTest() {
    /**
     * Kept so restoreZone can undo clockAt, whose change to the JVM-wide default zone would
     * otherwise reach later tests.
     */
    private val zone = TimeZone.getDefault()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Moves the local clock to [hour]:[minute] now, through the default time zone. */
    private fun clockAt(hour: Int, minute: Int) {
        alarms // Robolectric's alarm shadow keeps the zone it first sees and sets it back after each test.
        val day = 24 * 3600_000L
        // Makes the local time now exactly hour:minute, with the offset kept from -12h up to but
        // not including +12h. At 08:30 UTC with a target of 11:00, the gap is 2:30 mod a day;
        // adding 12h and taking floorMod gives 14:30, and subtracting 12h gives +2:30. At 20:00
        // UTC with a target of 07:00, it gives +11h, a local date one day ahead.
        val offset = Math.floorMod((hour * 60 + minute) * 60_000L - System.currentTimeMillis() + day / 2, day) - day / 2
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "widget"))
    }

    /** Stores the chosen group or teacher and today's [lessons] in both weeks, as the schedule screen leaves them. */
    private fun store(group: String, prep: String, lessons: IntRange?) {
        val utils = Utils(app)
        val settings = utils.loadSettings()
        settings.group = group
        settings.prep = prep
        utils.saveSettings(settings)
        // With null lessons only the choice is saved, and any stored weeks are left as they were.
        if (lessons == null) return
        val today = DayRasp()
        today.day = RaspWidget.getActiveDay()
        today.paras = lessons.map { n ->
            Para().apply { less = n; disc = "Предмет $n"; type = "Л"; build = "Б.М."; rooms = "52-0$n"; groupsText = "М141" }
        }
        // Week types 0 and 1 get the same day, so the outcome does not depend on which week is
        // current.
        utils.saveWeeks(listOf(0, 1).map { Week().apply { type = it; days = listOf(today) } })
    }

    /** The host's APPWIDGET_UPDATE for [id]; gives the widget's view as drawn. */
    private fun update(id: Int): View {
        // Naming RaspWidget as the class makes the broadcast explicit, so only that provider
        // receives it.
        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, RaspWidget::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        waitFor { true }
        return widgets.getViewFor(id)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility
    private fun localTime(millis: Long) = SimpleDateFormat("HH:mm").format(Date(millis))

    @Test
    fun showsTodaysLessonsAndRedrawsBeforeTheNextOne() {
        clockAt(11, 0)
        store("М141", "", 1..8)
        val task = Task()
        // The deadline is formatted in the shifted zone, so it is today as the widget sees it, and
        // with status "1" it gives the deadline count of 1.
        task.deadline = SimpleDateFormat("yyyy-MM-dd").format(Date())
        task.status = "1"
        Utils(app).saveTasks(listOf(task))

        val id = widgets.createWidget(RaspWidget::class.java, R.layout.rasp_widget_pro_dev)
        val view = update(id)

        assertEquals("М141", view.text(R.id.group))
        assertEquals(SimpleDateFormat("d MMMM',' EE").format(Date()), view.text(R.id.date))
        assertEquals("1", view.text(R.id.deadlines))
        assertEquals("8", view.text(R.id.pars))
        // Lesson 1 runs from 9:30 to 11:00, type "Л" is drawn as "Лекция", and building and room
        // are joined by a space.
        assertEquals(listOf("1", "9:30", "11:00", "Предмет 1", "Лекция", "Б.М. 52-01"),
            listOf(R.id.num_para_1, R.id.time_start_1, R.id.end_time_1, R.id.name_para_1, R.id.name_type_1, R.id.name_aud_1).map { view.text(it) })
        // At exactly 11:00, lesson 1's end time, it still carries the live mark and lesson 2 does
        // not.
        assertEquals(View.VISIBLE, view.shown(R.id.live_1))
        assertEquals("2", view.text(R.id.num_para_2))
        assertEquals(View.INVISIBLE, view.shown(R.id.live_2))
        // Eight lessons are stored and two rows are drawn, so 8 - 2 = 6 are left for the summary
        // line.
        assertEquals("И еще 6 пар", view.text(R.id.more_pars))

        // 11:10 starts the next lesson: the widget asks to be redrawn five minutes before.
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals("11:05", localTime(alarm.triggerAtTime))
        // The alarm's PendingIntent is aimed at RaspWidget, so its firing comes back to the same
        // provider.
        assertEquals(RaspWidget::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        view.findViewById<View>(R.id.click).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashScreen::class.java.name, started.component!!.className)
        assertEquals("rasp", started.getStringExtra("page"))
    }

    @Test
    fun theSecondWidgetShowsTheTimetableToo() {
        clockAt(11, 0)
        store("М141", "", 1..2)
        val id = widgets.createWidget(RaspWidgetProDev::class.java, R.layout.rasp_widget_pro_dev)
        // Handed to this provider alone, as the host does (Robolectric's broadcast reaches both providers).
        RaspWidgetProDev().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        val view = widgets.getViewFor(id)
        assertEquals(View.GONE, view.shown(R.id.loading))
        assertEquals("М141", view.text(R.id.group))
        assertEquals("Предмет 1", view.text(R.id.name_para_1))
    }

    @Test
    fun titleCountsAndTheDaysEdges() {
        // Robolectric gives each test an empty app state, so no group, teacher or weeks are stored
        // yet.
        val id = widgets.createWidget(RaspWidget::class.java, R.layout.rasp_widget_pro_dev)
        var view = update(id)
        assertEquals(View.VISIBLE, view.shown(R.id.loading))
        assertEquals("Расписание не выбрано", view.text(R.id.loading))
        assertEquals(View.GONE, view.shown(R.id.content))

        // Before the first lesson: the first two without the live mark, an alarm for 9:25, not one in the past.
        clockAt(7, 0)
        store("", "Иванова А.П. — доцент", 1..5)
        view = update(id)
        assertEquals(View.VISIBLE, view.shown(R.id.content))
        assertEquals("Иванова А.П.", view.text(R.id.group))
        assertEquals(listOf("1", "2"), listOf(view.text(R.id.num_para_1), view.text(R.id.num_para_2)))
        assertEquals(View.INVISIBLE, view.shown(R.id.live_1))
        // 5 lessons minus the 2 drawn leaves 3, written with "пары", where the first test's 6 used
        // "пар".
        assertEquals("И еще 3 пары", view.text(R.id.more_pars))
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals("09:25", localTime(alarm.triggerAtTime))
        alarm.operation!!.cancel()

        // A deadline drawn after none: its count goes from grey to the text colour.
        assertEquals(ContextCompat.getColor(app, R.color.Gray), view.findViewById<TextView>(R.id.deadlines).currentTextColor)
        val task = Task()
        task.deadline = SimpleDateFormat("yyyy-MM-dd").format(Date())
        task.status = "1"
        Utils(app).saveTasks(listOf(task))

        // The eighth lesson runs till 23:20.
        clockAt(22, 30)
        store("М141", "", 7..8)
        view = update(id)
        assertEquals(ContextCompat.getColor(app, R.color.Black), view.findViewById<TextView>(R.id.deadlines).currentTextColor)
        assertEquals(listOf("8", "23:20"), listOf(view.text(R.id.num_para_1), view.text(R.id.end_time_1)))
        assertEquals(View.VISIBLE, view.shown(R.id.live_1))
        // The unused second row is INVISIBLE rather than GONE, so it keeps its space, and with
        // nothing beyond it the summary line is empty.
        assertEquals(View.INVISIBLE, view.shown(R.id.item_2))
        assertEquals("", view.text(R.id.more_pars))

        // Past 23:20, the last stored end time, the same day switches to the no-lessons panel.
        clockAt(23, 30)
        view = update(id)
        assertEquals(View.VISIBLE, view.shown(R.id.par_no))
        assertEquals("На сегодня все!", view.text(R.id.text_not_par))
    }
}
