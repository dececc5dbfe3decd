/*
 * Drives the widget configuration activity the way a home-screen host would. It starts the
 * activity with an APPWIDGET_CONFIGURE intent for a widget id, clicks its theme and create
 * controls, and checks the result, the saved widget theme and the update broadcast to RaspWidget.
 * Robolectric's shadow AppWidgetManager acts as the host: it creates widgets and draws their
 * remote views.
 */
package com.dev.proguap.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.dev.proguap.AppTest
import com.dev.proguap.ConfigurateWidget
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfigurateWidgetTest : AppTest() {
    /**
     * This is a getter, so each use wraps the manager of the current app.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /** The host's APPWIDGET_CONFIGURE for widget [id]. */
    private fun configure(id: Int): ConfigurateWidget {
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, ConfigurateWidget::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        return Robolectric.buildActivity(ConfigurateWidget::class.java, intent).setup().get()
    }

    @Test
    fun darkThemeChosenForTheNewWidget() {
        // The shadow registers a widget with this provider and layout and returns its id, which
        // feeds the configure intent.
        val id = widgets.createWidget(RaspWidget::class.java, R.layout.rasp_widget_pro_dev)
        val activity = configure(id)
        // With no theme saved for the app, the widget theme starts as light.
        assertEquals("light", Utils(app).loadText(Utils.THEME_Widget))

        // Clicking the dark image must also clear the light radio button, so the image acts as a
        // selector for the dark option.
        activity.findViewById<View>(R.id.dark_image).performClick()
        assertEquals(false, activity.findViewById<RadioButton>(R.id.light_theme).isChecked)
        activity.findViewById<View>(R.id.button_create).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result echoes the widget id back to the host.
        assertEquals(id, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        // last() relies on the create click having sent the most recent broadcast.
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals(RaspWidget::class.java.name, sent.component!!.className)

        // The host's next update of the widget draws it dark.
        app.sendBroadcast(Intent(sent).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        waitFor { true }
        // The cast fails unless the background is a plain color.
        val background = widgets.getViewFor(id).findViewById<View>(R.id.click).background as ColorDrawable
        assertEquals(ContextCompat.getColor(app, R.color.BlackLight), background.color)
    }

    @Test
    fun startsFromTheAppThemeAndRefusesAnInvalidId() {
        Utils(app).saveText(Utils.THEME, "dark")
        // Even for an invalid id the activity opens and copies the app's "dark" theme into the
        // widget theme before any click.
        val activity = configure(AppWidgetManager.INVALID_APPWIDGET_ID)
        assertEquals("dark", Utils(app).loadText(Utils.THEME_Widget))
        assertTrue(activity.findViewById<RadioButton>(R.id.dark_theme).isChecked)

        activity.findViewById<View>(R.id.button_create).performClick()
        assertTrue(activity.isFinishing)
        // With an invalid id, create cancels and sends no update to RaspWidget.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(shadowOf(app).broadcastIntents.none { it.component?.className == RaspWidget::class.java.name })
    }
}
