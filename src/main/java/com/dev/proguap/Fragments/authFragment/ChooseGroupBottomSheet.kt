package com.dev.proguap.Fragments.authFragment

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dev.proguap.Adapters.viewHolders.SearchItem
import com.dev.proguap.Adapters.viewHolders.SearchViewHolder
import com.dev.proguap.Data.repositories.RaspServer
import com.dev.proguap.Fragments.listTasksFragment.AddTasksBottomSheet
import com.dev.proguap.Fragments.raspGuap.Obj.AllGroups
import com.dev.proguap.Fragments.raspGuap.Utils.MainSearchView
import com.dev.proguap.R
import com.dev.proguap.Utils.BottomSheetPocket
import com.dev.proguap.Utils.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telbera.delegateadapterlibrary.DelegateManager

/**
 * Group picker. Lists the group names stored in Settings, downloading them first when none are
 * stored, and filters them by the search text. A pick closes the sheet and passes the name, as it
 * stands in AllGroups.names, to the host's SelectGroupSuccess.
 */
class ChooseGroupBottomSheet : BottomSheetPocket(R.layout.bottom_sheet_group_and_prep, R.id.bottom_search) {

    var onCloseListener: MainSearchView.OnCloseListener? = null
    var onSelectGroupSuccess: AuthFragment.SelectGroupSuccess? = null

    var data: List<SearchItem> = ArrayList()

    fun OpenSheet(activity: Activity) {
        onCloseListener = activity as? MainSearchView.OnCloseListener
        onSelectGroupSuccess = activity as? AuthFragment.SelectGroupSuccess
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        Open(activity)
        containerView?.let {
            AddTasksBottomSheet.initKeyboardUp(activity, it, it.findViewById(R.id.addPadding))
        }
    }

    override fun OnClose() {
        SearchViewHolder.onClickListener = null
        data = ArrayList()

        onCloseListener?.Close()
    }

    override fun bottomSheetCallback(newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                containerView?.findViewById<EditText>(R.id.search)?.isEnabled = false
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                containerView?.findViewById<EditText>(R.id.search)?.isEnabled = true
            }
        }
    }

    override fun bind(v: View) {
        // The layout is shared with the timetable search, whose labels these are by default.
        v.findViewById<TextView>(R.id.Title).text = "Выберите группу"
        v.findViewById<TextView>(R.id.type_search).text = "Номер группы"
        // Without a way to close, the close button is hidden; a pick is then the only way out.
        v.findViewById<RelativeLayout>(R.id.closeBlock).visibility =
            if (is_can_close) View.VISIBLE else View.GONE
        v.findViewById<ImageView>(R.id.closeSearch).setOnClickListener { Close() }
        v.findViewById<CardView>(R.id.refresh).setOnClickListener { loadGroups() }

        val search = v.findViewById<EditText>(R.id.search)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchGroup(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
        search.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                MainSearchView.hideSoftKeyboard(search)
                return@setOnKeyListener true
            }
            false
        }

        SearchViewHolder.onClickListener = { item -> select(item.name) }

        v.findViewById<LinearLayout>(R.id.search_info).visibility = View.GONE
        v.findViewById<LinearLayout>(R.id.errLayoutDialog).visibility = View.GONE
        v.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

        val groups: AllGroups? = Utils(v.context).loadSettings().allGroups
        if (groups?.names.isNullOrEmpty()) loadGroups()
        else showGroups(groups!!)
    }

    /**
     * Downloads the group list with the progress view up, and stores it in Settings. A failure
     * shows the error dialog, whose refresh button calls this again.
     */
    fun loadGroups() {
        val v = containerView ?: return
        v.findViewById<LinearLayout>(R.id.errLayoutDialog).visibility = View.GONE
        v.findViewById<LinearLayout>(R.id.errLayout).visibility = View.GONE
        v.findViewById<RecyclerView>(R.id.list).visibility = View.GONE
        v.findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE

        val context = v.context
        RaspServer(context).apply {
            setOnError { showLoadError() }
            getAllGroup { groups ->
                if (groups?.names.isNullOrEmpty()) {
                    showLoadError()
                    return@getAllGroup
                }
                val utils = Utils(context)
                val settings = utils.loadSettings()
                settings.allGroups = groups
                utils.saveSettings(settings)

                // The sheet may have been closed while the request ran.
                if (containerView != null) showGroups(groups)
            }
        }
    }

    private fun showLoadError() {
        containerView?.let {
            it.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            it.findViewById<LinearLayout>(R.id.errLayoutDialog).visibility = View.VISIBLE
        }
    }

    private fun showGroups(groups: AllGroups) {
        containerView?.let {
            it.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            it.findViewById<RecyclerView>(R.id.list).apply {
                visibility = View.VISIBLE
                alpha = 1f
            }
        }
        val names = groups.names
        val ids = groups.ids
        data = names.indices.map { SearchItem(ids?.getOrNull(it) ?: "", names[it], false) }
        searchGroup(containerView?.findViewById<EditText>(R.id.search)?.text?.toString() ?: "")
    }

    /**
     * Case-insensitive substring match on the name; a blank text lists every group.
     */
    fun searchGroup(text: String) {
        val query = text.trim().lowercase()
        val list = data.filter { it.name.lowercase().contains(query) }

        containerView?.findViewById<LinearLayout>(R.id.errLayout)?.visibility =
            if (list.isEmpty() && data.isNotEmpty()) View.VISIBLE else View.GONE

        initList(list)
    }

    fun initList(items: List<SearchItem>) {
        val list = containerView?.findViewById<RecyclerView>(R.id.list) ?: return
        if (list.layoutManager == null)
            list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.VERTICAL, false)
        list.adapter = DelegateManager(items.toMutableList())
            .addHolder(SearchViewHolder(list.context))
            .build()
    }

    /**
     * In the sign-in flow (the user is not signed in yet) the pick becomes the user's group, and a
     * user without a VK token becomes a schedule-only user. Elsewhere (Profile) the host saves the
     * group itself once the change has gone through.
     */
    private fun select(name: String) {
        val utils = Utils(containerView?.context)
        val user = utils.loadUser()
        if (!user.is_auth) {
            user.group = name
            if (user.vk_token == "") user.is_auth_rasp = true
            utils.saveUser(user)
        }

        containerView?.findViewById<EditText>(R.id.search)?.let { MainSearchView.hideSoftKeyboard(it) }
        is_can_close = true
        Close()
        onSelectGroupSuccess?.selectGroup(name)
    }
}
