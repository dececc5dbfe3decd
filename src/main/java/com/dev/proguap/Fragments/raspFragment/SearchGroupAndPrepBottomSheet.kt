/*
 * Provides a searchable bottom sheet over allGroups and allPreps from the saved settings. bind
 * appends both to data and wires up the search field. Blank text shows the whole list, hidden and
 * not selectable. Any other text filters the names through searchGroup and makes rows selectable;
 * picking one reports it to the activity's OnSelectSuccess and closes the sheet. OnClose resets
 * the lists and the shared SearchViewHolder click handler, then notifies the activity's
 * OnCloseListener.
 */
package com.dev.proguap.Fragments.raspFragment

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dev.proguap.Adapters.viewHolders.SearchItem
import com.dev.proguap.Adapters.viewHolders.SearchViewHolder
import com.dev.proguap.Fragments.listTasksFragment.AddTasksBottomSheet
import com.dev.proguap.Fragments.raspGuap.Obj.Settings
import com.dev.proguap.Fragments.raspGuap.Utils.MainSearchView
import com.dev.proguap.R
import com.dev.proguap.Utils.BottomSheetPocket
import com.dev.proguap.Utils.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telbera.delegateadapterlibrary.DelegateManager

class SearchGroupAndPrepBottomSheet : BottomSheetPocket(R.layout.bottom_sheet_group_and_prep, R.id.bottom_search) {

    var onCloseListener: MainSearchView.OnCloseListener? = null
    var onSelectGroupSuccess: OnSelectSuccess? = null

    /**
     * Each cast the activity does not support is ignored and leaves that listener unchanged.
     * Resize mode is set before Open so the window shrinks for the keyboard, and initKeyboardUp
     * runs only if containerView is non-null after Open.
     */
    fun OpenSheet(activity: Activity) {
        try {
            onCloseListener = activity as MainSearchView.OnCloseListener
        } catch (ignored: Exception) {
        }
        try {
            onSelectGroupSuccess = activity as OnSelectSuccess
        } catch (ignored: Exception) {
        }
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        Open(activity)
        containerView?.let {
            AddTasksBottomSheet.initKeyboardUp(activity, it, it.findViewById(R.id.addPadding))
        }
    }

    /**
     * bind appends to data, so clearing it here stops the next opening from listing every item
     * twice. The click handler belongs to SearchViewHolder itself, so it is nulled to stop rows
     * calling into this closed sheet.
     */
    override fun OnClose() {
        searching = ArrayList()
        SearchViewHolder.onClickListener = null
        data = ArrayList()

        onCloseListener?.Close()
    }

    /**
     * The search field takes input only while the sheet is fully expanded; other states leave its
     * enabled flag as it was.
     */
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

    interface OnSelectSuccess {
        fun onSelect(search_item: SearchItem)
    }

    override fun bind(v: View) {
        val close = containerView?.findViewById(R.id.closeSearch) as ImageView?
        close?.setOnClickListener {
            Close()
        }

        // ids and names are parallel lists indexed by the size of names. Groups are added with
        // false and preps with true, so 2 groups and 1 prep give 3 items, groups first.
        val settings: Settings = Utils(containerView?.context).loadSettings()
        for (i in 0 until settings.allGroups.names.size) {
            data.add(SearchItem(settings.allGroups.ids[i], settings.allGroups.names[i], false))
        }
        for (i in 0 until settings.allPreps.names.size) {
            data.add(SearchItem(settings.allPreps.ids[i], settings.allPreps.names[i], true))
        }

        containerView?.findViewById<EditText>(R.id.search)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Whitespace-only text counts as empty: the full list comes back but stays
                // invisible with no click handler, and the error view gives way to the info view.
                if (s.toString().trim() == "") {
                    SearchViewHolder.onClickListener = null
                    containerView?.findViewById<RecyclerView>(R.id.list)?.apply {
                        alpha = 0f
                    }
                    initList(data)
                    containerView?.findViewById<LinearLayout>(R.id.errLayout)?.visibility = View.GONE
                    containerView?.findViewById<LinearLayout>(R.id.search_info)?.visibility = View.VISIBLE
                } else {
                    SearchViewHolder.onClickListener = { item ->
                        onSelectGroupSuccess?.onSelect(item)
                        Close()
                    }
                    containerView?.findViewById<RecyclerView>(R.id.list)?.apply {
                        alpha = 1f
                    }

                    containerView?.findViewById<LinearLayout>(R.id.search_info)?.visibility = View.GONE
                    searchGroup(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        containerView?.findViewById<EditText>(R.id.search)?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    MainSearchView.hideSoftKeyboard(containerView?.findViewById<EditText>(R.id.search))
                    return@setOnKeyListener true
                }
            }
            false
        }

        containerView?.findViewById<RecyclerView>(R.id.list)?.alpha = 0f
        initList(data)
    }

    var data: MutableList<SearchItem> = ArrayList()
    var searching: List<SearchItem> = ArrayList()
    /**
     * Matches names by substring, ignoring case, and keeps the order of data: text "m4" keeps
     * "M412" and drops "K41". An empty result still goes to initList, which clears the rows while
     * the error layout shows.
     */
    fun searchGroup(text: String) {
        val list: MutableList<SearchItem> = ArrayList()
        for (item in data) {
            if (item.name.toLowerCase().contains(text.toLowerCase())) {
                list.add(item)
            }
        }

        if (list.isEmpty()) {
            containerView?.findViewById<LinearLayout>(R.id.errLayout)?.visibility = View.VISIBLE
        } else {
            containerView?.findViewById<LinearLayout>(R.id.errLayout)?.visibility = View.GONE
        }

        initList(list)
    }

    /**
     * A null list leaves searching and the adapter untouched. Otherwise each call replaces the
     * layout manager, and the adapter is rebuilt over a copy of the list.
     */
    fun initList(items: List<SearchItem>?) {
        if (items != null) {
            searching = items
        }

        containerView?.findViewById<RecyclerView>(R.id.list)?.apply {
            layoutManager = LinearLayoutManager(containerView?.context, LinearLayoutManager.VERTICAL, false)
        }

        val context = containerView?.context
        items?.let { list ->
            context?.let { ctx ->
                containerView?.findViewById<RecyclerView>(R.id.list)?.apply {
                    adapter = DelegateManager<SearchItem>(list.toMutableList())
                        .addHolder(SearchViewHolder(ctx))
                        .build()
                }
            }
        }
    }
}
