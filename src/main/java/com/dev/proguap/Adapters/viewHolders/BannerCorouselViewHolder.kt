/*
 * Shows a BannerList as a ViewPager2 carousel of PocketBannerHolder pages that scale and fade with
 * their distance from the centre and advance on a timer. Each bind cancels the previous bind's
 * jobs and callback. It then launches, on the main thread, a setup that builds the adapter and
 * transformer, starts the auto-scroll loop and registers a page callback that restarts that loop
 * on every page selection. The holder's job and stored callback are shared with the attach
 * listener. That listener stops the loop on detach and restarts it on attach by calling the stored
 * callback.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.dev.proguap.R
import com.dev.proguap.obj.News.Banner
import com.telbera.delegateadapterlibrary.AdapterDelegate
import com.telbera.delegateadapterlibrary.DelegateHolder
import com.telbera.delegateadapterlibrary.DelegateManager
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.android.synthetic.main.item_banners.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The coroutine scope is Dispatchers.Main with the holder's own job, so every launched job here
 * can touch the pager's views directly.
 */
class BannerCorouselViewHolder : DelegateHolder, CoroutineScope {

    /**
     * Milliseconds between automatic page changes (20 s), also used as the wait before the first
     * one.
     */
    val DELAY_PAGER = 20000L

    constructor(context: Context) : super(context) {
        layoutId = R.layout.item_banners
        classObject = BannerList::class.java
    }

    constructor(view: View) : super(view) {
        layoutId = R.layout.item_banners
        classObject = BannerList::class.java
    }

    /**
     * Parent of every job launched here, so they can be cancelled. The page callback of the last
     * bind is kept so a new bind can replace it.
     */
    private val job = SupervisorJob()
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        // Auto-scroll stops while the view is off the window and starts again when it is back.
        containerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Calling the stored callback directly cancels any old loop and launches a new
                // one. This happens only once a bind has stored a callback.
                pageCallback?.onPageSelected(containerView.newsPager.currentItem)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Only the children are cancelled, so the job itself stays active and later
                // launches still run.
                if (pageCallback != null) job.cancelChildren()
            }
        })
    }

    override fun bind(item: Any?) {
        // A rebound holder drops the previous bind's jobs and page callback.
        job.cancelChildren()
        pageCallback?.let { containerView.newsPager.unregisterOnPageChangeCallback(it) }
        pageCallback = null
        launch {
            // The cast throws if the item is null or not a BannerList.
            val banners: List<Banner> = (item as BannerList).banners
            // Copies the banners into a list typed as Any for DelegateManager.
            val list: MutableList<Any> = ArrayList(banners)
            val delegateAdapter: AdapterDelegate = DelegateManager(list)
                .addHolder(PocketBannerHolder(containerView.context))
                .build()
            containerView.newsPager.adapter = delegateAdapter
            containerView.newsPager.clipToPadding = false
            containerView.newsPager.clipChildren = false
            // Keeps up to three pages on each side built, so neighbours show in the padding that
            // clipping no longer hides.
            containerView.newsPager.offscreenPageLimit = 3
            containerView.newsPager.getChildAt(0)
            containerView.newsPager.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

            val compositePageTransformer = CompositePageTransformer()
            compositePageTransformer.addTransformer(MarginPageTransformer(40))
            compositePageTransformer.addTransformer { page, position ->
                val r: Float = 1 - abs(position)
                // With r = 1 - |position|, the centred page (position 0) gets scaleY 1 and alpha
                // 1. A page at ±0.5 gets 0.925 and 0.8, and a page at ±1 gets 0.85 and 0.6.
                page.scaleY = 0.85f + r * 0.15f
                page.alpha = 0.6f + r * 0.4f
            }

            containerView.newsPager?.setPageTransformer(compositePageTransformer)


            // Declared as var because the page callback replaces it with a fresh loop.
            var autoScrollJob: Job = launch {
                autoScrollCourusel(banners.size)
            }

            // Restart the auto-scroll timer whenever the user changes the page
            containerView.newsPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The old loop is cancelled first, so two loops never advance the pager
                    // together.
                    autoScrollJob.cancel()
                    autoScrollJob = launch {
                        autoScrollCourusel(banners.size)
                    }
                }
            }.also { pageCallback = it })


        }
    }

    /**
     * Advances one page per DELAY_PAGER and wraps to page 0 past the last. For example, with 3
     * banners and page 2 showing, next is 3, so the pager goes to 0. Each change fires the page
     * callback, which cancels this loop and starts a new one.
     */
    suspend fun autoScrollCourusel(maxItems:Int){
        delay(DELAY_PAGER)
        while (true){
            val next = containerView.newsPager.currentItem + 1
            if (next == maxItems) {
                containerView.newsPager.setCurrentItem(0, true)
            } else {
                containerView.newsPager.setCurrentItem(next, true)
            }
            delay(DELAY_PAGER)
        }
    }
    /**
     * Runs on the main dispatcher under the holder's job, so cancelling the job's children stops
     * every loop.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

}
