/*
 * A bottom sheet that takes a login and password and lights up its sign-in button only while both
 * fields hold text. A click sends the credentials to a ProGuapAuthManager fetched from Koin. On
 * success the credentials and auth cookie are saved into the stored user, the sheet closes, and
 * control passes to one of two activity callbacks. On failure the form is restored and the error
 * block is shown. OpenSheet reads both callbacks from the activity before opening, and skip or
 * close leave without signing in.
 */
package com.dev.proguap.Fragments.authFragment

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.dev.proguap.Data.repositories.ProGuapAuthManager
import com.dev.proguap.Fragments.listTasksFragment.AddTasksBottomSheet
import com.dev.proguap.LoginActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.BottomSheetPocket
import com.dev.proguap.Utils.Utils
import com.google.android.material.card.MaterialCardView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

class AuthGuapBottomSheet :
    BottomSheetPocket(R.layout.bottom_sheet_authguap, R.id.bottom_sheetAuthGuap) {
    /**
     * Set by the text watchers in bind and read together by initButton, so the button state always
     * follows the latest edit of either field.
     */
    var login = false
    var password = false
    /**
     * True while the password is masked; each tap on hide_pass flips it and swaps both the icon
     * and the transformation method to match.
     */
    var hidePassword = true

    override fun bind(v: View) {
        // Casts the view's context to LoginActivity, so this sheet can only be bound inside that
        // activity.
        AddTasksBottomSheet.initKeyboardUp(v.context as LoginActivity, v, v.findViewById(R.id.add_padding))
        v.findViewById<TextView>(R.id.skip).setOnClickListener {
            is_can_close = true
            Close()
            onOpenSelectGroup?.SelectGroup(false)
        }
        v.findViewById<AppCompatImageView>(R.id.close_auth).setOnClickListener {
            is_can_close = true
            Close()
            onOpenSelectGroup?.SelectGroup(false)
        }

        v.findViewById<ImageView>(R.id.hide_pass).setOnClickListener {
            if (hidePassword) {
                hidePassword = false
                v.findViewById<ImageView>(R.id.hide_pass).setImageResource(R.drawable.ic_show_pass)
                v.findViewById<EditText>(R.id.password).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                hidePassword = true
                v.findViewById<ImageView>(R.id.hide_pass).setImageResource(R.drawable.ic_hide_pass)
                v.findViewById<EditText>(R.id.password).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        }

        // Every keystroke recomputes the flag and re-runs initButton; clearing the login after
        // both fields were filled drops the button to 0.7 alpha and removes its click handler.
        iniBgEditText(v.findViewById(R.id.login), v.findViewById(R.id.login_bg)) {
            login = it.isNotEmpty()
            initButton()
        }
        iniBgEditText(v.findViewById(R.id.password), v.findViewById(R.id.password_bg)) {
            password = it.isNotEmpty()
            initButton()
        }
    }

    fun changeEnableTextView(state: Boolean) {
        containerView?.findViewById<EditText>(R.id.password)?.isEnabled = state
        containerView?.findViewById<EditText>(R.id.login)?.isEnabled = state
    }

    private fun initButton() {
        if (login && password) {
            containerView?.findViewById<RelativeLayout>(R.id.button_auth)?.alpha = 1f
            containerView?.findViewById<RelativeLayout>(R.id.button_auth)?.setOnClickListener {
                changeEnableTextView(false)
                // Field text is read at click time, not when the listener was attached, so later
                // edits are used.
                val login = containerView?.findViewById<EditText>(R.id.login)?.text.toString()
                changeViews(
                    containerView?.findViewById(R.id.button_auth),
                    containerView?.findViewById(R.id.progress)
                )
                Utils.animateView(0f, null, containerView?.findViewById(R.id.skip))
                // Skip is hidden and disarmed while the request runs; onError fades it back in and
                // reattaches its handler.
                containerView?.findViewById<TextView>(R.id.skip)?.setOnClickListener(null)
                val password = containerView?.findViewById<EditText>(R.id.password)?.text.toString()
                containerView?.findViewById<MaterialCardView>(R.id.error_block)?.visibility =
                    View.GONE
                // The manager is looked up from Koin on each click.
                val authManager = KoinJavaComponent.get<ProGuapAuthManager>(ProGuapAuthManager::class.java)
                CoroutineScope(Dispatchers.Main).launch {
                    authManager.auth(login, password) { result: Result<Boolean> ->
                        if (result.isSuccess) {
                            // is_can_close = true comes before every Close() in this class.
                            is_can_close = true
                            // Loads the saved user, overwrites only its password, login and cookie
                            // fields, and saves it back, so all other stored fields are kept.
                            val user = Utils(containerView?.context).loadUser().apply {
                                this.propass = password
                                this.prologin = login
                                this.authCookies = authManager.getAuthCookie()
                            }
                            Utils(containerView?.context).saveUser(user)
                            Close()
                            // A non-blank saved group counts as already chosen and goes to
                            // selectGroup with an empty string; a blank one opens the group
                            // picker.
                            if (user.group.trim().isNotEmpty()) onSelectGroupSuccess?.selectGroup("")
                            else onOpenSelectGroup?.SelectGroup(false)
                        } else onError()
                    }
                }
            }
        } else {
            containerView?.findViewById<RelativeLayout>(R.id.button_auth)?.alpha = 0.7f
            containerView?.findViewById<RelativeLayout>(R.id.button_auth)?.setOnClickListener(null)
        }
    }

    /**
     * Undoes what the click handler did: skip is shown and armed again, the fields are re-enabled,
     * progress is swapped back for the button, and the error card is made visible.
     */
    fun onError() {
        Utils.animateView(1f, null, containerView?.findViewById(R.id.skip))
        changeEnableTextView(true)
        changeViews(
            containerView?.findViewById(R.id.progress),
            containerView?.findViewById(R.id.button_auth)
        )
        containerView?.findViewById<MaterialCardView>(R.id.error_block)?.visibility = View.VISIBLE
        containerView?.findViewById<TextView>(R.id.skip)?.setOnClickListener {
            is_can_close = true
            Close()
            onOpenSelectGroup?.SelectGroup(false)
        }
    }

    /**
     * Fades v1 out and v2 in; either one may be null when containerView is missing.
     */
    fun changeViews(v1: View?, v2: View?) {
        Utils.animateView(0f, null, v1)
        Utils.animateView(1f, null, v2)
    }

    fun iniBgEditText(
        editText: EditText,
        bg: View,
        listenerChange: ((String) -> Unit)? = null
    ) {
        bg.alpha = 1f
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text shows the inactive background, and any text shows the active one.
                if (s.toString() == "") bg.setBackgroundResource(R.drawable.bg_selectable)
                else bg.setBackgroundResource(R.drawable.bg_selectable_active)
                listenerChange?.invoke(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    var onSelectGroupSuccess: AuthFragment.SelectGroupSuccess? = null
    var onOpenSelectGroup: AuthFragment.OnOpenSelectGroup? = null

    fun OpenSheet(activity: Activity) {
        // A failed cast throws and is swallowed, so the callback stays null and the later ?. calls
        // do nothing.
        try {
            onSelectGroupSuccess = activity as AuthFragment.SelectGroupSuccess
        } catch (e: Exception) {
        }
        try {
            onOpenSelectGroup = activity as AuthFragment.OnOpenSelectGroup
        } catch (e: Exception) {
        }

        // Resizes the window for the soft keyboard so the sheet's inputs can stay visible above
        // it.
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        Open(activity)
    }
}
