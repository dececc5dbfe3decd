/*
 * Waits 20 ms, then smoothly scrolls the days list to activeDay.
 */
package com.dev.proguap.Fragments.raspGuap

import androidx.recyclerview.widget.RecyclerView
import com.dev.proguap.R
import kotlinx.coroutines.delay

suspend fun RaspFragment.initRaspScroll() {
    delay(20)
    // Skipped when activeDay is -1; !! throws if mainView is null or has no recycler_days.
    if (activeDay != -1) this@initRaspScroll.mainView?.findViewById<RecyclerView>(R.id.recycler_days)!!.smoothScrollToPosition(activeDay)
}
