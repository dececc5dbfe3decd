/*
 * Runs the login screen. It starts VK login, then either hands off to the ProGuap credentials flow
 * or, once a group is chosen, loads schedule data in parallel and leaves for the main or schedule
 * activity. The fragment is its own coroutine scope on the Main dispatcher. The suspend helpers
 * wrap server callbacks in suspendCoroutine, so selectGroup can start them with async and await
 * their results. The `loging` flag and the Lottie end listener share navigation: whichever of
 * loading and animation finishes later calls toMainActivity. The `error` flag, raised by
 * showRefresh when a server reports an error, blocks that navigation until a retry.
 */
package com.dev.proguap.Fragments.authFragment

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.dev.proguap.Data.repositories.RaspServer
import com.dev.proguap.Data.repositories.SUAIIDServer
import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.Fragments.raspGuap.Obj.AllGroups
import com.dev.proguap.Fragments.raspGuap.Obj.AllPreps
import com.dev.proguap.Fragments.raspGuap.Obj.Settings
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.RaspActivity
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.Task
import com.dev.proguap.obj.User
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKScope

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import maes.tech.intentanim.CustomIntent

class AuthFragment : Fragment(), CoroutineScope {

    /**
     * A launch that names no dispatcher, such as the one in vkAuthSuccess, runs on the main
     * thread, so it can touch views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Set from the host context in onCreateView; stays null when the host does not implement the
     * interface, so every call on it uses ?. and then does nothing.
     */
    var onOpenProGuapAuth: OnOpenProGuapAuth? = null
    var onOpenSelectGroup: OnOpenSelectGroup? = null
    lateinit var mainView: View
    /**
     * These three are assigned only in selectGroup, so the suspend helpers that use them must run
     * after it.
     */
    lateinit var server: Server
    lateinit var raspServer: RaspServer
    lateinit var suaiidServer: SUAIIDServer
    /**
     * Set to true when loading ends while the animation still plays; the animation's end listener
     * reads it to decide whether to navigate.
     */
    var loging = false
    /**
     * Raised by showRefresh and cleared by selectGroup; while true, toMainActivity returns without
     * navigating.
     */
    var error = false

    interface OnOpenProGuapAuth {
        fun OpenGuapAuth()
    }

    interface OnOpenSelectGroup {
        fun SelectGroup(canClose: Boolean = false)
    }

    interface SelectGroupSuccess {
        fun selectGroup(group: String)
    }

