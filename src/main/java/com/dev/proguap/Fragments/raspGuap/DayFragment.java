/*
 * One page of the schedule, listing one day's lessons. newInstance puts the DayRasp in the
 * arguments under "data" and stores the click listener directly in a field. onCreateView reads the
 * day back, inflates the page and, if a day is present, fills its RecyclerView with a ParsAdapter
 * that passes lesson clicks on to that listener.
 */
package com.dev.proguap.Fragments.raspGuap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.proguap.Fragments.raspGuap.Adapters.ParsAdapter;
import com.dev.proguap.Fragments.raspGuap.Obj.DayRasp;
import com.dev.proguap.R;

public class DayFragment extends Fragment {
    private DayRasp dayRasp;

    /**
     * Set by newInstance for this page only. A page restored from saved state has none, so its
     * lessons take no clicks and it holds no earlier host.
     */
    private ParsAdapter.OnClickParaListener onClickParaListene;

    /**
     * The day goes through the arguments Bundle, so it must be Serializable. The listener cannot
     * go into a Bundle and is kept in the field.
     */
    public static DayFragment newInstance(DayRasp dayRasp, ParsAdapter.OnClickParaListener listener) {
        Bundle args = new Bundle();
        args.putSerializable("data", dayRasp);
        DayFragment fragment = new DayFragment();
        fragment.onClickParaListene = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment was built by newInstance. Without arguments, getArguments returns
        // null and this line throws.
        dayRasp = (DayRasp) getArguments().getSerializable("data");
        View v = inflater.inflate(R.layout.day_fragment, container, false);
        // A fragment that is not attached to a host returns no view.
        if (!isAdded()) {
            return null;
        }
        // A missing day leaves the inflated page with an empty list.
        if(dayRasp != null)
            content(v);

        return v;
    }

    private void content(View v) {
        RecyclerView rc = v.findViewById(R.id.recycler);
        ParsAdapter adpar = new ParsAdapter(dayRasp.getParas());
        adpar.setOnClickListener(onClickParaListene);
        // A vertical, non-reversed list. Auto-measure is turned off, and prefetch and the
        // off-screen cache are each limited to one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(v.getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(false);
        layoutManager.setInitialPrefetchItemCount(1);
        rc.setItemViewCacheSize(1);
        // Nested scrolling is off, so an enclosing scrolling container takes the scroll. Fixed
        // size tells RecyclerView that adapter changes do not change its own size.
        rc.setNestedScrollingEnabled(false);
        rc.setHasFixedSize(true);
        rc.setLayoutManager(layoutManager);
        rc.setAdapter(adpar);
    }
}
