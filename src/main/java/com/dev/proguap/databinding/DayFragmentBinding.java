/*
 * Binds the day_fragment layout to typed view references. The inflate overloads build the view
 * tree from R.layout.day_fragment and hand its root to bind. bind looks up five child views by id
 * and stores them, with the CoordinatorLayout root, in public final fields that callers read
 * directly. getRoot gives the top-level view to attach or return. bind throws a
 * NullPointerException naming the first absent id, so an instance exists only when every view was
 * found.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class DayFragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout noPar;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final FrameLayout shadowView;

    @NonNull
    public final TextView textNotPar;

    @NonNull
    public final TextView wish;

    private DayFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout noPar,
            @NonNull RecyclerView recycler, @NonNull FrameLayout shadowView,
            @NonNull TextView textNotPar, @NonNull TextView wish) {
        this.rootView = rootView;
        this.noPar = noPar;
        this.recycler = recycler;
        this.shadowView = shadowView;
        this.textNotPar = textNotPar;
        this.wish = wish;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so nothing is attached and the root's layout parameters are
        // not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DayFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the parent only supplies layout parameters and bind
        // receives the layout's own root rather than the parent. Attaching happens separately
        // below; with attachToParent true, a null parent throws at addView.
        View root = inflater.inflate(R.layout.day_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DayFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // id is set before each lookup, so after a break it still holds the id that failed.
            // The lookups run in a fixed order, so when several views are absent only the first
            // one in this order is reported.
            id = R.id.no_par;
            LinearLayout noPar = rootView.findViewById(id);
            if (noPar == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.shadow_view;
            FrameLayout shadowView = rootView.findViewById(id);
            if (shadowView == null) {
                break missingId;
            }

            id = R.id.text_not_par;
            TextView textNotPar = rootView.findViewById(id);
            if (textNotPar == null) {
                break missingId;
            }

            id = R.id.wish;
            TextView wish = rootView.findViewById(id);
            if (wish == null) {
                break missingId;
            }

            return new DayFragmentBinding((CoordinatorLayout) rootView, noPar, recycler,
                    shadowView, textNotPar, wish);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
