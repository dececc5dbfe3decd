/*
 * Shows one news group's feed on one page, rebuilding its lists from the activity-wide
 * NewsViewModel when the page is created or pulled to refresh. setupList picks the group by the
 * "group" argument and hands it to initNewsWall, which builds a DelegateManager over a copy of the
 * group's posts. Group 0 gets a top list plus a bottom list of small posts taken out of the feed.
 * Other groups get one list that fetches further pages through loadMore as the user nears its end.
 * On the main feed, updateRasp and updateDeadlines keep a schedule block and a deadlines block,
 * each under a heading string, in step with both the view model's posts and adapterActual's data.
 * The page, count and load fields and the shared LoadingViewHolder retry listener tie loadMore,
 * its error path and the scroll listener together.
 */
package com.dev.proguap.Fragments.newsFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dev.proguap.R
import com.dev.proguap.Adapters.viewHolders.BigPostViewHolder
import com.dev.proguap.Adapters.viewHolders.DeadlineNewsHolder
import com.dev.proguap.Adapters.viewHolders.DeadlinesNews
import com.dev.proguap.Adapters.viewHolders.EventViewHolder
import com.dev.proguap.Adapters.viewHolders.LoadingViewHolder
import com.dev.proguap.Adapters.viewHolders.LoadingViewHolder.Companion.LoadingType
import com.dev.proguap.Adapters.viewHolders.ParaList
import com.dev.proguap.Adapters.viewHolders.PocketBannerHolder
import com.dev.proguap.Adapters.viewHolders.PostViewHolder
import com.dev.proguap.Adapters.viewHolders.RaspViewHolder
import com.dev.proguap.Adapters.viewHolders.WeatherAndRockets
import com.dev.proguap.Adapters.viewHolders.WeatherViewHolder
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.ParaViewHolder
import com.dev.proguap.Adapters.viewHolders.raspViewHolders.TitleViewHolder
import com.dev.proguap.Data.repositories.SUAIIDServer
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.News.Group
import com.dev.proguap.obj.News.Post
import com.dev.proguap.viewModels.ListTasksViewModel
import com.dev.proguap.viewModels.NewsViewModel
import com.dev.proguap.viewModels.RaspViewModel
import com.telbera.delegateadapterlibrary.AdapterDelegate
import com.telbera.delegateadapterlibrary.DelegateManager

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray

/**
 * Implements CoroutineScope itself, so every launch in this class uses the context declared below.
 */
class LentaNewsFragment : Fragment(), CoroutineScope {

    lateinit var mainView: View
    lateinit var newsViewModel: NewsViewModel
    var viewModalList: ListTasksViewModel? = null
    /**
     * Index of the last page requested from getNewsPage. loadMore raises it before each request,
     * its error path lowers it again, and initNewsWall resets it to 0.
     */
    var page = 0
    /**
     * Page size sent with each getNewsPage call. initNewsWall replaces the default 15 with the
     * number of posts the group first arrived with.
     */
    var count = 15

    /**
     * Manager of the main feed's top list. Only initNewsWall on group 0 sets it, and updateRasp
     * and updateDeadlines edit its data.
     */
    var adapterActual: AdapterDelegate? = null
    /**
     * Manager of a non-main group's single list, set by initNewsWall for any group id other than
     * 0.
     */
    private var adapterPosts: AdapterDelegate? = null
    /** Retry of this page's failed page request, set by initNewsWall. */
    private var onErrorClick: (() -> Unit)? = null


