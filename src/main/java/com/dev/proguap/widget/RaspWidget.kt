/*
 * Renders a home-screen class-schedule widget: it picks a light or dark layout, fills it from the
 * settings, weeks and deadlines loaded through Utils and ListTasksViewModel, and pushes it through
 * AppWidgetManager. initRasp does the work: getDay finds today's index in the active week,
 * getParaNow finds which class is running or next, and settingItem fills the two row slots whose
 * view ids initItems looks up by name. After drawing, initRasp schedules a broadcast back to this
 * provider five minutes before the next class boundary. onReceive redraws every instance on each
 * broadcast, so the widget keeps refreshing through the day.
 */
package com.dev.proguap.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.android.volley.VolleyLog
import com.dev.proguap.Fragments.raspFragment.RaspFragmentDev
import com.dev.proguap.Fragments.raspGuap.Adapters.ParsAdapter
import com.dev.proguap.Fragments.raspGuap.Obj.Para
import com.dev.proguap.R
import com.dev.proguap.SplashScreen
import com.dev.proguap.Utils.BootCompleteReceiver
import com.dev.proguap.Utils.Utils
import com.dev.proguap.viewModels.ListTasksViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class RaspWidget : AppWidgetProvider() {
    /**
     * Holds view ids, not data, for one schedule row of the layout; settingItem writes the fields
     * of a Para into these views.
     */
    class Item(val time_end: Int, val time_start: Int, val name_group: Int, val name: Int, val name_aud: Int, val live: Int, val item: Int, val num_para: Int, val type_para: Int)
    companion object {
        /**
         * Request code shared by the existence check and the creation of the refresh alarm, so
         * both refer to the same PendingIntent.
         */
        val ALARM_ID = 101
        /**
         * 300000 ms; getParaNow uses it so a class stops counting as upcoming five minutes before
         * its start, and the alarm fires this much before the computed moment.
         */
        var minuts_five = (60 * 1000 * 5).toLong()  //  5 минут

        /**
         * Both layouts must contain the same view ids, since every later call addresses views only
         * by id, whichever layout was chosen.
         */
        fun getViews(context: Context): RemoteViews {
            var views = RemoteViews(
                context.packageName, R.layout.rasp_widget_pro_dev
            )
            val theme = Utils(context).loadText(Utils.THEME_Widget)
            if(theme.equals("dark")) views = RemoteViews(
                context.packageName, R.layout.rasp_widget_dark
            )
            return views
        }

        /**
         * Fills a fresh RemoteViews and pushes it to the single widget instance given by
         * appWidgetId.
         */
        fun updateAppWidget(
            context: Context, appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {

            var views = getViews(context)
            initRasp(views, context)
            appWidgetManager.updateAppWidget(appWidgetId, views)

        }

        /**
         * Holds the same string as the standard widget update action.
         */
        const val ACTION_SIMPLEAPPWIDGET = "android.appwidget.action.APPWIDGET_UPDATE"

        /**
         * Fills every view of the widget in one pass. The order matters: the rows are first hidden
         * and only settingItem makes them visible again, and the defaults for the no-classes panel
         * are written before the cases that may override them.
         */
        fun initRasp(views:RemoteViews, context: Context) {
            // Tapping the widget opens SplashScreen with the extra "page" set to "rasp".
            val intent = Intent(context, SplashScreen::class.java)
            intent.putExtra("page", "rasp")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val pendingIntent: PendingIntent = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_MUTABLE)
            }
            else{
                PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE)
            }
            views.setOnClickPendingIntent(R.id.click, pendingIntent)
            // Default state is content shown and the loading text hidden; the branches below flip
            // this when nothing is selected.
            setVisibility(R.id.loading,View.GONE, views)
            setVisibility(R.id.content,View.VISIBLE, views)



            val themeDark = Utils(context).loadText(Utils.THEME_Widget)
                .equals("dark")
            val _Utils = Utils(context)
            val items = initItems(context, views.`package`)

            val mSettings = _Utils.loadSettings()

            // Neither a group nor a teacher is chosen. For a teacher only the part before " - " is
            // shown as the title.
            if (mSettings.group == "" && mSettings.prep == "") {
                setVisibility(R.id.loading, View.VISIBLE, views)
                setVisibility(R.id.content, View.GONE, views)
                setText(R.id.loading, "Расписание не выбрано", views)
            } else {
                setText(
                    RaspWidgetProDev.getTitle(), if (mSettings.group == "") mSettings.prep.split(" - ").toTypedArray()[0] else mSettings.group, views
                )
            }

            // Day of month, full month name, a comma and the short weekday, in the default locale.
            setText(
                R.id.date,
                SimpleDateFormat("d MMMM',' EE").format(Date().time),
                views
            )
            // The deadline count is grey when zero and otherwise takes the text colour of the
            // current theme.
            val diedlines = ListTasksViewModel.getNearestDeadline(context).size
            setText(R.id.deadlines, diedlines.toString(), views)
            if(diedlines==0)
                views.setTextColor(R.id.deadlines, ContextCompat.getColor(context, R.color.Gray))
            else if(themeDark) views.setTextColor(R.id.deadlines, ContextCompat.getColor(context, R.color.White))
            else views.setTextColor(R.id.deadlines, ContextCompat.getColor(context, R.color.Black))

            // Default texts of the no-classes panel; the branch for a finished day replaces them.
            setText(
                R.id.text_not_par,
                "Сегодня пар нет!",views)
            setText(
                R.id.wish,
                "Можно спать спокойно",views)


            // Without saved weeks both rows are hidden and the message about no selected schedule
            // is written.
            if (_Utils.loadWeeks() == null) {

                setVisibility(R.id.par_no, View.GONE, views)
                Visible(items, views, View.INVISIBLE)

                setText(R.id.loading, "Расписание не выбрано", views)
            } else {
                setVisibility(R.id.par_no, View.GONE, views)

                val means_day = getDay(_Utils)
                // -1 means today is not among the days of the active week, so the count is shown
                // as a grey 0 with the no-classes panel.
                if (means_day == -1) {
                    Visible(items, views, View.INVISIBLE)
                    setVisibility(R.id.par_no, View.VISIBLE, views)
                    setText(R.id.pars, 0.toString(), views)
                    views.setTextColor(R.id.pars, ContextCompat.getColor(context, R.color.Gray))
                }
                else {
                    val paras: List<Para> =
                        _Utils.loadWeeks()!![RaspFragmentDev.getActiveWeek(context)].days[means_day].paras
                    Visible(items, views, View.INVISIBLE)

                    // The first element picks the case below: -1 shows the first two classes of
                    // the day, -2 means the day is over, and any other value is the index of the
                    // current class, which gets the live marker.
                    val para_now = getParaNow(paras)
                    setText(R.id.pars, paras.size.toString(), views)
                    if(themeDark) views.setTextColor(
                        R.id.pars,
                        ContextCompat.getColor(context, R.color.White)
                    )
                    else views.setTextColor(
                        R.id.pars,
                        ContextCompat.getColor(context, R.color.Black)
                    )


                    try {
                        if (para_now.get(0) == -1) {
                            settingItem(
                                items[0],
                                paras[0],
                                views,
                                false,
                                context
                            )
                            // With a single class, paras[1] throws, the error is ignored and the
                            // second row stays hidden.
                            try {
                                settingItem(
                                    items[1],
                                    paras[1],
                                    views,
                                    false,
                                    context
                                )
                            } catch (e: Exception) {
                            }
                            // The remainder after the two shown rows uses a word form for 1, for 2
                            // to 4 and for 5 or more; for 5 classes it reads "И еще 3 пары".
                            if (paras.size > 2) {
                                val otst = "И еще " + (paras.size - 2)
                                val last =
                                    if (paras.size - 2 == 1) "пара" else if (paras.size - 2 >= 5) "пар" else "пары"
                                setText(R.id.more_pars, "$otst $last", views)
                            } else setText(R.id.more_pars, "", views)
                        } else {
                            if (para_now.get(0) == -2) {
                                Visible(items, views, View.INVISIBLE)
                                setVisibility(R.id.par_no, View.VISIBLE, views)
                                setText(R.id.text_not_par, "На сегодня все!", views)
                                setText(R.id.wish, "Можно начать отдыхать", views)
                                setText(R.id.more_pars, "", views)
                            } else {
                                // The current class goes into the first row with the live marker,
                                // and the class after it into the second row.
                                settingItem(
                                    items[0],
                                    paras[para_now[0]],
                                    views,
                                    true,
                                    context
                                )
                                try {
                                    settingItem(
                                        items[1],
                                        paras[para_now[0] + 1],
                                        views,
                                        false,
                                        context
                                    )
                                    // For 5 classes with the current one at index 1, rows show
                                    // indices 1 and 2, so pars_after = 5 - (1 + 2) = 2.
                                    if (paras.size > 2 && paras.size - (para_now[0] + 2) > 0) {
                                        val pars_after = paras.size - (para_now[0] + 2)
                                        val otst = "И еще $pars_after"
                                        val last =
                                            if (pars_after == 1) "пара" else if (pars_after >= 5) "пар" else "пары"
                                        setText(R.id.more_pars, "$otst $last", views)
                                    } else setText(R.id.more_pars, "", views)
                                } catch (e: Exception) {
                                    // Reached when the current class is the last one: paras[index
                                    // + 1] throws, the second row stays hidden and no remainder is
                                    // shown.
                                    setText(R.id.more_pars, "", views)
                                }
                            }
                        }

                        val intent = Intent(
                            context,
                            RaspWidget::class.java
                        )

                        intent.action = "ACTION_UPDATE"
                        // The broadcast targets this provider, so when the alarm fires, onReceive
                        // redraws the widget.
                        intent.action = BootCompleteReceiver.ACTION_NEW_TASK_INTENT
                        intent.putExtra("group", mSettings.group)
                        // FLAG_NO_CREATE returns null unless a matching PendingIntent already
                        // exists, so an alarm is scheduled only once until that intent is gone.
                        val isAlarmSet = PendingIntent.getBroadcast(
                            context, ALARM_ID, intent,
                            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                        ) != null
                        if (!isAlarmSet) {
                            val pendingIntent1 =
                                PendingIntent.getBroadcast(
                                    context,
                                    ALARM_ID, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            val alarmManager =
                                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                            // The delay is ms since midnight: 4200000 left minus 300000 gives an
                            // alarm 65 minutes from now. For the -2 case no alarm is set.
                            if (para_now.get(1) != -2) {
                                alarmManager[AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + para_now.get(1) - minuts_five] =
                                    pendingIntent1
                            }
                        }

                    } catch (e: Exception) {
                        // Any exception in this block, such as from a day with an empty class
                        // list, is logged, and the rest of the block, including the alarm, is
                        // skipped.
                        Log.e(VolleyLog.TAG, "initRasp: " + e.message)
                    }



                }
            }

        }
        /**
         * The loop runs for i = 1 and 2, looking up ids such as "name_group_1" and "name_group_2",
         * and fills items[0] and items[1]; getIdentifier returns 0 for a name the layout lacks.
         */
        fun initItems(context: Context, mPackage: String?): Array<Item?> {
            val items =  Array<Item?>(2) {null}
            var i = 0
            while (++i < 3) {
                val name_group = getResourseId(context, "name_group_$i", mPackage)
                val live = getResourseId(context, "live_$i", mPackage)
                val time_start = getResourseId(context, "time_start_$i", mPackage)
                val time_end = getResourseId(context, "end_time_$i", mPackage)
                val disc = getResourseId(context, "name_para_$i", mPackage)
                val rooms = getResourseId(context, "name_aud_$i", mPackage)
                val item = getResourseId(context, "item_$i", mPackage)
                val type_para = getResourseId(context, "name_type_$i", mPackage)
                val num_para = getResourseId(context, "num_para_$i", mPackage)

                items[i-1] = Item(
                    time_end,
                    time_start,
                    name_group,
                    disc,
                    rooms,
                    live,
                    item,
                    num_para,
                    type_para
                )
            }
            return items
        }
        /**
         * flag marks the class now in progress and shows its live marker. context is needed only
         * to colour the class type.
         */
        fun settingItem(
            item: Item?,
            para: Para,
            v: RemoteViews,
            flag: Boolean,
            context: Context? = null
        ) {
            try {
                // The live marker is hidden first, because the same row ids are written on every
                // redraw and a marker from the previous state would otherwise stay.
                v.setViewVisibility(item!!.item, View.VISIBLE)
                v.setViewVisibility(item!!.live, View.INVISIBLE)
                // less is the 1-based class number, so class 1 reads entry 0 of the ParsAdapter
                // start and end time tables.
                setText(
                    item!!.time_start,
                    ParsAdapter.start_time[para.less - 1],
                    v
                )
                setText(
                    item!!.time_end,
                    ParsAdapter.end_time[para.less - 1],
                    v
                )

                setText(item!!.name, para.disc, v)
                // The room field holds the text "null" when no room is given, and then a fixed
                // label is shown in place of building and room.
                if (para.rooms != "null") setText(
                    item!!.name_aud,
                    para.build + " " + para.rooms,
                    v
                )
                else setText(item!!.name_aud, "Не указано", v)
                // Above one group the count is shown with a word form: 3 reads "3 группы", 6 reads
                // "6 групп".
                if (para.countGroup == 1) setText(item!!.name_group, para.groupsText, v)
                else setText(
                    item!!.name_group,
                    para.countGroup.toString() + (if (para.countGroup <= 4) " группы" else " групп"),
                    v
                )

                setText(item!!.num_para, para.less.toString(), v)
                setText(item!!.type_para, para.type, v)

                if (flag) {
                    v.setViewVisibility(item!!.live, View.VISIBLE)
                }
                // Known type codes are replaced by their full name and a colour; any other code
                // keeps the raw text written by the line before.
                if (para.type != null) {
                    if (para.type == "Л") {
                        setText(item!!.type_para, "Лекция", v)
                        if(context!=null)v.setTextColor(
                            item!!.type_para,
                            ContextCompat.getColor(context, R.color.purple)
                        )
                    }
                    if (para.type == "КР") {
                        setText(item!!.type_para, "Курсовая работа", v)
                        if(context!=null)v.setTextColor(
                            item!!.type_para,
                            ContextCompat.getColor(context, R.color.Green)
                        )
                    }
                    if (para.type == "ЛР") {
                        setText(item!!.type_para, "Лабораторная работа", v)
                        if(context!=null)v.setTextColor(
                            item!!.type_para,
                            ContextCompat.getColor(context, R.color.Aqua)
                        )
                    }
                    if (para.type == "ПР") {
                        setText(item!!.type_para, "Практическая работа", v)
                        if(context!=null)v.setTextColor(
                            item!!.type_para,
                            ContextCompat.getColor(context, R.color.Orange)
                        )
                    }
                }
                return

            } catch (e: Exception) {
                // Any failure, such as a class number outside the time tables, leaves the row
                // partly filled and logs only the class number.
                Log.e(VolleyLog.TAG, "settingItem: " + para.less)
            }
        }


        /**
         * Returns {index, ms left}, scanning paras in order, so it relies on them being sorted by
         * start. A class counts as upcoming until 5 minutes before it starts. If the first such
         * class is at i > 0, the result is {i - 1, ms until that class starts}. If it is the first
         * class of the day, the result is {-1, ms until it starts}. If none is upcoming but the last class has not
         * ended, the result is {last index, ms until its end}. Otherwise it is {-2, -2}. An empty
         * list throws at the last-class lookup. Example: starts at 9:30 and 11:10, now 10:00 gives
         * {0, 4200000}, i.e. 70 minutes.
         */
        fun getParaNow(paras: List<Para>): IntArray {
            val POINT = "HH:mm"
            val formatter =
                SimpleDateFormat(POINT)
            // Now and the class times are compared as ms since midnight, so the date plays no
            // part.
            val time = formatter.format(Calendar.getInstance().time)
            val current_long = convert_in_longTime(time)
            val number = intArrayOf(-1, -1) //  Пара(сколько еще осталось)
            var i = 0
            val n = paras.size
            while (i < n) {
                val format =
                    ParsAdapter.start_time.get(paras.get(i).less - 1)
                val next_long = convert_in_longTime(format)
                Log.e(VolleyLog.TAG, "getParaNow: $current_long $next_long")
                //РАСПИСАНИЕ Уже высчитали время следующей пары
                //Если она еще не начаслась то это та что надо!
                if (current_long < (next_long - minuts_five)) {
                    // For the first class of the day, index 0 stays at its initial -1, which tells
                    // initRasp that nothing is running yet.
                    if (i != 0) {
                        number[0] = i - 1 //  Номер пары в массиве
                    }
                    number[1] = (next_long - current_long).toInt() //  сколько осталось
                    return number
                }
                i++
            }


            //  Узнаем время окончания пар
            val format =
                ParsAdapter.end_time.get(paras.get(paras.size - 1).less - 1)
            val next_long = convert_in_longTime(format)
            //РАСПИСАНИЕ Уже высчитали время окончания последней пары
            //Если она еще не закончилась то это та что надо!
            if (current_long < next_long) {
                number[0] = paras.size - 1
                number[1] = (next_long - current_long).toInt() //  сколько осталось
                return number
            }


            //  на сегодня все пары закончились
            number[0] = -2 //  на сегодня пар нет
            number[1] = -2

            return number
        }

        /**
         * Turns "HH:mm" into ms since midnight: "09:30" gives 9 * 3600000 + 30 * 60000 = 34200000.
         * The result fits in Int, which the callers rely on when they convert differences.
         */
        fun convert_in_longTime(time: String): Long {
            val hour_start =
                time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0].toInt()
            val minuts_start =
                time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1].toInt()
            return ((hour_start * 60 * 60 * 1000 + minuts_start * 60 * 1000).toLong())
        }



        /**
         * Sets the whole row container of each item; every item must be non-null or the call
         * throws.
         */
        fun Visible(items: Array<Item?>, views: RemoteViews, flag : Int) {
            for (item in items) setVisibility(item!!.item, flag, views)
        }

        fun setBackgraund(idView: Int, drawable: Int, views: RemoteViews) {
            // Calls setBackgroundResource on the view by method name, as RemoteViews only allows
            // such indirect calls.
            views.setInt(idView, "setBackgroundResource", drawable)
        }

        fun setText(id: Int, text: String?, views: RemoteViews) {
            views.setTextViewText(id, text)
        }

        /**
         * Wraps any lookup failure in a RuntimeException, which initItems does not catch.
         */
        fun getResourseId(context: Context, pVariableName: String, pPackageName: String?): Int {
            try {
                return context.resources.getIdentifier(pVariableName, "id", pPackageName)
            } catch (e: Exception) {
                throw RuntimeException("Error getting Resource ID.", e)
            }
        }
        private fun setVisibility(id: Int, Visibility: Int, views: RemoteViews) {
            views.setViewVisibility(id, Visibility)
        }

        /**
         * Returns the position of today in the days list of the active week, not the weekday
         * number, since the list may skip days. When several entries match, the last one wins;
         * missing weeks or any other error give -1.
         */
        fun getDay(utils: Utils): Int {
            val weeks = utils.loadWeeks()
            var answer = -1
            //  Получаем текущее значение дня
            var day = getActiveDay()
            var contain = false
            try {
                var iterator = 0
                for (dayRasp in weeks!![RaspFragmentDev.getActiveWeek(utils.context)].days) {
                    if (dayRasp.day == day) {
                        contain = true
                        answer = iterator
                        day = iterator
                    }
                    iterator++
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return -1
            }
            answer = if (contain) answer else -1
            return answer
        }

        // Номер дня недели, начиная с понедельника = 0
        fun getActiveDay(): Int {
            val calendar = Calendar.getInstance()
            // Calendar counts Sunday as 1 and Saturday as 7; the mapping turns this into the
            // Monday-first numbering compared with dayRasp.day in getDay.
            val date = calendar[Calendar.DAY_OF_WEEK]
            return when (date) {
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

    /**
     * super first dispatches the standard widget callbacks such as onUpdate; then, whatever the
     * action, the views are rebuilt and pushed to all instances of this provider, including when
     * the refresh alarm fires.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        var views = getViews(context)    //создаем экземпляр класса RemoteViews (пакет, лейаут)
        val thisWidget = ComponentName(context, RaspWidget::class.java)    //создаем объект, несущий инфу о нашем виджете
        val manager = AppWidgetManager.getInstance(context)    //менеджер

        initRasp(views, context)
        manager.updateAppWidget(thisWidget, views)    //нотифицируем менеджер, что требуется обновить данные в карточке.



    }
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    // Вызывается при удалении экземпляров виджета
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    }
}
