/*
 * Shows the user's profile screen and wires its controls: theme switch, logout, group choice,
 * start page, SUAI card, sharing and contact mail. Values are read from and written back through
 * Utils storage, so onCreateView fills the views from the saved User, and the group and start-page
 * handlers save locally before or after their server calls. Changing group runs two server steps
 * in order, a setting update and then a schedule download, and commits the new group only when
 * both return true. The companion functions need only a Context, and each starts activities with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.dev.proguap.Fragments.profileFragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.dev.proguap.Data.repositories.ProGuapAuthManager
import com.dev.proguap.Data.repositories.RaspServer
import com.dev.proguap.Data.repositories.SUAIIDServer
import com.dev.proguap.Fragments.raspFragment.RaspFragmentDev
import com.dev.proguap.Fragments.raspGuap.Obj.Week
import com.dev.proguap.LoginActivity
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.Alert.AlertPocket
import com.dev.proguap.Utils.AuthFormView
import com.dev.proguap.Utils.PocketSnackBar
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.News.NewsResponse
import com.dev.proguap.obj.User
import com.dev.proguap.viewModels.RaspViewModel
import com.google.android.material.snackbar.Snackbar

import de.hdodenhof.circleimageview.CircleImageView

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import maes.tech.intentanim.CustomIntent

import org.koin.java.KoinJavaComponent

/**
 * Also listens to the AuthFormView in the login block; of those callbacks only onFinishLoad has a
 * body.
 */
class ProfileFragment : Fragment(), CoroutineScope, AuthFormView.OnAuthListener {

