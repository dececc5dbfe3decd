package com.dev.proguap.Fragments.raspGuap.Utils;

import androidx.fragment.app.FragmentActivity;

import com.dev.proguap.Adapters.ViewSwapperAdapter;

/**
 * The timetable's pager: one page per added fragment, in the order added, as ViewSwapperAdapter
 * serves them.
 */
public class RaspPagerAdapter extends ViewSwapperAdapter {
    public RaspPagerAdapter(FragmentActivity activity) {
        super(activity);
    }
}
