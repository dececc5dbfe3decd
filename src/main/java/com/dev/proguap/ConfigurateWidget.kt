/*
 * Lets the user pick a light or dark theme for a home-screen widget before it is placed. Each
 * radio button's listener stores its choice under Utils.THEME_Widget and unchecks the other
 * button. The preview images only check their radio button, so every way of choosing goes through
 * those two listeners. The create button returns the widget id as RESULT_OK and broadcasts an
 * update to RaspWidget, then closes the activity.
 */
package com.dev.proguap

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.dev.proguap.Utils.Utils
import com.dev.proguap.widget.RaspWidget

class ConfigurateWidget : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configurate_widget)
        LoginActivity.setTransperent(window, true)

        val wdg = this

        // Exclusivity is kept by hand: checking one button unchecks the other, and that other
        // button's listener then does nothing because isChecked is false.
        findViewById<RadioButton>(R.id.light_theme).setOnCheckedChangeListener { buttonView, isChecked ->
            run {
                if (isChecked) {
                    Utils(wdg).saveText(Utils.THEME_Widget, "light")
                    findViewById<RadioButton>(R.id.dark_theme).isChecked = false
                }
            }
        }

        findViewById<RadioButton>(R.id.dark_theme).setOnCheckedChangeListener { buttonView, isChecked ->
            run {
                if (isChecked) {
                    Utils(wdg).saveText(Utils.THEME_Widget, "dark")
                    findViewById<RadioButton>(R.id.light_theme).isChecked = false
                }
            }
        }

        findViewById<ImageView>(R.id.dark_image).setOnClickListener {
            findViewById<RadioButton>(R.id.dark_theme).isChecked = true
        }

        findViewById<ImageView>(R.id.light_image).setOnClickListener {
            findViewById<RadioButton>(R.id.light_theme).isChecked = true
        }

        findViewById<RelativeLayout>(R.id.button_create)
            .setOnClickListener { view ->
                val extras = intent.extras
                // With no extras the click does nothing and the activity stays open.
                if (extras != null) {
                    val widgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID
                    )
                    // An id missing from the extras falls back to INVALID_APPWIDGET_ID, and
                    // finishing before setResult returns the default RESULT_CANCELED.
                    if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                        finish()
                        return@setOnClickListener
                    }
                    val resultValue = Intent()
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                    setResult(RESULT_OK, resultValue)

                    val update = Intent(wdg, RaspWidget::class.java)
                    update.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    sendBroadcast(update)
                    finish()
                }

            }

        // Start the widget with the app's current theme
        var theme = Utils(this).loadText(Utils.THEME)
        // The listeners above are already attached, so the check below fires one of them and saves
        // again. For example, a stored app theme of "blue" or none at all checks light_theme, and
        // "light" ends up stored.
        Utils(this).saveText(Utils.THEME_Widget, theme)
        if (theme == "dark") {
            findViewById<RadioButton>(R.id.dark_theme).isChecked = true
            findViewById<RadioButton>(R.id.light_theme).isChecked = false
        } else {
            findViewById<RadioButton>(R.id.dark_theme).isChecked = false
            findViewById<RadioButton>(R.id.light_theme).isChecked = true
        }
    }
}
