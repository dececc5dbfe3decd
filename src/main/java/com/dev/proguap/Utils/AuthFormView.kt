/*
 * A login form view that inflates its own layout once, when it is first attached to a window, and
 * enables its submit button only while both the login and password fields hold text. Pressing the
 * button locks the fields, swaps the button for a progress bar and calls Server.AuthGuap on the
 * main dispatcher. On success it saves the credentials through Utils and calls selectGroup.
 * selectGroup runs the tasks and prep requests in parallel on IO, and swaps the views back once
 * both return true. On an auth failure, onError restores the form. OnAuthListener receives each
 * stage, and initAuthBlock must be called only after attachment, because it reads the lateinit
 * mainview.
 */
package com.dev.proguap.Utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.dev.proguap.R
import com.dev.proguap.Data.repositories.RaspServer
import com.dev.proguap.Data.repositories.SUAIIDServer
import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.obj.Task
import com.google.android.material.card.MaterialCardView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AuthFormView : RelativeLayout, CoroutineScope {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)


    /**
     * Launched coroutines default to the main thread. This context carries no Job, so there is no
     * scope-wide cancellation tied to the view.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main
    var error = false


    var onAuthListener: OnAuthListener? = null

    /**
     * Order of calls: onStartAuth, then onSuccessAuth or onErrorAuth. After a success comes
     * onStartLoad, then onErrorLoad from any server error or onFinishLoad when tasks and prep both
     * succeed.
     */
    interface OnAuthListener {
        fun onSuccessAuth()
        fun onErrorAuth()
        fun onStartLoad()
        fun onErrorLoad()
        fun onFinishLoad()
        fun onStartAuth()
    }

    /**
     * login and password record whether each field is non-empty. initButton arms the button only
     * when both are true.
     */
    var login = false
    var password = false
    var hidePassword = true
    /**
     * Guards against a second attach, which would otherwise inflate and add a duplicate copy of
     * the layout.
     */
    var attachLayout = false
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!attachLayout) {
            attachLayout = true
            // Inflating with a null parent ignores the XML root's layout params, so addView
            // applies default ones.
            mainview = LayoutInflater.from(context).inflate(R.layout.auth_view_block, null, false)
            this.addView(mainview)
        }

    }

    /**
     * Throws UninitializedPropertyAccessException if called before onAttachedToWindow has set
     * mainview.
     */
    fun initAuthBlock() {
        bind(mainview)
    }

    lateinit var mainview: View
    fun bind(v: View) {
        v.findViewById<ImageView>(R.id.hide_pass).setOnClickListener {
            // Each click flips between the plain-text and masked transformation and swaps the icon
            // to match.
            if (hidePassword) {
                hidePassword = false
                v.findViewById<ImageView>(R.id.hide_pass)
                    .setImageResource(R.drawable.ic_show_pass)
                (v.findViewById<EditText>(R.id.password)).transformationMethod =
                    HideReturnsTransformationMethod.getInstance();

            } else {
                hidePassword = true
                v.findViewById<ImageView>(R.id.hide_pass)
                    .setImageResource(R.drawable.ic_hide_pass)
                (v.findViewById<EditText>(R.id.password)).transformationMethod =
                    PasswordTransformationMethod.getInstance();
            }
        }


        // Every edit updates the matching flag and re-evaluates the button, so clearing either
        // field disables submission again.
        iniBgEditText(
            v.findViewById(R.id.login),
            v.findViewById(R.id.login_bg)
        ) {
            login = it.isNotEmpty()
            initButton()
        }
        iniBgEditText(
            v.findViewById(R.id.password),
            v.findViewById(R.id.password_bg)
        ) {
            password = it.isNotEmpty()
            initButton()
        }
        // The watchers are registered above before this prefill, so setText fires them. If both a
        // login and a password were saved, the button becomes active straight away.
        val user = Utils(context).loadUser()
        if (user.prologin != "")
            v.findViewById<EditText>(R.id.login).setText(user.prologin)
        if (user.propass != "")
            v.findViewById<EditText>(R.id.password).setText(user.propass)

    }


    fun changeEnableTextView(state: Boolean) {
        mainview.findViewById<EditText>(R.id.password)?.let {
            it.isEnabled = state
        }
        mainview.findViewById<EditText>(R.id.login)?.let {
            it.isEnabled = state
        }
    }


    private fun initButton() {
        if ((login and password)) {

            mainview.findViewById<RelativeLayout>(R.id.button_auth)?.let {
                it.alpha = 1f
            }
            // Runs on every keystroke while both fields are filled, replacing the previous click
            // listener each time.
            mainview.findViewById<RelativeLayout>(R.id.button_auth)?.let {
                it.setOnClickListener {
                    changeEnableTextView(false)
                    // Credentials are read at click time, not when the button was armed.
                    val login = mainview.findViewById<EditText>(R.id.login)?.text.toString()
                    changeViews(
                        mainview.findViewById<RelativeLayout>(R.id.button_auth), mainview.findViewById<ProgressBar>(
                            R.id.progress))
                    // Removing the listener blocks a second submit while the request is pending.
                    // onError re-arms it through initButton.
                    mainview.findViewById<RelativeLayout>(R.id.button_auth).setOnClickListener(null)
                    val password = mainview.findViewById<EditText>(R.id.password)?.text.toString()
                    mainview.findViewById<MaterialCardView>(R.id.error_block)?.let {
                        it.visibility = View.GONE
                    }
                    val server = Server(mainview.context)
                    // A transport error and a negative auth result both end in onErrorAuth
                    // followed by onError.
                    server.setOnError {
                        onAuthListener?.onErrorAuth()
                        onError()
                    }

                    onAuthListener?.onStartAuth()
                    launch(Dispatchers.Main) {
                        server.AuthGuap(login, password, object : Server.OnAuthListener {
                            override fun OnAuth(is_Auth: Boolean) {
                                if (is_Auth) {
                                    val user = Utils(mainview.context).loadUser()
                                    user.propass = password
                                    user.prologin = login
                                    Utils(mainview.context).saveUser(user)
                                    onAuthListener?.onSuccessAuth()
                                    selectGroup()
                                } else {
                                    onAuthListener?.onErrorAuth()
                                    onError()
                                }
                            }
                        })
                    }
                }
            }
        } else {
            mainview.findViewById<RelativeLayout>(R.id.button_auth)?.let {
                it.alpha = 0.7f
            }
            mainview.findViewById<RelativeLayout>(R.id.button_auth)?.let {
                it.setOnClickListener(null)
            }
        }
    }

    /**
     * Undoes the submit step: it unlocks the fields, reverses the changeViews order so the
     * progress bar hides and the button shows, reveals the error card and re-runs initButton.
     */
    fun onError() {
        changeEnableTextView(true)
        changeViews(
            mainview.findViewById<ProgressBar>(
                R.id.progress
            ), mainview.findViewById<RelativeLayout>(R.id.button_auth)
        )
        mainview.findViewById<MaterialCardView>(R.id.error_block)?.let {
            it.visibility = View.VISIBLE
        }
        initButton()
    }

    /**
     * Passes 0f for v1 and 1f for v2 to Utils.animateView, so the first view fades out and the
     * second fades in.
     */
    fun changeViews(v1: View?, v2: View?) {
        Utils.animateView(0f, null, v1)
        Utils.animateView(1f, null, v2)
    }

    /**
     * The background uses bg_selectable when the text is empty and bg_selectable_active otherwise.
     * The optional callback gets the full current text on every change.
     */
    fun iniBgEditText(editText: EditText, bg: View, listenerChange: ((String) -> Unit)? = null) {
        bg.alpha = 1f
        editText.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() == "") {
                    bg.setBackgroundResource(R.drawable.bg_selectable)
                } else {
                    bg.setBackgroundResource(R.drawable.bg_selectable_active)
                }
                listenerChange?.invoke(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    lateinit var raspServer: RaspServer
    lateinit var server: Server
    lateinit var suaiidServer: SUAIIDServer
    /**
     * Creates new server instances and stores them in the fields; getPrep and getTasks use the
     * server field, so they depend on this assignment. Any of the three error handlers reports
     * onErrorLoad.
     */
    fun selectGroup() {
        raspServer = RaspServer(context)
        server = Server(context)
        suaiidServer = SUAIIDServer(context)
        suaiidServer.setOnError {
            onAuthListener?.onErrorLoad()
        }
        server.setOnError {
            onAuthListener?.onErrorLoad()
        }
        raspServer.setOnError {
            onAuthListener?.onErrorLoad()
        }
        error = false

        onAuthListener?.onStartLoad()



        // The setSetting job is started but never awaited. The tasks and prep jobs run
        // concurrently, and the code waits on prep before tasks.
        launch(Dispatchers.IO) {
            async(Dispatchers.IO) {
                SUAIIDServer(context).setSetting()
            }
            val getDeadlines = async(Dispatchers.IO) {
                getTasks()
            }
            val getpreps = async(Dispatchers.IO) {
                getPrep()
            }
            // If prep yields false, the coroutine returns without restoring the button or calling
            // onFinishLoad.
            if(!getpreps.await()) return@launch

            if (getDeadlines.await()) {
                // View changes and the finish callback must run on the main thread, hence the
                // switch from IO.
                launch(Dispatchers.Main) {
                    changeViews(
                        mainview.findViewById<ProgressBar>(
                            R.id.progress
                        ), mainview.findViewById<RelativeLayout>(R.id.button_auth)
                    )
                    onAuthListener?.onFinishLoad()
                }
            }
        }

    }

    /**
     * Turns the callback of server.prep into a suspend result of true. The continuation must be
     * resumed at most once, or suspendCoroutine throws IllegalStateException.
     */
    suspend fun getPrep() = suspendCoroutine<Boolean> {
        server.prep {
            it.resume(true)
        }


    }


    /**
     * Persists the received task list through Utils before resuming, so the saved tasks are in
     * place when getDeadlines completes.
     */
    suspend fun getTasks() = suspendCoroutine<Boolean> {
        server.getTasks(object : Server.OnTasksListener {
            override fun OnTasks(tasks: List<Task>) {
                Utils(context).saveTasks(tasks)
                it.resume(true)
            }

        }, "")
    }


}
