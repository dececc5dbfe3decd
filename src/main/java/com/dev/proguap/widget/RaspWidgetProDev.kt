/*
 * Drives a home-screen schedule widget: each redraw inflates the layout picked by the saved widget
 * theme, lets RaspWidget.initRasp fill it and pushes it to AppWidgetManager. onUpdate redraws per
 * widget id, while onReceive redraws every instance after any broadcast. initItems resolves, by
 * resource name, the view ids of two item slots.
 */
package com.dev.proguap.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils

/**
 * Redraws one widget id, and onUpdate calls it once for each id the system passes in.
 */
fun updateAppWidget(
    context: Context, appWidgetManager: AppWidgetManager,
    appWidgetId: Int
) {
    val views: RemoteViews = RaspWidgetProDev.getViews(context)
    RaspWidget.initRasp(views, context)
    appWidgetManager.updateAppWidget(appWidgetId, views)
}

class RaspWidgetProDev : AppWidgetProvider() {
    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    public override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive still routes the standard widget broadcasts, so an update broadcast
        // reaches onUpdate before the redraw below, which runs for every intent whatever its
        // action.
        super.onReceive(context, intent)
        val views: RemoteViews = getViews(context)
        RaspWidget.initRasp(views, context)
        // Addressing the provider's ComponentName updates all its placed widgets in one call.
        val thisWidget = ComponentName(context, RaspWidgetProDev::class.java)
        val manager = AppWidgetManager.getInstance(context)
        manager.updateAppWidget(thisWidget, views)
    }




    companion object {
        const val ACTION_UPDATE: String = "ACTION_UPDATE"
        fun getViews(context: Context): RemoteViews {
            // The light layout is the default, and only a stored theme equal to "dark" swaps in
            // the dark layout.
            val views: RemoteViews = RemoteViews(context.packageName, R.layout.rasp_widget_pro_dev)
            val utils = Utils(context)
            val theme = utils.loadText(Utils.THEME_Widget)
            return if (theme == "dark") {
                RemoteViews(context.packageName, R.layout.rasp_widget_dark)
            } else views
        }

        fun initItems(context: Context, pPackageName: String?): Array<RaspWidget.Item?> {
            val items: Array<RaspWidget.Item?> = arrayOfNulls(2)
            // i gives the 1-based suffix of the resource names and i2 the 0-based array index, so
            // the first pass looks up "time_start_1" and the rest and stores at index 0.
            var i = 1
            var i2 = 0
            while (i < 3) {
                val groupName = RaspWidget.getResourseId(context, "name_group_$i", pPackageName)
                val isLive = RaspWidget.getResourseId(context, "live_$i", pPackageName)
                val timeStart = RaspWidget.getResourseId(context, "time_start_$i", pPackageName)

                val timeEnd = RaspWidget.getResourseId(context, "end_time_$i", pPackageName)
                val namePara = RaspWidget.getResourseId(context, "name_para_$i", pPackageName)
                val namePrep = RaspWidget.getResourseId(context, "name_aud_$i", pPackageName)
                val item = RaspWidget.getResourseId(context, "item_$i", pPackageName)
                val nameType = RaspWidget.getResourseId(context, "name_type_$i", pPackageName)
                val numPara = RaspWidget.getResourseId(context, "num_para_$i", pPackageName)
                // The arguments follow Item's constructor order, with the end-time id before the
                // start-time id.
                items[i2] =
                    (RaspWidget.Item(timeEnd, timeStart, groupName, namePara, namePrep, isLive, item, numPara, nameType))
                i++
                i2++
            }
            return items
        }

        fun getTitle(): Int {
            return TITLE
        }

        private val TITLE = R.id.group
    }
}