    /**
     * Launched bodies run on the main thread, which lets them touch views and adapters directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // launch defers setupList to a later main-thread turn instead of running it inline. If
        // newsViewModel is still unset by then, the exception is swallowed inside setupList.
        launch {
            setupList()
        }
    }

    companion object {
        /**
         * The int stored under "group" is later used as a list index into the view model's groups,
         * not as a group id.
         */
        fun newInstance(group: Int): LentaNewsFragment {
            val fragment = LentaNewsFragment()
            val args = Bundle()
            args.putInt("group", group)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainView = inflater.inflate(R.layout.fragment_news_lent, container, false)

        // Scoped to the activity, so every page of this fragment reads and refreshes the same news
        // data.
        newsViewModel = ViewModelProvider(requireActivity()).get(NewsViewModel::class.java)

        NewsFragment.SwipeToRefreshBuild(
            mainView.findViewById<SwipeRefreshLayout>(R.id.swipe_container),
            mainView.findViewById<RecyclerView>(R.id.big_post_recycler),
            mainView.findViewById<NestedScrollView>(R.id.scrollbar)
        )

        mainView.findViewById<SwipeRefreshLayout>(R.id.swipe_container).setColorSchemeResources(
            R.color.Blue
        )
        // Pull to refresh reloads all news through the view model and, on success, rebuilds this
        // page via setupList. The spinner is stopped whether or not the load succeeded.
        mainView.findViewById<SwipeRefreshLayout>(R.id.swipe_container).setOnRefreshListener {
            launch {
                // A null result counts as a failed load, and this includes the case where the
                // fragment has no context.
                val newsResponse = context?.let { newsViewModel.loadNetwork(it) }
                mainView.findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false

                if (newsResponse == null) {
                    context?.apply {
                        // The try keeps a Toast failure from ending the coroutine before the
                        // result is checked.
                        try {
                            Toast.makeText(
                                this,
                                "Не удалось получить новости, повторите попытку.",
                                Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: Exception) {
                        }
                    }
                }

                newsResponse?.apply {
                    setupList()
                }
            }

        }

        return mainView
    }

    private fun setupList() {
        // Any failure here is swallowed and the page is left as it was. This covers missing
        // arguments, no news data yet, or an index past the end of groups.
        try {
            val list = newsViewModel.newsData?.value?.groups
            val group = list?.get(arguments?.getInt("group")!!)

            if (group != null) {
                launch {
                    initNewsWall(group)
                }
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * Scrolls both containers, since which of them holds content depends on the layout
     * initNewsWall chose for this group.
     */
    fun toTop() {
        try {
            mainView.findViewById<RecyclerView>(R.id.big_post_recycler)?.smoothScrollToPosition(0)
            mainView.findViewById<NestedScrollView>(R.id.scrollbar)?.smoothScrollTo(0, 0)
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * True while a page request is in flight or has failed. The scroll listener starts no new
     * request while it is set, so after an error only the retry item restarts loading.
     */
    var load = false
    /**
     * Appends a Loading marker to data and asks the server for the next page of group. On success
     * the marker is swapped for the parsed posts; on failure it becomes an ErrorLoad item.
     */
    fun loadMore(group: Int, data: MutableList<Any>) {
        load = true
        page++
        data.add(LoadingType.Loading)

        val adapter = mainView.findViewById<RecyclerView>(R.id.big_post_recycler).adapter
        adapter?.notifyItemInserted(data.size - 1)

        // Without a context no server is made and no request is sent, so load stays true and the
        // Loading marker stays in the list.
        val server = context?.let { SUAIIDServer(it) }
        server?.getNewsPage(
            group.toString(),
            page,
            onRequest = {
                launch {
                    val json = JSONArray(it).toString()

                    val news = Post.parceList(json)

                    var groupNameNewsPage = ""

                    // Stamps every new post with the name of the group whose id matches. If none
                    // matches, groupNameNewsPage keeps its initial value.
                    newsViewModel.newsData?.value?.groups!!.forEach { item ->
                        if (item.id != null && item.id == group) {
                            groupNameNewsPage = item.name.toString()
                        }
                    }

                    try {
                        news.forEach { post ->
                            post.name = groupNameNewsPage
                        }
                    } catch (e: Exception) {

                    }

                    // Removes the Loading marker before counting, so endPosition is where the new
                    // posts start. Example: 15 posts plus the marker make 16 items; after removal
                    // endPosition is 15 and a 10-post page fills positions 15 to 24.
                    mainView.findViewById<RecyclerView>(R.id.big_post_recycler).adapter?.notifyItemRemoved(
                        data.size - 1
                    )
                    data.removeAt(data.size - 1)
                    val endPosition = data.size
                    (mainView.findViewById<RecyclerView>(R.id.big_post_recycler).adapter as AdapterDelegate).manager.data.addAll(
                        news
                    )
                    mainView.findViewById<RecyclerView>(R.id.big_post_recycler).adapter?.notifyItemRangeInserted(
                        endPosition,
                        news.size
                    )


                    // Re-enables the scroll listener only once the new posts are in place.
                    load = false
                }

            },
            onError = {
                // The retry asks for the same page again.
                page--
                mainView.findViewById<RecyclerView>(R.id.big_post_recycler).adapter?.notifyItemRemoved(
                    data.lastIndex
                )
                (mainView.findViewById<RecyclerView>(R.id.big_post_recycler).adapter as AdapterDelegate).manager.data.set(
                    data.lastIndex,
                    LoadingType.ErrorLoad
                )
                mainView.findViewById<RecyclerView>(R.id.big_post_recycler).adapter?.notifyItemInserted(
                    data.lastIndex
                )
            },
            count
        )
    }

    /**
     * Returns the index of the first item in group 0's posts whose runtime class is exactly clazz,
     * or -1 if there is none; subclasses do not match. It reads the view model's list, and the !!
     * throws if group 0 or its posts are absent.
     */
    private fun getPosition(clazz: Class<*>): Int {
        var position = -1
        val size = newsViewModel.newsData?.value?.groups?.get(0)?.posts?.size!!
        for (i in 0 until size) {
            val obj = newsViewModel.newsData?.value?.groups?.get(0)?.posts?.get(i)
            if (obj!!.javaClass == clazz) {
                position = i
                break
            }
        }
        return position
    }

    /**
     * Keeps the main feed's schedule block (a heading string followed by a ParaList) in step with
     * today's classes from NewsViewModel.getDay. Each change is made to both the view model's
     * posts and adapterActual's data, because initNewsWall built the adapter from a toMutableList
     * copy.
     */
    private fun updateRasp() {
        context?.apply {
            val pos = getPosition(ParaList::class.java)
            val today = NewsViewModel.getDay(this@apply)
            if (today != null) { // сегодня пары есть
                if (pos == -1) { // Если индекса расписания нет
                    // With no WeatherAndRockets item getPosition gives -1, so index becomes 0 and
                    // the block goes to the top.
                    var index = getPosition(WeatherAndRockets::class.java)
                    index += 1

                    newsViewModel.newsData?.value?.groups?.get(0)?.posts?.add(
                        index,
                        ParaList(today.paras)
                    )
                    adapterActual?.manager?.data?.add(index, ParaList(today.paras))
                    // Both inserts use the same index, so the heading inserted second ends up
                    // first. Example: WeatherAndRockets at 1 gives index 2; the heading lands at 2
                    // and the ParaList at 3.
                    newsViewModel.newsData?.value?.groups?.get(0)?.posts?.add(
                        index,
                        "Расписание на сегодня"
                    )
                    adapterActual?.manager?.data?.add(index, "Расписание на сегодня")
                    adapterActual?.notifyItemInserted(index)
                    adapterActual?.notifyItemInserted(index + 1)


                } else {
                    val todaySaved = (newsViewModel.newsData?.value?.groups?.get(0)?.posts?.get(
                        pos
                    ) as ParaList).paras

                    // Only the first class's dept and disc are compared, so a change later in the
                    // day leaves the saved block as it is.
                    if (today.paras[0].dept != todaySaved[0].dept || today.paras[0].disc != todaySaved[0].disc) {
                        // Если спаршенное расписание не совпадает с текущем, то заменяем
                        newsViewModel.newsData?.value?.groups?.get(0)?.posts?.set(
                            pos,
                            ParaList(today.paras)
                        )
                        adapterActual?.manager?.data?.set(pos, ParaList(today.paras))
                        adapterActual?.notifyItemChanged(pos)
                    }
                }
            } else { // сегодня пар нет
                // Если индекс расписания найден, а сегодня пар нет, то удаляем индекс
                if (pos != -1) {
                    // The ParaList is removed before the heading at pos - 1, so the heading's
                    // index is still right when it is removed. The heading is expected to sit
                    // directly above the list.
                    newsViewModel.newsData?.value?.groups?.get(0)?.posts?.removeAt(pos)
                    adapterActual?.manager?.data?.removeAt(pos)
                    newsViewModel.newsData?.value?.groups?.get(0)?.posts?.removeAt(
                        pos - 1
                    )
                    adapterActual?.manager?.data?.removeAt(pos - 1)
                    adapterActual?.notifyItemRemoved(pos)
                    adapterActual?.notifyItemRemoved(pos - 1)

                }
            }
        }
    }

    /**
     * Mirrors updateRasp for the deadlines block: a heading string, then a DeadlinesNews holding
     * at most the first five nearest deadlines. A null result from getNearestDeadline leaves the
     * feed untouched, while an empty list removes an existing block.
     */
    private fun updateDeadlines() {
        var pos = getPosition(DeadlinesNews::class.java)
        context?.apply {
            val nearestDeadlines = ListTasksViewModel.getNearestDeadline(this@apply)
            if (nearestDeadlines != null) {
                // делаем не больше 5 задач
                var deadline = DeadlinesNews(nearestDeadlines)
                // Example: with 8 nearest deadlines, items 0 to 4 are kept.
                if (nearestDeadlines.size > 5) {
                    deadline = DeadlinesNews(nearestDeadlines.subList(0, 5))
                }

                if (pos != -1) { // Если индекс дедлайнов есть
                    if (nearestDeadlines.size == 0) {
                        // Если индекс дедлайнов есть, но дедлайнов нет, то удаляем их
                        newsViewModel.newsData?.value?.groups?.get(0)?.posts?.removeAt(pos)
                        adapterActual?.manager?.data?.removeAt(pos)
                        newsViewModel.newsData?.value?.groups?.get(0)?.posts?.removeAt(
                            pos - 1
                        )
                        adapterActual?.manager?.data?.removeAt(pos - 1)
                        adapterActual?.notifyItemRemoved(pos)
                        adapterActual?.notifyItemRemoved(pos - 1)
                    } else {
                        // Если индекс дедлайнов есть и задачи есть, то просто заменяем
                        newsViewModel.newsData?.value?.groups?.get(0)?.posts?.set(pos, deadline)
                        adapterActual?.manager?.data?.set(pos, deadline)
                        adapterActual?.notifyItemChanged(pos)
                    }
                } else {
                    if (nearestDeadlines.size != 0) {
                        // A new block goes after the schedule list, or after WeatherAndRockets
                        // when there is no schedule, or at 0 when neither exists. Example: a
                        // ParaList at 3 puts the heading at 4 and the deadlines at 5.
                        pos = getPosition(ParaList::class.java)
                        if (pos == -1) pos = getPosition(WeatherAndRockets::class.java)
                        pos += 1
                        // Если индекса дедлайнов нет и задачи есть, то добавляем их
                        newsViewModel.newsData?.value?.groups?.get(0)?.posts?.add(pos, deadline)
                        adapterActual?.manager?.data?.add(pos, deadline)
                        newsViewModel.newsData?.value?.groups?.get(0)?.posts?.add(pos, "Ближайшие дедлайны")
                        adapterActual?.manager?.data?.add(pos, "Ближайшие дедлайны")
                        adapterActual?.notifyItemInserted(pos)
                        adapterActual?.notifyItemInserted(pos + 1)
                    }
                }
            }
        }
    }

// TITLE, EVENT, WEATHER, RASP, PARA, DEADLINE, POCKET, POST, LOADING
private fun initNewsWall(group: Group) {
    // A copy of the group's posts. loadMore and the retry edit this copy, not the view model's
    // list.
    val posts = group.posts?.toMutableList() as MutableList<Any>
    // Resets paging state for the rebuilt list. The first batch's size becomes the page size for
    // later requests, and clearing load lets scrolling request again.
    count = posts.size
    page = 0
    load = false

    var smallPosts: MutableList<Any> = mutableListOf()


    if (group.id != null && group.id == 0) { // Если главная лента
        // Берём лист постов и ищем индекс этого листа чтобы вытащить его

        for (i in 0 until posts.size) {
            try {
                // Only an item whose class is exactly ArrayList is taken as the bottom recycler's
                // small-post list, and it is removed from the main list. The loop bound stays at
                // the original size, so after a removal the try absorbs the out-of-range reads at
                // the end.
                if (posts[i].javaClass == ArrayList::class.java) {
                    smallPosts = (posts[i] as List<Any>).toMutableList()
                    posts.removeAt(i)
                }
            } catch (e: Exception) {
            }
        }

    }

    context?.apply {
        // Registers one holder for each item kind the feed can contain, over the posts copy.
        val manager =
            DelegateManager(posts)
                .addHolder(TitleViewHolder(this))
                .addHolder(EventViewHolder(this))
                .addHolder(WeatherViewHolder(this))
                .addHolder(RaspViewHolder(this))
                .addHolder(ParaViewHolder(this))
                .addHolder(DeadlineNewsHolder(this))
                .addHolder(PocketBannerHolder(this))
                .addHolder(BigPostViewHolder(this))
                .addHolder(LoadingViewHolder(this))
                .build()

        // The listener is registered on the class, not on this manager's holder, so it is handed
        // over only while this page is shown (here and in onResume). It removes the ErrorLoad item,
        // and loadMore then appends a fresh Loading one.
        onErrorClick = {
            manager.notifyItemRemoved(posts.size - 1)
            posts.removeAt(posts.size - 1)
            group.id?.apply {
                this@LentaNewsFragment.loadMore(this@apply, posts)
            }
        }
        // Only the page that is currently resumed installs the retry listener here. A page built
        // in the background waits until its onResume.
        if (isResumed) LoadingViewHolder.OnErrorClickListener = onErrorClick


        val manageTop = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        if (group.id != null && group.id == 0) { // Если главная лента
            // Task and schedule updates from other view models patch this page's feed in place.
            // The try blocks keep a failed patch from escaping the callback.
            viewModalList = ViewModelProvider(requireActivity()).get(ListTasksViewModel::class.java)
            viewModalList?.updateTasksListener = {
                try {
                    updateDeadlines()
                } catch (e: Exception) {
                }
            }

            val viewModalRasp: RaspViewModel = ViewModelProvider(requireActivity()).get(RaspViewModel::class.java)
            viewModalRasp?.onUpdateNewsRasp = {
                try {
                    updateRasp()
                } catch (e: Exception) {
                }
            }

            // The main feed shows the top recycler inside posts_small_block and hides the big
            // recycler.
            adapterActual = manager
            mainView.findViewById<RecyclerView>(R.id.big_post_recycler)?.visibility = View.GONE
            mainView.findViewById<FrameLayout>(R.id.posts_small_block)?.visibility = View.VISIBLE

            mainView.findViewById<RecyclerView>(R.id.recycler_top)?.layoutManager = manageTop
            mainView.findViewById<RecyclerView>(R.id.recycler_top)?.adapter = manager


        } else {
            adapterPosts = manager

            // Other groups drop the NestedScrollView entirely and scroll the big recycler on its
            // own.
            mainView.findViewById<CoordinatorLayout>(R.id.switch_container)
                .removeView(mainView.findViewById<NestedScrollView>(R.id.scrollbar))
            mainView.findViewById<FrameLayout>(R.id.posts_small_block)?.visibility = View.GONE
            mainView.findViewById<RecyclerView>(R.id.big_post_recycler)?.visibility = View.VISIBLE

            mainView.findViewById<RecyclerView>(R.id.big_post_recycler)?.layoutManager = manageTop
            mainView.findViewById<RecyclerView>(R.id.big_post_recycler)?.adapter = manager

            mainView.findViewById<RecyclerView>(R.id.big_post_recycler)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Skips while a request is running or has failed, as described for load.
                    if (load) return

                    val lastPosition = manageTop.findLastCompletelyVisibleItemPosition()
                    // Fires only when the last fully visible position equals the second-to-last
                    // index; at that point no marker is in the list. Example: with 15 posts it
                    // fires at position 13.
                    if (lastPosition == posts.size - 2) {
                        group.id?.apply {
                            this@LentaNewsFragment.loadMore(
                                this,
                                posts
                            )
                        }
                    }
                }
            })
        }
    }
    // bottom
    context?.apply {
        // The bottom list shows the small posts taken out of the main feed. For other groups
        // smallPosts stays empty.
        val manager = DelegateManager(smallPosts)
            .addHolder(PostViewHolder(this))
            .addHolder(LoadingViewHolder(this))
            .build()

        val manageBottom = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mainView.findViewById<RecyclerView>(R.id.recycler_bottom)?.layoutManager = manageBottom
        mainView.findViewById<RecyclerView>(R.id.recycler_bottom)?.adapter = manager
    }
    Utils.animateView(1f, null, mainView.findViewById<SwipeRefreshLayout>(R.id.swipe_container))
}

    override fun onResume() {
        super.onResume()
        // The retry hook is shared by all pages, so the shown page takes it over.
        onErrorClick?.let { LoadingViewHolder.OnErrorClickListener = it }

        // On the main feed the schedule and deadlines blocks are refreshed each time the page
        // returns. A schedule failure is caught on its own, so the deadlines still update.
        try {
            if (arguments?.getInt("group") == 0) {
                try {
                    updateRasp()
                } catch (e: Exception) {
                }
                updateDeadlines()
            }

            adapterPosts?.notifyItemChanged( (adapterActual?.manager?.data?.size!!) -1 )

        } catch (e: Exception) {
        }

        Utils.animateView(1f, null, mainView.findViewById<SwipeRefreshLayout>(R.id.swipe_container))
    }
}