    /**
     * Assigned in onCreateView and read by changeGroup, so changeGroup must only be called after
     * the view has been created.
     */
    lateinit var mainview: View
    /**
     * Taken from the host context in onCreateView; it stays null when the host does not implement
     * OnOpenSUAICard, and then the card button does nothing.
     */
    var onOpenSUAICard: OnOpenSUAICard? = null

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }

        /**
         * Overwrites each storage key below with an empty string, resets the auth manager's
         * cookie, then asks RaspFragmentDev to update the widget once the data is cleared. With
         * toLoginActivity false only the data is cleared and no screen is opened.
         */
        fun logout(context: Context, toLoginActivity: Boolean = true) {
            Utils(context).apply {
                saveText(Utils.USER, "")
                saveText(Utils.SETTINGS, "")
                saveText(NewsResponse.NAMES_JSON, "")
                saveText(Utils.DEADLINES, "")
                saveText(Utils.TASKS, "")
                saveText(NewsResponse.GROUPS_JSON, "")
                saveText(NewsResponse.ACTUAL_JSON, "")
                saveText(Utils.PREPS, "")
            }
            KoinJavaComponent.get<ProGuapAuthManager>(ProGuapAuthManager::class.java).resetCookie()
            RaspFragmentDev.updateWidget(context)
            // NEW_TASK is needed because the context may not be an Activity, and Android refuses
            // to start an activity from such a context without it.
            if (toLoginActivity) context.startActivity(Intent(context,LoginActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }

        /**
         * Flips the stored theme: "dark" becomes "light", and any other stored value becomes
         * "dark". The context must be a MainActivity, because it is cast and finished after the
         * restart is issued.
         */
        fun changeTheme(context: Context) {
            Utils(context).apply {
                val theme = if (loadText(Utils.THEME) == "dark") "light" else "dark"
                saveText(Utils.THEME, theme)
            }
            // Restart the main screen on the profile page so the new theme is applied
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("page", "profile")
            })
            // Applies the fade transition to the activity start just issued, so it has to follow
            // startActivity.
            CustomIntent.customType(context, "fadein-to-fadeout")
            (context as MainActivity).finish()
        }
    }

    /**
     * Coroutines launched here run on the main thread, so they can update views directly, and
     * are cancelled when the fragment is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext + Dispatchers.Main

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mainview = inflater.inflate(R.layout.fragment_profile, container, false)
        val user = Utils(mainview.context).loadUser()
        try {
            onOpenSUAICard = mainview.context as OnOpenSUAICard
        } catch (ignored: Exception) {
        }



        // An empty authCookies string shows the login block and makes this fragment the form's
        // listener; otherwise the block is hidden.
        if ( user.authCookies == "" ) {
            mainview.findViewById<LinearLayout>(R.id.auth_block).visibility = View.VISIBLE
            // Because the context uses Dispatchers.Main rather than its immediate form, this block
            // runs on a later main-thread pass, after onCreateView has returned.
            launch {
                mainview.findViewById<AuthFormView>(R.id.AuthForm).apply {
                    onAuthListener = this@ProfileFragment
                    initAuthBlock()
                }

            }
        } else mainview.findViewById<LinearLayout>(R.id.auth_block).visibility = View.GONE

        if (Utils(context).loadText(Utils.THEME) == "dark") mainview.findViewById<ImageView>(R.id.logo_group).setImageResource(R.drawable.logo_dark)
        launch {
            // The listener is attached only 200 ms after creation, so taps before then do nothing;
            // after the first tap it removes itself, so repeated taps cannot start the restart
            // twice.
            delay(200)
            mainview.findViewById<ImageView>(R.id.change_theme).apply {
                setOnClickListener {
                    changeTheme(it.context)
                    mainview.findViewById<ImageView>(R.id.change_theme).setOnClickListener(null)
                }
            }
        }


        // Asks for confirmation first; "Да" clears the data, opens the login screen and finishes
        // the current MainActivity, which must be this fragment's context.
        mainview.findViewById<TextView>(R.id.logout).setOnClickListener {
            activity?.also {activity ->
                val bs = AlertPocket(activity)
                    .setTitle("Выход")
                    .setTextBody("Вы действительно хотите выйти из аккаунта?")
                    .setPositive("Да") {
                        dismiss()
                        logout(activity)
                        (this@ProfileFragment.context as MainActivity).finish()


                    }
                bs.setCancelable(true)
                bs.show()
            }
        }

        mainview.findViewById<TextView>(R.id.group).text = "Группа: ${user.group}"
        mainview.findViewById<TextView>(R.id.group_user).text = user.group
        // Adds "sheet" to the activity's stackPager before opening the group picker; the activity
        // must be a MainActivity.
        mainview.findViewById<RelativeLayout>(R.id.select_group).setOnClickListener {
            val mainactivity = activity as MainActivity
            mainactivity.stackPager.add("sheet")
            mainactivity.chooseGroupBottomSheet.OpenSheet(mainactivity)
         }
        mainview.findViewById<LinearLayout>(R.id.open_card).setOnClickListener { onOpenSUAICard?.OpenSUAI_ID() }

        // The name view is hidden when both parts are blank, but its text is still set, to a
        // single space in that case.
        if ( "${user.first_name}${user.last_name}".isBlank() ) mainview.findViewById<TextView>(R.id.name).visibility = View.GONE
        mainview.findViewById<TextView>(R.id.name).text = "${user.first_name} ${user.last_name}"

        mainview.findViewById<TextView>(R.id.group_link).setOnClickListener { openEmail() }
        // A blank image URL hides the avatar; otherwise Glide loads it centre-cropped into the
        // round image view.
        if ( user.image.isBlank() ) mainview.findViewById<CircleImageView>(R.id.profile_image).visibility = View.GONE
        else Glide.with(mainview.context)
            .load(user.image)
            .centerCrop()
            .into(mainview.findViewById<CircleImageView>(R.id.profile_image))

        // The saved page number is turned into a radio button id with User.getPageRes, and each
        // change maps the id back with getPageInt. The choice is saved locally first, then
        // SUAIIDServer.setSetting() is called in a coroutine whose result is not checked.
        mainview.findViewById<RadioGroup>(R.id.radioGroup).check(User.getPageRes(Utils(context).loadUser().page))
        mainview.findViewById<RadioGroup>(R.id.radioGroup)?.setOnCheckedChangeListener { group, checkedId ->
            val userPref = Utils(context).loadUser()
            userPref.page = User.getPageInt(checkedId)
            Utils(context).saveUser(userPref)
            launch {
                SUAIIDServer(requireContext()).setSetting()
            }
        }


        mainview.findViewById<TextView>(R.id.versionName).setText("Версия 1.2.2 fix pro.guap x3")
        // Builds a plain-text share intent from R.string.shareText and shows the system chooser;
        // the cast requires the view's context to be a MainActivity, and any exception is only
        // printed.
        mainview.findViewById<CardView>(R.id.share_app_btn).setOnClickListener {
            try {
                val activity = (it.context as MainActivity)
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.setType("text/plain")
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.shareText)
                )
                activity.startActivity(Intent.createChooser(sendIntent, ""))
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mainview
    }

    /**
     * Wraps the callback-based RaspServer request as a suspend call: it resumes with false on
     * error, or, once the weeks arrive, saves them, stores the group and its id in settings,
     * clears prep and prep_id, and resumes with true.
     */
    suspend fun getRaspNotProGuap( group: String ): Boolean = suspendCoroutine { cont ->
        Utils(context).apply {
            val settings = loadSettings()
            // The group must appear in settings.allGroups.names, since its position there picks
            // the id at the same index in allGroups.ids.
            val group_id = settings.allGroups.ids[settings.allGroups.names.indexOf(group)]
            RaspServer(context).apply {
                setOnError { cont.resume(false) }
                getGroup(group_id, object : RaspServer.OnGroupRequest{
                    override fun onWeek(week: List<Week>) {
                        // Settings are read again here instead of reusing the earlier copy, so
                        // values saved while the request was running are kept.
                        val settings = loadSettings()
                        settings.group_id = group_id
                        settings.prep = ""
                        settings.prep_id = ""
                        settings.group = group
                        saveWeeks(week)
                        saveSettings(settings)
                        cont.resume(true)
                    }
                })
            }
        }
    }

    /**
     * On success the saved User gets the new group, both group labels are refreshed, and the
     * onUpdateNewsRasp and onUpdateRasp callbacks of the activity-scoped RaspViewModel are invoked
     * if set.
     */
    fun changeGroup( group: String ) {
        PocketSnackBar(mainview.findViewById<CoordinatorLayout>(R.id.containerProfile), Snackbar.LENGTH_INDEFINITE).setText("Меняем группу...").show()
        launch {
            // The schedule, which is stored as it arrives, is requested only once the back end
            // accepted the group, and the user's group is saved only if both succeed.
            val group_set = async { SUAIIDServer(requireContext()).setSetting(group) }
            val group_raps = async(start = CoroutineStart.LAZY) { getRaspNotProGuap(group) }
            if (group_set.await() && group_raps.await()) {
                Utils(context).also {
                    val user = it.loadUser()
                    user.group = group
                    it.saveUser(user)
                }
                val newGroup = Utils(context).loadUser().group
                mainview.findViewById<TextView>(R.id.group).text = "Группа: $newGroup"
                mainview.findViewById<TextView>(R.id.group_user).text = newGroup
                PocketSnackBar(mainview.findViewById<CoordinatorLayout>(R.id.containerProfile), Snackbar.LENGTH_SHORT).setText("Группа изменена!").show()
                ViewModelProvider(requireActivity()).get(RaspViewModel::class.java).also {
                    it.onUpdateNewsRasp?.invoke()
                    it.onUpdateRasp?.invoke()
                }
            } else {
                // If setSetting returned false the lazy job was never started, and cancelling it
                // keeps it from ever running; if it already finished with false, cancel has no
                // effect.
                group_raps.cancel()
                PocketSnackBar(mainview.findViewById<CoordinatorLayout>(R.id.containerProfile), Snackbar.LENGTH_SHORT).setText("Не удалось поменять группу").show()

            }
        }

    }


    /**
     * Implemented by the host context to open the SUAI card; see onOpenSUAICard.
     */
    interface OnOpenSUAICard{fun OpenSUAI_ID()}
    /**
     * ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps; the address comes
     * from R.string.email_host, and if no app can handle it the exception is only printed.
     */
    private fun openEmail() {
        try{
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.email_host)))

            intent.putExtra(Intent.EXTRA_SUBJECT, "Тема сообщения")

            intent.putExtra(Intent.EXTRA_TEXT, "Текст…")
            startActivity(intent)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStartAuth() {
    }

    override fun onErrorAuth() {

    }

    override fun onStartLoad() {
    }

    /**
     * A non-cancellable dialog confirms the added account and, on OK, restarts MainActivity on the
     * profile page so the screen is rebuilt with the new data.
     */
    override fun onFinishLoad() {
        context?.also {
            AlertPocket(it)
                .setTitle("Аккаунт pro.guap добавлен!")
                .setTextBody("Теперь вам доступны задания из личного кабинета ГУАП, а так же вся справочная информация об преподавателях.")
                .setPositive("ОК") {
                    dismiss()
                    // The activity is captured before startActivity so the old instance can be
                    // finished afterwards; if the fragment is detached it is null and nothing is
                    // finished.
                    val activ = activity
                    startActivity(
                        Intent(this@ProfileFragment.context, MainActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("page", "profile")
                    )
                    CustomIntent.customType(this@ProfileFragment.context, "fadein-to-fadeout")
                    activ?.finish()
                }.apply {
                    setCancelable(false)
                    show()
                }
        }
    }

    override fun onSuccessAuth() {
    }

    override fun onErrorLoad() {
    }
}
