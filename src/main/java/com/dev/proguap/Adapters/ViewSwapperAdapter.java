/*
 * Feeds a ViewPager2 from fragment instances made in advance. addFragments appends one per page,
 * and createFragment, getFragment and getActiveFragment return the stored instance at a position;
 * the last one uses the pager's current item.
 */
package com.dev.proguap.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class ViewSwapperAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    public ViewSwapperAdapter(FragmentActivity activity) {
        super(activity);
    }

    public void addFragments(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * A position outside the added range throws from List.get.
     */
    public Fragment getFragment(int pos ) {
        return fragments.get(pos);
    }

    public Fragment getActiveFragment(ViewPager2 pager2 ) {
        return fragments.get(pager2.getCurrentItem());
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
