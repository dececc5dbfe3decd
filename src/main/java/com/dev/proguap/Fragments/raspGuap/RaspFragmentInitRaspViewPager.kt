/*
 * Builds the view pager from the active week's days, so activeWeek must be a valid index into
 * weeks.
 */
package com.dev.proguap.Fragments.raspGuap

import com.dev.proguap.Fragments.raspGuap.Obj.Week

suspend fun RaspFragment.initRaspViewPager(weeks: List<Week>) {
    initViewPager(weeks[activeWeek].days)
}
