/*
 * Hosts the schedule screen and applies the saved light or dark theme before inflating its layout.
 * It places RaspFragmentDev in the container and answers the fragment's callbacks by opening a
 * search sheet or a lesson-info sheet, then feeding the chosen item back into
 * raspFragment.loadRasp. The shared open_sheet flag records whether a sheet is up, so a back press
 * closes sheets before leaving. Tapping any other bottom-navigation tab asks for VK sign-in; the
 * result comes back through onActivityResult, which stores the token and hands off to
 * LoginActivity.
 */
package com.dev.proguap

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.dev.proguap.Adapters.viewHolders.SearchItem
import com.dev.proguap.Fragments.raspFragment.RaspFragmentDev
import com.dev.proguap.Fragments.raspFragment.SearchGroupAndPrepBottomSheet
import com.dev.proguap.Fragments.raspGuap.Obj.Para
import com.dev.proguap.Fragments.raspGuap.Obj.Settings
import com.dev.proguap.Fragments.raspGuap.Utils.MainSearchView
import com.dev.proguap.Fragments.raspGuap.Utils.ParaInfoBottomSheet
import com.dev.proguap.Utils.Alert.AlertPocket
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.User
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.auth.VKScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import maes.tech.intentanim.CustomIntent

class RaspActivity : AppCompatActivity(), MainSearchView.OnCloseListener, RaspFragmentDev.RaspOpenSearchListener, SearchGroupAndPrepBottomSheet.OnSelectSuccess, RaspFragmentDev.RaspParainfoListener {
    lateinit var raspFragment: RaspFragmentDev
    private var bottomSheet: SearchGroupAndPrepBottomSheet? = null
    private var paraInfoBottomSheet: ParaInfoBottomSheet? = null

    /**
     * Set when either bottom sheet is opened and cleared by Close or by a back press;
     * onBackPressed reads it to choose between closing sheets and leaving the activity.
     */
    var open_sheet = false
    lateinit var utils: Utils
    var alert: AlertPocket? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        utils = Utils(this)
        // The theme has to be set before setContentView so that inflated views use the chosen
        // style; any stored value other than "dark" falls back to the light theme.
        if (utils.loadText(Utils.THEME) == "dark") {
            LoginActivity.setTransperent(window, false)
            setTheme(R.style.AppTheme_Dark)
        } else {
            LoginActivity.setTransperent(window, true)
            setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_rasp)