    /**
     * Builds its own Server, which is not the field, and passes the result to GuapAuthListener
     * together with this coroutine and the fragment.
     */
    fun authGuap(prologin : String, propass : String){
        launch(Dispatchers.Main) {
            val server = Server(requireContext())
            server.AuthGuap(prologin, propass, GuapAuthListener(this, this@AuthFragment))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mainView = inflater.inflate(R.layout.fragment_auth_dev, container, false)
        try {
            // If the host lacks an interface, the cast throws and is swallowed; when the first
            // cast fails, both callbacks stay null.
            onOpenProGuapAuth = mainView.context as OnOpenProGuapAuth
            onOpenSelectGroup = mainView.context as OnOpenSelectGroup
        } catch (e: Exception) {

        }

        // VK's answer comes back to the host's onActivityResult, which saves the token and calls
        // vkAuthSuccess.
        mainView.findViewById<RelativeLayout>(R.id.authButton).setOnClickListener {
            // Skipped while the fragment has no activity; only the OFFLINE scope is requested.
            activity?.let { VK.login(it, arrayListOf(VKScope.OFFLINE)) }
        }

        mainView.findViewById<TextView>(R.id.rasp_auth).setOnClickListener {
            // Passes true as canClose.
            onOpenSelectGroup?.SelectGroup(true)
        }

        // The arguments bundle must exist, as it does when newInstance creates the fragment; true
        // starts authentication at once.
        if (arguments?.getBoolean("vkAuth")!!){
            vkAuthSuccess()
        }
        return mainView
    }

    /**
     * Fades out and disables the text block, progress block, schedule link and auth button.
     */
    fun hideAll(){
        hide(mainView.findViewById(R.id.textBlock), mainView.findViewById(R.id.progressBlock), mainView.findViewById(R.id.rasp_auth), mainView.findViewById(R.id.authButton))
    }

    /**
     * Shows the retry block after any server error. The `error` flag set here stops a
     * toMainActivity that was already pending.
     */
    fun showRefresh(){


        error = true

        // Fades out back and progressBlock, then makes refreshBlock visible and fades it in. Only
        // after that fade ends does the retry button get its listener.
        Utils.animateView(0f, {

            mainView.findViewById<LinearLayout>(R.id.refreshBlock).visibility = View.VISIBLE

            Utils.animateView(1f, {

                mainView.findViewById<RelativeLayout>(R.id.refreshError).setOnClickListener stop@{


                    Utils.animateView(0f, null, mainView.findViewById(R.id.refreshBlock))
                    Utils.animateView(1f, null, mainView.findViewById(R.id.back))

                    // Removed before the retry so that a second tap cannot start another
                    // selectGroup while the first one runs.
                    mainView.findViewById<RelativeLayout>(R.id.refreshError).setOnClickListener(null)

                    selectGroup()

                }

            }, mainView.findViewById<LinearLayout>(R.id.refreshBlock))

        }, mainView.findViewById<CoordinatorLayout>(R.id.back), mainView.findViewById(R.id.progressBlock))

    }

    /**
     * Runs on Main. It swaps the buttons for the progress block, starts both requests together,
     * and lets the settings result choose the next step.
     */
    fun vkAuthSuccess(){

        launch {

            mainView.findViewById<TextView>(R.id.text_progress).visibility = View.GONE

            hide(mainView.findViewById<RelativeLayout>(R.id.authButton), mainView.findViewById(R.id.rasp_auth))

            show(mainView.findViewById(R.id.progressBlock))

            // Not awaited, so saving the user's info may still be running when the branches below
            // act.
            async { vkAuthSuccessSaveInfoUser() }

            val isProGuap =  async { vkAuthSuccessGetSettings() }

            if (isProGuap.await()) {
                val user = Utils(context).loadUser()
                // Empty login and password mean no stored credentials, so the ProGuap form opens;
                // otherwise the stored pair is used to log in.
                if (user.prologin == "" && user.propass == "") {
                    onOpenProGuapAuth?.OpenGuapAuth()
                    hide(mainView.findViewById(R.id.textBlock), mainView.findViewById(R.id.progressBlock))
                } else {
                    authGuap(user.prologin, user.propass)
                    hide(mainView.findViewById(R.id.textBlock))
                }
                return@launch
            }else{
                // Without ProGuap, the login and schedule buttons come back and the spinner fades
                // out.
                show(mainView.findViewById<RelativeLayout>(R.id.authButton), mainView.findViewById(R.id.rasp_auth))

                hide(mainView.findViewById(R.id.progressBlock))
            }

        }

    }

    fun hideSwitch(hideView: View, showView: View) {

        hide(hideView)
        show(showView)

    }

    /**
     * Can run again on retry. It recreates the servers and error handlers, clears `error`, replays
     * the animation, and loads data on IO.
     */
    fun selectGroup(group : String = "") {


        hideAll()

        // Each run builds fresh server objects, so a retry has new error handlers attached.
        raspServer = RaspServer(context)
        server = Server(requireContext())
        suaiidServer = SUAIIDServer(requireContext())

        // Any of the three servers failing leads to the same retry block.
        suaiidServer.setOnError { s ->
            Log.e("ERRROR", "suaiid")
            showRefresh()
        }

        server.setOnError { s ->
            Log.e("ERRROR", "server")
            showRefresh()
        }

        raspServer.setOnError { s ->
            Log.e("ERRROR", "rasp")
            showRefresh()
        }


        error = false


        // Restarts the Lottie animation. From here on, whichever of animation and loading ends
        // last opens the next screen.
        setupAnimation()

        launch(Dispatchers.IO) {


                // Started together with the jobs below and never awaited, so its result does not
                // affect navigation.
                async (Dispatchers.IO) {
                         setGroupSetting()
                }

                val prepId = async (Dispatchers.IO) {
                    selectGroupPrepDataId()
                }

                val getRaspTask = async (Dispatchers.IO) {
                    selectGroupGetRasp()
                }

                val loadWeeksTask = async (Dispatchers.IO) {
                    selectGroupLoadWeek()
                }

                // The teachers come from the personal account, so only a user with its session
                // asks for them; a refusal would show the retry block to a schedule-only user.
                if (Utils(context).loadUser().authCookies != "") async (Dispatchers.IO) {
                    loadPrep()
                }

                // The awaits are ordered, but all jobs already run at once. A false from the
                // teacher ids or the schedule ends the flow with no navigation.
                if (!prepId.await()) {
                    return@launch
                }

                if (!getRaspTask.await()) {
                    return@launch
                }

            // Checked and set on Main, where the animation ends, so the end cannot fall between.
            if (loadWeeksTask.await()) withContext(Dispatchers.Main) {
                // While the loading animation still runs, its end listener opens the next screen
                if (mainView.findViewById<LottieAnimationView>(R.id.animationBig)?.isAnimating!!) {
                    loging = true
                } else {
                    toMainActivity()
                }
            }


        }


    }

    /**
     * Picks the destination from is_auth_rasp and closes the auth screen.
     */
    internal fun toMainActivity() {

        if(error)
            return

        val savedUser = Utils(context).loadUser()

        // Saved before navigating, so the next launch sees a full user as authenticated; a
        // schedule-only user stays one.
        savedUser.is_auth = !savedUser.is_auth_rasp

        Utils(context).saveUser(savedUser)

        // Only a schedule-only user triggers the TrackUser call.
        if (savedUser.is_auth_rasp)
            SUAIIDServer(requireContext()).TrackUser(-3, -4)

        val intent = if (!savedUser.is_auth_rasp)
            Intent(
                mainView.context,
                MainActivity::class.java
            ) else
            Intent(mainView.context, RaspActivity::class.java)
        // NEW_TASK starts the activity in a task of its own. finish then closes the auth activity,
        // so back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        CustomIntent.customType(context, "fadein-to-fadeout")
        activity?.finish()

    }

    /**
     * Fades out the logo, fades in the progress block, and registers the end listener that pairs
     * with the `loging` flag.
     */
    private fun setupAnimation() {

        mainView.findViewById<LottieAnimationView>(R.id.animationBig)?.playAnimation()

        Utils.animateView(0f, null, view!!.findViewById<ImageView>(R.id.logo))
        Utils.animateView(1f, null, mainView.findViewById<LinearLayout>(R.id.progressBlock))

        mainView.findViewById<LottieAnimationView>(R.id.animationBig)?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Navigates only if loading finished during the animation; otherwise selectGroup
            // navigates itself.
            override fun onAnimationEnd(animation: Animator?) {
                if (loging) {
                    toMainActivity()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })

    }

    /**
     * Resumes with true once GetMaterials calls back. It never resumes with false and needs
     * `server` to be set.
     */
    suspend fun getMaterials(): Boolean = suspendCoroutine { continuation ->
        launch(Dispatchers.IO) {
            server.GetMaterials { continuation.resume(true) }
        }
    }

    /**
     * Resumes right after getDeadlines returns, without waiting for any callback from it.
     */
    suspend fun getDeadlines(): Boolean = suspendCoroutine { continuation ->
        launch(Dispatchers.IO) {
            suaiidServer.getDeadlines()
            continuation.resume(true)
        }
    }

    /**
     * Stores the group list in the saved settings, even when it is null, and then resumes with
     * true.
     */
    suspend fun getAllGroups(): Boolean = suspendCoroutine { continuation ->
        raspServer.getAllGroup(object : RaspServer.OnRequestAllGroup {
            override fun OnAllGroups(groups: AllGroups?) {
                Log.e("RESponse", "all group")
                val utils = Utils(context)
                val settings = utils.loadSettings()
                settings.allGroups = groups
                utils.saveSettings(settings)
                continuation.resume(true)
            }
        })
    }

    /**
     * Resumes with true when the prep callback fires.
     */
    suspend fun getPrep(): Boolean = suspendCoroutine { continuation ->
        server.prep { continuation.resume(true) }
    }

    /**
     * Saves the received tasks before resuming.
     */
    suspend fun getTasks(): Boolean = suspendCoroutine { continuation ->
        server.getTasks(object : Server.OnTasksListener {
            override fun OnTasks(tasks: List<Task>) {
                Utils(context).saveTasks(tasks)
                continuation.resume(true)
            }
        }, "")
    }

    /**
     * Stores the teacher list in the saved settings and resumes with true.
     */
    suspend fun getPrepDataID(): Boolean = suspendCoroutine { continuation ->
        raspServer.getAllPrep(object : RaspServer.OnRequestAllPrep {
            override fun OnAllPrep(allPreps: AllPreps) {
                Log.e("Response", "prepID")
                val settings = Utils(context).loadSettings()
                settings.allPreps = allPreps
                Utils(context).saveSettings(settings)
                continuation.resume(true)
            }
        })
    }

    /**
     * Example: names ["A","B"], ids ["1","2"] and group "B" give index 1 and id "2". A missing
     * list, or a group that is not listed (indexOf gives -1), throws, and the method returns
     * false.
     */
    suspend fun getRaspNotProGuap(): Boolean {
        val utils = Utils(context)
        val user = utils.loadUser()
        val settings = utils.loadSettings()
        return try {
            // Group id stored at the same position as the user's group name
            val groupId = settings.allGroups.ids[settings.allGroups.names.indexOf(user.group)]
            Log.e("Response", groupId)
            suspendCoroutine { continuation ->
                raspServer.getGroup(groupId, RaspNotProGuapGroupListener(utils, groupId, user, continuation))
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Chained requests: the user info is saved together with the group list, and resumes only
     * after both have arrived.
     */
    suspend fun getRasp(): Boolean = suspendCoroutine { continuation ->
        server.GetAllInfoForUser(object : Server.OnInfoUserListener {
            override fun OnUser(user: User) {
                raspServer.getAllGroup(object : RaspServer.OnRequestAllGroup {
                    override fun OnAllGroups(groups: AllGroups?) {
                        val utils = Utils(context)
                        val settings = utils.loadSettings()
                        settings.allGroups = groups
                        utils.saveSettings(settings)
                        utils.saveUser(user)
                        continuation.resume(true)
                    }
                })
            }
        })
    }

    /**
     * Copies only dayunix and week into the stored settings, keeping their other fields.
     */
    suspend fun loadActualWeeks(): Boolean = suspendCoroutine { continuation ->
        raspServer.getSetting(object : RaspServer.OnRequestSettings {
            override fun OnSettings(setings: Settings) {
                val utils = Utils(context)
                Log.e("Response", "actual week")
                val settings = utils.loadSettings()
                settings.dayunix = setings.dayunix
                settings.week = setings.week
                utils.saveSettings(settings)
                continuation.resume(true)
            }
        })
    }

    companion object {

        /**
         * Disables the views only after the fade to 0 ends.
         */
        fun hide(vararg v: View) {
            Utils.animateView(0f, { v.forEach { it.isEnabled = false } }, *v)

        }

        /**
         * Enables the views after the fade to 1 ends.
         */
        fun show(vararg v: View) {
            Utils.animateView(1f, { v.forEach { it.isEnabled = true } }, *v)
        }


        fun newInstance(vkAuth: Boolean = false): AuthFragment {

            val authFragment = AuthFragment()

            val arguments = Bundle()
            // Stored under "vkAuth", which onCreateView reads to start authentication at once.
            arguments.putBoolean("vkAuth", vkAuth)

            authFragment.arguments = arguments
            return authFragment

        }


        /**
         * Press feedback. Down shrinks the view. Up or move removes the listener, scales back to
         * 1, and reinstalls the listener after that 150 ms animation. Returning false lets the
         * click listener still get the events.
         */
        fun initTouchEventAnimate(v: View) {
            v.setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    animationTouch(view!!)
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_MOVE) {
                    v.setOnTouchListener(null)
                    animationTouch(view!!, { initTouchEventAnimate(v) }, 1f)
                }
                false
            }
        }

        /**
         * Scales to `size` (0.95 by default) over 150 ms and calls `end` when the animation ends.
         */
        fun animationTouch(view: View, end: (() -> Unit)? = null, size: Float = 0.95f) {
            view.animate().scaleX(size).scaleY(size)
                .setDuration(150)
                .setInterpolator(DecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        end?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    override fun onAnimationStart(animation: Animator?) {

                    }
                })
                .start()
        }


    }


}
