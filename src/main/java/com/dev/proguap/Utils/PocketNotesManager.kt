/*
 * Reads a stored marker from the injected SharedPreferences, decides from it and the saved user
 * whether to show a one-time notes dialog, then overwrites the marker. checkNotes receives the
 * value read before the write, so only a call made while the key is absent sees null.
 */
package com.dev.proguap.Utils

import android.content.Context
import android.content.SharedPreferences

import com.dev.proguap.R
import com.dev.proguap.Utils.Alert.AlertPocket

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PocketNotesManager: KoinComponent {
    companion object {
        const val FIRST_OPEN_VERSION = "first_open"
    }
    private val sharedPreferences: SharedPreferences by inject()

    fun maybeShowNotes(context: Context) {
        checkNotes(sharedPreferences.getString(FIRST_OPEN_VERSION, null), context)
        // The write comes after checkNotes has read the old value, so every later call passes a
        // non-null marker and the dialog condition fails.
        sharedPreferences.edit().putString(FIRST_OPEN_VERSION, "1.2.2 fix pro.guap x3").apply()
    }

    private fun checkNotes(firstOpen: String?, context: Context) {
        val utils = Utils(context)
        val user = utils.loadUser()
        // Requires no stored marker yet, a non-empty login and non-empty auth cookies on the saved
        // user, and the literal version-string check.
        if (firstOpen == null && user.prologin != "" && user.authCookies != "" && "1.2.2 fix pro.guap x3".contains("1.2.0")) {
            AlertPocket(context).setLottieAnim(R.raw.notes_anim)
                .setTitle("Восстановили работу с pro.guap!")
                .setTextBody(
                    "Что нужно сделать для корректной работы:\n" +
                            "\n" +
                            "1) Обновить данные для входа в новый ЛК на сайте new-pro.guap.ru\n" +
                            "\n" +
                            "2) Авторизироваться с новыми данными в SUAI Pocket\n\n"
                )
                .setNeutral("Ок", R.color.Blue) {
                    dismiss()
                }
                .show()
        }
    }
}
