/*
 * Shows news as a row of group tabs above a ViewPager2 holding one LentaNewsFragment page per
 * group, fed by a NewsViewModel shared with the host activity. onCreateView wires the view model
 * callbacks and either loads local data or, for a reattached fragment with data already present,
 * builds the groups at once. Otherwise the newsData observer builds them on the first emission
 * that carries groups. initGroups installs an updateNews hook that rebuilds everything when later
 * data changes the group list, and keeps the tab row and pager in step both ways. Post taps and
 * the settings icon open screens in container_news on the child back stack.
 */
package com.dev.proguap.Fragments.newsFragment

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.dev.proguap.Adapters.ViewSwapperAdapter
import com.dev.proguap.Adapters.viewHolders.PostViewHolder
import com.dev.proguap.Adapters.viewHolders.PostViewHolder.OnClickPostListener
import com.dev.proguap.Adapters.viewHolders.RaspViewHolder
import com.dev.proguap.Fragments.authFragment.AuthFragment
import com.dev.proguap.Fragments.raspGuap.Adapters.DaysAdapter
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.CenterLayoutManager
import com.dev.proguap.Utils.Utils
import com.dev.proguap.Utils.Utils.OnEventListener
import com.dev.proguap.obj.News.Group
import com.dev.proguap.obj.News.Post
import com.dev.proguap.viewModels.NewsViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewsFragment : Fragment(),OnClickPostListener,CoroutineScope {
    var mainView: View? = null
    lateinit var newsViewModel: NewsViewModel
    /**
     * Set once groups have been built; the observer checks it so repeated emissions do not rebuild
     * tabs and pages, while the updateNews hook rebuilds regardless.
     */
    var init_groups = false
    /**
     * Becomes true in onDetach and is not reset here; onCreateView reads it to tell a reattached
     * fragment, which can reuse data already in the view model, from a first creation.
     */
    var detach = false
    var viewSwapperAdapter: ViewSwapperAdapter? = null
    var raspInitListener : RaspInitListener? = null
    fun initGroups(groups: List<Group>) {
        // Runs for later news updates and compares them with the groups this call received. A null
        // group list ends the check without a rebuild. A rebuild happens on a count change or at
        // the first index whose name differs, e.g. [A, B] against [A, C] rebuilds at index 1.
        newsViewModel.updateNews = setUpdateNews@{
         if (it.groups == null || groups.size != it.groups!!.size){
             // A changed group count is only applied for an authorized user
             if(Utils(context).loadUser().is_auth){
                 val newGroups = it.groups ?: return@setUpdateNews
                 // The rebuild is launched on the main dispatcher, where the views are touched.
                 launch(Dispatchers.Main){
                     initGroups(newGroups)
                 }
             }
         }
            else{
                try {
                    for(i in groups.indices){
                        if(groups[i].name != it.groups!![i].name){
                            val newGroups = it.groups ?: return@setUpdateNews
                            launch(Dispatchers.Main){
                                initGroups(newGroups)
                            }
                            return@setUpdateNews
                        }
                    }
                }catch(_: Exception){}
            }
        }
        init_groups = true
        // Each group name is forced non-null, so a group without a name throws here.
        val adapter = DaysAdapter(groups.map { it.name!! }.toTypedArray(), 1)
        val layoutManager = CenterLayoutManager(context,RecyclerView.HORIZONTAL,false)

        mainView?.findViewById<RecyclerView>(R.id.recycler_group)?.layoutManager = layoutManager
        // The callback gets the tab position: tapping the tab already shown scrolls that page to
        // the top, and any other tab switches pages without animation.
        adapter.setOnClickListener {
            if(it == mainView?.findViewById<ViewPager2>(R.id.viewPager)?.currentItem){
                setOnTop()
            }else{
                mainView?.findViewById<ViewPager2>(R.id.viewPager)?.setCurrentItem(it,false)
            }
        }
        mainView?.findViewById<RecyclerView>(R.id.recycler_group)?.adapter = adapter
        // The pager opens on page 0, so the first tab is marked active to match.
        adapter.setActiveItem(0)
        mainView?.findViewById<RecyclerView>(R.id.recycler_group).run {
            // A single group needs no tab row.
            if(groups.size == 1)
                this?.visibility = View.GONE
            else
                this?.visibility = View.VISIBLE
        }
        if(activity != null){
            viewSwapperAdapter = ViewSwapperAdapter((activity as FragmentActivity))
            for (i in groups.indices){
                // Each page gets only its index, which matches the group's position in groups and
                // in the tab row.
                viewSwapperAdapter?.addFragments(LentaNewsFragment.newInstance(i))
            }
            mainView?.findViewById<ViewPager2>(R.id.viewPager)?.adapter = viewSwapperAdapter
            mainView?.findViewById<ViewPager2>(R.id.viewPager)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Keeps the tab row in step when the user swipes pages: the matching tab is
                // highlighted and scrolled into view.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    adapter.setActiveItem(position)
                    mainView?.findViewById<RecyclerView>(R.id.recycler_group)?.smoothScrollToPosition(position)
                }

            })
            // The loading block is swapped for the content only once the pager has its adapter.
            changeVisible()

        }

    }
    /**
     * The cast throws if there is no adapter or the active page is not a LentaNewsFragment.
     */
    fun setOnTop(){
        (viewSwapperAdapter?.getActiveFragment(mainView?.findViewById<ViewPager2>(R.id.viewPager)) as LentaNewsFragment).toTop()
    }

    /**
     * A host activity that does not implement RaspInitListener leaves raspInitListener null, so
     * taps on RaspViewHolder items do nothing.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try{
            raspInitListener = activity as RaspInitListener
        }catch (_: Exception){}
    }

    override fun onDetach() {
        detach = true
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.fragment_news, container, false)
        newsViewModel = ViewModelProvider(requireActivity())[NewsViewModel::class.java]
        // These listeners are shared by all holders of those classes, so the fragment that ran
        // this last receives every post and schedule tap.
        PostViewHolder.onClick = this
        RaspViewHolder.onClickListener = {raspInitListener?.onEvent() }
        context?.let {
            launch (Dispatchers.Main) {
                // A first creation, or a reattach with no data yet, loads local data and leaves
                // the build to the observer. A reattach with data builds the groups here, since
                // init_groups may already be true and the observer would skip them.
                if (!detach || newsViewModel.newsData.value == null)
                    newsViewModel.loadLocal(it)
                else {
                    try {
                        newsViewModel.newsData.value?.groups?.let {it1 -> initGroups(it1) }
                    } catch (_: Exception) {}
                }
            }
        }
        // On a load failure the error block fades in; its refresh button fades it out, reloads
        // local data and hides the block when the fade ends.
        newsViewModel.errorLoad = {
            mainView?.findViewById<RelativeLayout>(R.id.errBlock)?.visibility = View.VISIBLE
            Utils.animateView(1f, null, mainView?.findViewById<RelativeLayout>(R.id.errBlock))
            mainView?.findViewById<RelativeLayout>(R.id.errBlock)?.findViewById<TextView>(R.id.refresh)?.setOnClickListener {
                Utils.animateView(0f, object : OnEventListener {
                    override fun onStop() {
                        context?.let {
                            newsViewModel.loadLocal(it)
                        }
                        mainView?.findViewById<RelativeLayout>(R.id.errBlock)?.visibility = View.GONE
                    }
                }, mainView?.findViewById<RelativeLayout>(R.id.errBlock))
            }
        }
        if (activity != null)
            // Bound to the view's lifecycle, so it goes with the view and a recreated view adds no
            // second one. init_groups keeps repeated emissions from rebuilding the groups.
            newsViewModel.newsData.observe(viewLifecycleOwner) {
                    if (it != null) {
                        if (it.groups != null) {
                            if (!init_groups)
                                initGroups(it.groups!!)
                            // The settings icon is set up on every emission that carries groups,
                            // not only the first.
                            mainView?.findViewById<ImageView>(R.id.settings)?.let { it1 -> AuthFragment.show(it1) }
                            mainView?.findViewById<ImageView>(R.id.settings)?.setOnClickListener {
                                openSettings();
                            }
                        }
                    }
            }
        return mainView
    }
    /**
     * Pushes an entry onto the activity's stackPager, then replaces the news container and adds
     * the screen to the child back stack under "news".
     */
    private fun openSettings(){
        (activity as MainActivity).stackPager.add("")
        childFragmentManager.beginTransaction().run {
            replace(R.id.container_news,SettingsNewsFragment.newInstance())
            addToBackStack("news")
            commit()
        }
    }
    private fun openPostViewer(post: Post){
        // With no dispatcher argument this runs on Dispatchers.Main, the fragment's
        // coroutineContext.
        launch {
            (activity as MainActivity).stackPager.add("")
            childFragmentManager.beginTransaction().run {
                replace(R.id.container_news,ViewPostFragment.newInstance(post))
                addToBackStack("news")
                commit()
            }
        }
    }
    interface RaspInitListener{
        fun onEvent()
    }
    /**
     * Fades the loading block out, removes it from switchContainer once the fade stops, then fades
     * in the pager and tab row.
     */
    private fun changeVisible(){
        Utils.animateView(0f, object : OnEventListener {
            override fun onStop() {
                mainView?.findViewById<RelativeLayout>(R.id.switchContainer)?.removeView(mainView?.findViewById<FrameLayout>(R.id.loadBlock))
                Utils.animateView(1f, null,
                    mainView?.findViewById<ViewPager2>(R.id.viewPager),
                    mainView?.findViewById<RecyclerView>(R.id.recycler_group)
                )
            }
        },mainView?.findViewById<FrameLayout>(R.id.loadBlock))

    }

    override fun onClick(post: Post) {
        openPostViewer(post)
    }

    /**
     * Only a dispatcher with no Job, so every coroutine launched from this fragment runs on the
     * main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    companion object{
        fun newInstance() = NewsFragment()
        /**
         * Puts the theme's BgColor behind the spinner and uses Blue for the spinner itself. The
         * given list or nested scroll view then allows pull-to-refresh only near its top.
         */
        fun SwipeToRefreshBuild(swipeRefreshLayout: SwipeRefreshLayout, recyclerView: RecyclerView? = null, nestedScrollView: NestedScrollView? = null){
            val typedValue = TypedValue()
            val theme: Resources.Theme? = swipeRefreshLayout.context.theme
            theme?.resolveAttribute(R.attr.BgColor, typedValue, true)
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(typedValue.data)
            swipeRefreshLayout.setColorSchemeResources(R.color.Blue)
            recyclerView?.let {
                it.viewTreeObserver?.addOnScrollChangedListener {
                    val scrollY = it.scrollY
                    // While a refresh runs the enabled state is left alone; otherwise swiping is
                    // allowed only below 50 px of scroll, e.g. scrollY 30 enables it and 120
                    // disables it.
                    if(!swipeRefreshLayout.isRefreshing) {
                        swipeRefreshLayout.isEnabled = scrollY < 50
                    }
                }
            }
            nestedScrollView?.let {
                it.viewTreeObserver?.addOnScrollChangedListener {
                    val scrollY = it.scrollY
                    if(!swipeRefreshLayout.isRefreshing) {
                        swipeRefreshLayout.isEnabled = scrollY < 50
                    }
                }
            }
        }
    }

}
