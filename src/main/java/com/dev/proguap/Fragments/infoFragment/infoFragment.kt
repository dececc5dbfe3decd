/*
 * Shows an information screen with a two-column grid of topic tiles and a search field that can
 * replace the grid with a list of matching faculties, pulpits and teachers. The tile list is built
 * once per fragment instance in onCreateView, and content then wires the grid, the search field
 * and the click handlers. Text typed into the search field goes through a debounced RxJava subject
 * to initSearch, which filters stored data on the IO dispatcher and posts an adapter back on the
 * main thread. Tile clicks and search-result clicks both end in transaction, which opens
 * PodInfoFragment in the child container. mainView and activeSearch are the state shared by these
 * methods.
 */
package com.dev.proguap.Fragments.infoFragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dev.proguap.Adapters.AdapterSearchInfo
import com.dev.proguap.Adapters.viewHolders.ItemInfo
import com.dev.proguap.Adapters.viewHolders.ItemInfoViewHolder
import com.dev.proguap.Fragments.infoFragment.PodInfo.PodInfoFragment
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.google.android.material.card.MaterialCardView
import com.telbera.delegateadapterlibrary.DelegateManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext
import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class infoFragment : Fragment(), CoroutineScope {

    /**
     * Only the Main dispatcher is given, so a launch call with no dispatcher argument runs on the
     * UI thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Set in onCreateView and read by every other method through findViewById; it stays null until
     * the first inflation.
     */
    var mainView: View? = null
    /**
     * Written only by searchShow and read by onTextChanged to decide whether the search block is
     * already visible.
     */
    var activeSearch: Boolean = false;
    var items: MutableList<Any>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainView = inflater.inflate(R.layout.fragment_info, container, false)

        // Because of this null check, the tile list is built once per instance and reused when the
        // view is recreated, so the login and PREPS checks below run only the first time.
        if (items == null) {
            items = arrayListOf<Any>()

            items?.add(
                ItemInfo(
                    10,
                    resources.getString(R.string.raspr_exams),
                    R.drawable.ic_exams
                )
            )

            val user = Utils(context).loadUser()

            // A logged-out user gets 8 tiles. A user with auth cookies gets 9, or 10 when PREPS
            // text is also stored. Insertion order is the grid order.
            if (user.authCookies != "") {
                if (Utils(context).loadText(Utils.PREPS) != "") {
                    items?.add(
                        ItemInfo(
                            1,
                            resources.getString(R.string.prepod_name),
                            R.drawable.ic_prepod
                        )
                    )
                }
                items?.add(ItemInfo(8, getString(R.string.material), R.drawable.ic_material))
            }

            items?.add(
                ItemInfo(
                    2,
                    resources.getString(R.string.instituts_and_facultets),
                    R.drawable.ic_facultets
                )
            )
            items?.add(
                ItemInfo(
                    0,
                    resources.getString(R.string.menu_navigation),
                    R.drawable.ic_navigation
                )
            )
            items?.add(ItemInfo(3, resources.getString(R.string.otdels), R.drawable.ic_otdels))
            items?.add(ItemInfo(4, resources.getString(R.string.priem_komis), R.drawable.ic_proem))
            items?.add(
                ItemInfo(
                    5,
                    resources.getString(R.string.inostran_student),
                    R.drawable.ic_student
                )
            )
            items?.add(ItemInfo(6, resources.getString(R.string.med_center), R.drawable.ic_medicin))
            items?.add(ItemInfo(7, resources.getString(R.string.vaina_otdel), R.drawable.ic_vaina))
        }

        // Dispatchers.Main posts this block, so content runs after onCreateView has returned the
        // view. The elvis return skips wiring if no view was inflated.
        launch {
            val view = mainView ?: return@launch
            content(view)
        }

        return mainView
    }

    /**
     * Must run after mainView is set, because EditTextInit and the later callbacks look up views
     * through mainView rather than through v.
     */
    fun content(v: View) {
        v.findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(
            v.findViewById<RecyclerView>(R.id.recycler).context,
            RecyclerView.VERTICAL,
            false
        )

        EditTextInit()

        // Returning false leaves the key event unconsumed. Enter only hides the keyboard and
        // starts no search, because searching is driven by text changes.
        v.findViewById<EditText>(R.id.search).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER -> {
                        hideSoftKeyboard(v.findViewById<EditText>(R.id.search))
                    }
                }
            }
            false
        }

        v.findViewById<RecyclerView>(R.id.recycler_items).layoutManager =
            GridLayoutManager(v.context, 2, RecyclerView.VERTICAL, false)
        // items is non-null here because onCreateView fills it before launching content. The
        // adapter gets a copy of the list.
        v.findViewById<RecyclerView>(R.id.recycler_items).adapter =
            DelegateManager(items!!.toMutableList())
                .addHolder(ItemInfoViewHolder(v.context)).build()

        // The handler is assigned on the class rather than on an adapter instance, so the lambda
        // from the most recent content call handles every tile click. The tile's numeric id is
        // passed on as the navigation target.
        ItemInfoViewHolder.OnClickItem = {
            initCards(v, it)
        }

        Utils.animateView(1F, null, v.findViewById<RecyclerView>(R.id.recycler_items))
    }

    fun initCards(v: View, index: Int) {

        // If mainView or the search field is missing, the elvis return leaves the method before
        // navigating.
        hideSoftKeyboard(
            mainView?.findViewById<EditText>(R.id.search) ?: return
        )

        transaction(index)
    }

    /**
     * Creates a fresh subject for each call. debounce(400 ms) emits only the last text after 400
     * ms without changes. For example, typing three characters 100 ms apart produces a single
     * initSearch call with the full text, 400 ms after the last keystroke.
     */
    fun EditTextInit() {
        val searchPublishSubject = PublishSubject.create<String>()

        searchPublishSubject.debounce(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(strings: String) {
                    initSearch(strings)
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })

        mainView?.findViewById<EditText>(R.id.search)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // While the search is inactive, the first non-blank text switches the search block
                // on and sends the untrimmed text. While it is active, blank text switches back to
                // the tile grid and any other text is sent trimmed.
                if (activeSearch) {
                    if (!(charSequence.isEmpty() || charSequence.isBlank())) {
                        searchPublishSubject.onNext(charSequence.toString().trim())
                    } else {
                        searchShow(false)
                    }
                } else {
                    if (!(charSequence.isBlank() || charSequence.isEmpty())) {
                        searchShow(true)
                        searchPublishSubject.onNext(charSequence.toString())
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        // Plain text with suggestions disabled.
        mainView?.findViewById<EditText>(R.id.search)?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }

    /**
     * activeSearch is updated at once, before any animation. The outgoing block is faded to 0. In
     * the listener it is set to GONE, and the other block is set to alpha 0, made visible and
     * faded to 1.
     */
    fun searchShow(active: Boolean) {
        if (active) {
            activeSearch = true
            Utils.animateView(
                0f,
                Utils.OnEventListener {
                    mainView?.findViewById<LinearLayout>(R.id.infoBlock)?.visibility = LinearLayout.GONE
                    mainView?.findViewById<MaterialCardView>(R.id.blocSearch)!!.alpha = 0f
                    mainView?.findViewById<MaterialCardView>(R.id.blocSearch)!!.visibility = MaterialCardView.VISIBLE
                    Utils.animateView(1f, null, mainView?.findViewById<MaterialCardView>(R.id.blocSearch))
                },
                mainView?.findViewById<LinearLayout>(R.id.infoBlock)
            )
        } else {
            activeSearch = false
            Utils.animateView(
                0f,
                Utils.OnEventListener {
                    mainView?.findViewById<MaterialCardView>(R.id.blocSearch)!!.visibility = MaterialCardView.GONE
                    mainView?.findViewById<LinearLayout>(R.id.infoBlock)?.alpha = 0f
                    mainView?.findViewById<LinearLayout>(R.id.infoBlock)?.visibility = LinearLayout.VISIBLE
                    Utils.animateView(1f, null, mainView?.findViewById<LinearLayout>(R.id.infoBlock))
                },
                mainView?.findViewById<MaterialCardView>(R.id.blocSearch)
            )
        }
    }

    fun initSearch(searching: String) {
        // Reading and filtering stored data happens off the UI thread. Views are touched only in
        // the nested Main launch below.
        launch (Dispatchers.IO) {
            val listSearch = arrayListOf<Any>()

            // Terminates the app when the query has no visible characters
            if (searching.trim { it <= ' ' }.replace(" ", "") == "") {
                exitProcess(0)
            }

            // Both the query and every name are lowercased with the same default locale, so
            // matching is a case-insensitive substring test.
            val search = searching.lowercase(Locale.getDefault())

            val utils = Utils(context)

            val facultets = utils.loadFacultets()

            val otdels = utils.loadPulpits()

            // Order of results: each faculty followed by its matching pulpits, then the
            // loadPulpits entries with their pulpits, then teachers. There is no de-duplication,
            // so a pulpit reachable from both lists can appear twice.
            facultets.forEach {

                if (it.name.lowercase(Locale.getDefault()).contains(search)) {
                    listSearch.add(it)
                }

                it.pulpits?.forEach { pulpit ->
                    if (pulpit.name.lowercase(Locale.getDefault()).contains(search)) {
                        listSearch.add(pulpit)
                    }
                }
            }

            otdels.forEach {
                if (it.name.lowercase(Locale.getDefault()).contains(search)) {
                    listSearch.add(it)
                }

                it.pulpits?.forEach { pulpit ->
                    if (pulpit.name.lowercase(Locale.getDefault()).contains(search)) {
                        listSearch.add(pulpit)
                    }
                }
            }

            // Teachers are searched only under the same condition that adds the teacher tile. The
            // three name parts are joined with spaces, so a query containing a space can match
            // across two parts.
            if (Utils(context).loadText(Utils.PREPS) != "" && Utils(context).loadUser().authCookies != "") {
                utils.LoadPrepsUser().forEach {
                    if ("${it.firstname} ${it.lastname} ${it.middlename}".lowercase(Locale.getDefault())
                            .contains(search)
                    ) {
                        listSearch.add(it)
                    }
                }
            }

            // errBlock is shown only when nothing matched. Each search builds a new adapter that
            // replaces the previous one in the recycler.
            launch (Dispatchers.Main) {
                if (listSearch.size == 0) {
                    mainView?.findViewById<LinearLayout>(R.id.errBlock)!!.visibility =
                        LinearLayout.VISIBLE
                } else {
                    mainView?.findViewById<LinearLayout>(R.id.errBlock)!!.visibility =
                        LinearLayout.GONE
                }

                val listAdapter = AdapterSearchInfo(listSearch)

                // The clicked search item itself becomes the navigation target. Tile clicks pass
                // an Int instead.
                listAdapter.setOnClickListener {
                    hideSoftKeyboard(
                        mainView?.findViewById<EditText>(R.id.search)!!
                    )
                    transaction(it!!)
                }

                mainView?.findViewById<RecyclerView>(R.id.recycler)!!.adapter = listAdapter
            }
        }
    }

    /**
     * Runs on Main, so it can be called from any thread. The cast throws if the host activity is
     * not a MainActivity.
     */
    fun transaction(target: Any) {
        launch (Dispatchers.Main) {
            (activity as MainActivity).stackPager.add("")

            val fragmentTransaction = childFragmentManager.beginTransaction()

            fragmentTransaction.replace(
                R.id.container_chaild,
                PodInfoFragment.newInstance(target)
            )

            // Each opened page is pushed under the name "info", so Back pops the child fragment
            // and returns to this screen.
            fragmentTransaction.addToBackStack("info")

            fragmentTransaction.commit()
        }
    }

    fun hideSoftKeyboard(view: View) {
        // The InputMethodManager is taken from the search field's context, but the window token
        // comes from the view passed in. The !! throws if the search field is not in mainView.
        val inputMethodManager: InputMethodManager =
            mainView?.findViewById<EditText>(R.id.search)!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken, 0
        )
    }

    companion object {
        fun newInstance(): infoFragment {
            return infoFragment()
        }

    }
}
