/*
 * Hosts the login screen: it shows AuthFragment and answers that fragment's callbacks by opening
 * AuthGuapBottomSheet or ChooseGroupBottomSheet, or by passing results back into the fragment. It
 * closes itself on resume once the stored user carries either auth flag. It relays VK sign-in
 * results from onActivityResult into the fragment after storing the token. It also exposes
 * setTransperent so other activities can style their system bars the same way.
 */
package com.dev.proguap

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.dev.proguap.Fragments.authFragment.AuthFragment
import com.dev.proguap.Fragments.authFragment.AuthGuapBottomSheet
import com.dev.proguap.Fragments.authFragment.ChooseGroupBottomSheet
import com.dev.proguap.Fragments.profileFragment.ProfileFragment
import com.dev.proguap.Utils.Utils
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback

class LoginActivity : AppCompatActivity(), AuthFragment.OnOpenProGuapAuth, AuthFragment.OnOpenSelectGroup,
    AuthFragment.SelectGroupSuccess {
    /**
     * Set in onCreate. Every callback below calls into it, so none of them may run before onCreate
     * has finished.
     */
    lateinit var authFragmentDev: AuthFragment

    var authGuapBottomSheet: AuthGuapBottomSheet = AuthGuapBottomSheet()
    var chooseGroupBottomSheet: ChooseGroupBottomSheet = ChooseGroupBottomSheet()

    override fun onResume() {
        super.onResume()
        var user = Utils(this).loadUser()
        // Either flag on its own is enough to leave the screen.
        if (user.is_auth || user.is_auth_rasp) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setTransperent(window)

        // Only whether the "vkAuth" extra is present matters, not its value.
        if (intent.getStringExtra("vkAuth") != null){
            authFragmentDev = AuthFragment.newInstance(true)
        } else {
            ProfileFragment.logout(this, false)
            authFragmentDev = AuthFragment.newInstance()
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, authFragmentDev)
        transaction.commit()
    }

    override fun OpenGuapAuth() {
        authGuapBottomSheet.is_can_close = false
        authGuapBottomSheet.isFadeAllTime = false
        authGuapBottomSheet.OpenSheet(this)
    }

    override fun SelectGroup(_can_close: Boolean) {
        val user = Utils(this).loadUser()
        // The picker is shown when any of the three checks finds a missing value, and the string
        // "null" counts as a missing group just like "". The stored group goes straight to the
        // fragment only when a group and a VK token are both set.
        if (user.group=="" || user.group=="null" || user.vk_token == ""){
            chooseGroupBottomSheet.isFadeAllTime = false
            chooseGroupBottomSheet.is_can_close = _can_close
            chooseGroupBottomSheet.OpenSheet(this)
        } else {
            authFragmentDev.selectGroup(user.group)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On success the VK token is written into the stored user before vkAuthSuccess is called;
        // a failed login is only logged.
        val vkObj = object : VKAuthCallback {
            override fun onLogin(token: VKAccessToken) {
                val user = Utils(applicationContext).loadUser()
                user.vk_token = token.accessToken
                Utils(applicationContext).saveUser(user)
                authFragmentDev.vkAuthSuccess()
            }

            override fun onLoginFailed(errorCode: Int) {
                Log.e("VKAuthFailed", errorCode.toString())
            }
        }

        // A null data intent never reaches the VK SDK, and results the SDK does not claim fall
        // through to the default handling.
        if (data == null || !VK.onActivityResult(requestCode, resultCode, data, vkObj)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun selectGroup(group: String) {
        authFragmentDev.selectGroup()
    }

    companion object {
        /**
         * light defaults to true. On API 21 and up the status bar becomes transparent, with
         * content drawn under it. With light set, dark status-bar icons are used from API 23 and
         * the navigation bar turns gray; with false, the navigation bar takes R.color.BlackLight.
         * Below API 21 nothing changes.
         */
        fun setTransperent(window: Window, light: Boolean = true){
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                if (Build.VERSION.SDK_INT >= 23 && light) {
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
                window.statusBarColor = Color.TRANSPARENT
                if (light) {
                    window.navigationBarColor = Color.GRAY
                } else {
                    window.navigationBarColor = ActivityCompat.getColor(window.context,R.color.BlackLight)
                }

            }
        }
    }
}