        raspFragment = RaspFragmentDev.newInstance()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(com.google.android.material.R.id.container, raspFragment)
        fragmentTransaction.commit()
        content()
        // Give the fragment time to build its view before wiring the theme toggle
        GlobalScope.launch(Dispatchers.Main) {
            delay(200)
            // mainView may still be null if the fragment takes longer than 200 ms to build its
            // view; the safe calls then skip the toggle.
            val change = raspFragment.mainView?.findViewById<View>(R.id.change_theme)

            change?.visibility = View.VISIBLE
            change?.setOnClickListener {
                // Flips the stored theme and restarts this activity with a fade, so that onCreate
                // applies the new style. Clearing the listener stops a second tap from launching
                // another copy before finish takes effect.
                utils.saveText(
                    Utils.THEME, if (utils.loadText(Utils.THEME) == "dark") "light" else "dark"
                )
                val i = Intent(this@RaspActivity, RaspActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
                CustomIntent.customType(this@RaspActivity, "fadein-to-fadeout")
                change.setOnClickListener(null)
                finish()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // bottomSheet is created in content() during onCreate and is never reset to null, so every
        // resume closes both sheets. Any VK prompt still showing is dismissed.
        if (alert != null) alert!!.dismiss()
        if (bottomSheet != null) CloseAllBottomSheet()
    }


    /**
     * Closes whichever sheets exist but leaves open_sheet alone; callers that need the flag reset
     * clear it themselves, as onBackPressed does.
     */
    private fun CloseAllBottomSheet() {
        if (bottomSheet != null) (bottomSheet!!.Close())
        if (paraInfoBottomSheet != null) paraInfoBottomSheet!!.Close()


    }

    private fun content() {
        val navView: BottomNavigationView = findViewById(R.id.navigation)
        navView.selectedItemId = R.id.raspr
        // Returning false keeps the tapped tab from becoming selected, so the schedule tab stays
        // highlighted and any other tab only opens the VK sign-in prompt.
        navView.setOnNavigationItemSelectedListener { item ->
            if (item.itemId != R.id.raspr) {
                authVk()
            }
            false
        }

        val container: FrameLayout = findViewById(R.id.container)
        // Padding equal to the status-bar height keeps the fragment content below the status bar.
        container.setPadding(0, Utils.getStatusBarHeight(this), 0, 0)
        bottomSheet = SearchGroupAndPrepBottomSheet()
        paraInfoBottomSheet = ParaInfoBottomSheet(this)
        // The tapped group name is looked up in the saved allGroups.names, and the id at the same
        // position in allGroups.ids is loaded. For example, a name at index 1 loads ids[1]. If the
        // name is absent, indexOf gives -1, the lookup throws and the catch swallows it, so
        // nothing loads but the sheet still closes.
        paraInfoBottomSheet!!.setOnClickGroup {
            val settings: Settings = utils.loadSettings()
            try {
                raspFragment.loadRasp(
                    SearchItem(
                        settings.allGroups.ids[settings.allGroups.names.indexOf(it)], "", false
                    )
                )
            } catch (e: java.lang.Exception) {
            }
            paraInfoBottomSheet!!.Close()
        }
        // Same lookup against allPreps, with true instead of false as the last SearchItem
        // argument.
        paraInfoBottomSheet!!.setOnClickPrep {
            val settings: Settings = utils.loadSettings()
            try {
                raspFragment.loadRasp(
                    SearchItem(
                        settings.allPreps.ids[settings.allPreps.names.indexOf(it)], "", true
                    )
                )
            } catch (e: java.lang.Exception) {
            }
            paraInfoBottomSheet!!.Close()
        }
    }

    /**
     * VK.onActivityResult handles results that belong to VK login and reports them through this
     * callback; anything else, or a null data intent, goes to the default handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = object : VKAuthCallback {
            override fun onLogin(token: VKAccessToken) {
                val utils = Utils(applicationContext)
                val user: User = utils.loadUser()
                // Clears is_auth_rasp and stores the token before opening LoginActivity with the
                // vkAuth extra "1"; SplashScreen sends a user to RaspActivity only while that flag
                // is set and is_auth is not.
                user.is_auth_rasp = false
                user.vk_token = token.accessToken
                utils.saveUser(user)
                val i = Intent(this@RaspActivity, LoginActivity::class.java)
                i.putExtra("vkAuth", "1")
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this@RaspActivity.startActivity(i)
                CustomIntent.customType(this@RaspActivity, "fadein-to-fadeout")
                finish()
            }

            override fun onLoginFailed(errorCode: Int) {
                Log.e("VKAuthFailed", errorCode.toString())
            }
        }
        if (data == null || !VK.onActivityResult(requestCode, resultCode, data, callback)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun authVk() {
        // The dialog is kept in alert so that onResume can dismiss it. The positive button starts
        // VK login with only the OFFLINE scope, and the outcome arrives in onActivityResult.
        alert = AlertPocket(this)
            .setTitle("Авторизация")
            .setTextBody(
                getString(R.string.vkAuthDialog)
            )
            .setPositive(
                "Войти через ВКонтакте"
            ) {
                dismiss()
                VK.login(
                    this@RaspActivity, arrayListOf(
                        VKScope.OFFLINE
                    )
                )
            }
            .setNeutral("Отмена") {
                dismiss()
            }
        alert?.show()
    }

    override fun onOpenSearch() {
        // Marks a sheet as open so that the next back press closes it instead of leaving.
        open_sheet = true
        bottomSheet?.OpenSheet(this)
    }

    override fun onSelect(search_item: SearchItem) {
        raspFragment.loadRasp(search_item)
    }

    override fun onEvent(para: Para) {
        val utils = Utils(this)
        open_sheet = true
        // Shows the lesson together with the group from the saved settings; the flag is set so
        // that back closes this sheet.
        paraInfoBottomSheet?.setPara(para, utils.loadSettings().group, this)

    }

    override fun onBackPressed() {
        if (!open_sheet) super.onBackPressed() else {
            open_sheet = false
            CloseAllBottomSheet()
        }
    }

    override fun Close() {
        open_sheet = false
        // Called when the search view closes: the flag is cleared and the window stops resizing
        // for the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

}
