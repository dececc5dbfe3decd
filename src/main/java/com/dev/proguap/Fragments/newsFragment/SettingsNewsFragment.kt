/*
 * Lets the user pick which news groups appear as feed tabs. content() reads two JSON group lists
 * on an IO coroutine, then on the main thread shows one switch per default group, switched on when
 * that id is also in the user's list. Switch clicks edit the user's map through a static listener
 * on SwitchViewHolder. Saving sends that map as a JSON "order" under "SetFeedOrder", reloads news
 * through NewsViewModel, shows a snackbar and calls content() again to rebuild the screen.
 */
package com.dev.proguap.Fragments.newsFragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.dev.proguap.Adapters.viewHolders.SwitchObject
import com.dev.proguap.Adapters.viewHolders.SwitchViewHolder
import com.dev.proguap.Data.repositories.SUAIIDServer
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.PocketSnackBar
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.News.NewsResponse
import com.dev.proguap.viewModels.NewsViewModel
import com.google.android.material.snackbar.Snackbar
import com.telbera.delegateadapterlibrary.DelegateManager

import java.util.HashMap
import java.util.Objects

import org.json.JSONArray
import org.json.JSONObject

import kotlinx.android.synthetic.main.fragment_settings_news.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettingsNewsFragment : Fragment() {
    /**
     * Set in onCreateView and read by content()'s main-thread block, where safe calls make each
     * view update do nothing while it is null.
     */
    var mainView: View? = null

    companion object {
        fun newInstance(): SettingsNewsFragment {
            return SettingsNewsFragment()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception content() throws directly is swallowed here; content() only starts
        // coroutines, so failures inside them are handled by their own try blocks.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                content()
            } catch (ex: Exception) {

            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainView = inflater.inflate(R.layout.fragment_settings_news, container, false)
        mainView?.apply {
            // Back removes the last entry of MainActivity's stackPager before popping the fragment
            // back stack, so the two stacks shrink together; nothing happens when fragmentManager
            // is null.
            back?.setOnClickListener {
                if (fragmentManager != null) {
                    (Objects.requireNonNull<FragmentActivity>(activity) as MainActivity).stackPager.removeAt(
                        (Objects.requireNonNull<FragmentActivity>(activity) as MainActivity).stackPager.size - 1
                    )

                    fragmentManager?.popBackStack()
                }
            }
        }
        return mainView
    }

    internal fun content() {
        // File reads and parsing run on IO, and views are touched only inside the nested Main
        // launch. Each call rebuilds the adapter and listener from freshly read data.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val jsonGroups = JSONArray(Utils(context).loadText(NewsResponse.GROUPS_JSON))
                val jsonDefaultGroups = JSONArray(Utils(context).loadText(NewsResponse.DEFAULT_JSON))
                // LinkedHashMap keeps insertion order, so the saved order follows the user file,
                // with groups switched on later appended at the end.
                val groups = LinkedHashMap<Int, String>()
                val groupsDefault = LinkedHashMap<Int, String>()
                val groupsSwitch = mutableListOf<Any>()

                for (i in 0 until jsonGroups.length()) {
                    val jObject = jsonGroups.getJSONObject(i)
                    // A repeated id overwrites the earlier name but keeps its first position in
                    // the map.
                    groups[jObject.getInt("id")] = jObject.getString("name")
                }

                for (i in 0 until jsonDefaultGroups.length()) {
                    val jObject = jsonDefaultGroups.getJSONObject(i)
                    groupsDefault[jObject.getInt("id")] = jObject.getString("name")
                }

                // A default group is switched on when the user already has it
                for (i in groupsDefault) {
                    // Example: user groups {1, 3} and defaults {1, 2, 3} give switches 1 on, 2
                    // off, 3 on, in default-list order.
                    var check = false
                    for (a in groups) {
                        if (i.key == a.key) check = true
                    }
                    groupsSwitch += SwitchObject(i.value, i.key, check)
                }

                GlobalScope.launch(Dispatchers.Main) {
                    context?.apply {
                        mainView?.recyclerGroups?.layoutManager =
                            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                        mainView?.recyclerGroups?.adapter =
                            DelegateManager(groupsSwitch)
                                .addHolder(SwitchViewHolder(this))
                                .build()


                        // The listener is a static field shared by every SwitchViewHolder, so this
                        // closure over groups is what all switches call until it is replaced by
                        // the next content() or cleared on save.
                        SwitchViewHolder.onClickListener = {
                            try {
                                // A group is dropped only when it is present and the switch is now
                                // off; in every other case the pair is added. Example: turning off
                                // id 2 removes it, while turning on id 5 appends (5, name).
                                var removed = false
                                for (i in groups) {
                                    if (i.key == it.id && !it.active) {
                                        groups.remove(it.id)
                                        removed = true
                                    }
                                }
                                if (!removed) groups += Pair(it.id, it.name)
                            } catch (ex: Exception) {

                            }

                            Log.e("USERS_GROUPS", groups.toString())
                        }
                    }

                    // The bounds change is animated so that containerGroups slides into view once
                    // the data is ready.
                    TransitionManager.beginDelayedTransition(
                        mainView?.containerMain as ViewGroup,
                        ChangeBounds().setInterpolator(DecelerateInterpolator())
                            .setDuration(200)
                    )
                    // Back and save are enabled only here, once the list is built, so the user
                    // cannot save before groups is filled.
                    mainView?.containerGroups?.visibility = LinearLayout.VISIBLE
                    mainView?.save_settings?.alpha = 1f
                    mainView?.back?.isEnabled = true
                    mainView?.save_settings?.isEnabled = true

                    mainView?.save_settings?.setOnClickListener { view: View? ->
                        mainView?.back?.isEnabled = false
                        mainView?.save_settings?.alpha = 0.5f
                        mainView?.save_settings?.isEnabled = false
                        SwitchViewHolder.onClickListener = null
                        // Each entry becomes an object such as {"name":"A","id":1}, and the array
                        // is sent as a string under the key "order".
                        val jsonOrder = JSONArray()
                        for (i in groups) {
                            val group = JSONObject()
                            group.put("name", i.value)
                            group.put("id", i.key)
                            jsonOrder.put(group)
                        }
                        val params: HashMap<String, String> =
                            hashMapOf("order" to jsonOrder.toString())
                        GlobalScope.launch(Dispatchers.Main) {
                            SUAIIDServer(requireContext())
                                .serverPocket("SetFeedOrder", {
                                    context?.let {
                                        GlobalScope.launch(Dispatchers.Main) {
                                            // A non-null list from loadNetwork counts as success,
                                            // and a null list is reported as an error.
                                            val list = ViewModelProvider(requireActivity())
                                                .get(NewsViewModel::class.java)
                                                .loadNetwork(it)
                                            if (list != null) {
                                                PocketSnackBar(mainView?.containerSettings, Snackbar.LENGTH_LONG)
                                                    .setText("Изменения вкладок сохранены!")
                                                    .show()
                                                // content() rebuilds the switches, re-enables back
                                                // and save, and reinstalls the click listener that
                                                // was cleared when saving began.
                                                content()
                                            } else {
                                                PocketSnackBar(mainView?.containerSettings, Snackbar.LENGTH_LONG)
                                                    .setText("Произошла ошибка при изменении вкладок!")
                                                    .setIcon(R.drawable.ic_error).show()
                                                content()
                                            }
                                        }
                                    }
                                }, {
                                    PocketSnackBar(mainView?.containerSettings, Snackbar.LENGTH_LONG)
                                        .setText("Произошла ошибка при изменении вкладок!")
                                        .setIcon(R.drawable.ic_error).show()
                                    // On failure content() also runs, so the screen is restored
                                    // from the group files even though the server call did not
                                    // succeed.
                                    content()
                                }, params)
                        }

                    }
                }
            } catch (ex: Exception) {

            }
        }

    }

}
