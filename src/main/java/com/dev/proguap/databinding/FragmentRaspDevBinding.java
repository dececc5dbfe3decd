/*
 * Binds the six required views of the fragment_rasp_dev layout to typed fields on a
 * CoordinatorLayout root. The inflate overloads parse the layout unattached, attach it only on
 * request, and then hand the tree to bind. bind resolves each id in order and builds the binding
 * once all are found; otherwise it throws a NullPointerException naming the first absent id. Five
 * ids come from this app's R class, and the title id comes from the dev.affan package's R class.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

/**
 * The public final fields are filled only by bind, so all of them are non-null on any instance.
 */
public final class FragmentRaspDevBinding implements ViewBinding {

    @NonNull
    public final ImageView changeTheme;

    @NonNull
    public final RelativeLayout loading;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SwipeRefreshLayout refreshRasp;

    @NonNull
    public final ImageView settings;

    @NonNull
    public final TextView title;

    /**
     * Returned by getRoot; it is the tree given to bind, cast to CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;

    private FragmentRaspDevBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull ImageView changeTheme,
            @NonNull RelativeLayout loading,
            @NonNull RecyclerView recycler,
            @NonNull SwipeRefreshLayout refreshRasp,
            @NonNull ImageView settings,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.changeTheme = changeTheme;
        this.loading = loading;
        this.recycler = recycler;
        this.refreshRasp = refreshRasp;
        this.settings = settings;
        this.title = title;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRaspDevBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRaspDevBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root view, not the parent, is what bind inspects.
        View root = inflater.inflate(R.layout.fragment_rasp_dev, parent, false);
        // A true flag requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRaspDevBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by resource name.
        int id;
        // Any failed lookup breaks past the return; the throw below is reached only in that case.
        missingId:
        {
            id = R.id.change_theme;
            ImageView changeTheme = rootView.findViewById(id);
            if (changeTheme == null) {
                break missingId;
            }

            id = R.id.loading;
            RelativeLayout loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.refresh_rasp;
            SwipeRefreshLayout refreshRasp = rootView.findViewById(id);
            if (refreshRasp == null) {
                break missingId;
            }

            id = R.id.settings;
            ImageView settings = rootView.findViewById(id);
            if (settings == null) {
                break missingId;
            }

            // The constant comes from dev.affan.R rather than com.dev.proguap.R. findViewById
            // still searches this tree, so the layout must carry a view with that id.
            id = dev.affan.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout throws ClassCastException here, after all six
            // lookups have succeeded.
            return new FragmentRaspDevBinding((CoordinatorLayout) rootView, changeTheme, loading,
                    recycler, refreshRasp, settings, title);
        }
        // For example, if refresh_rasp is absent, id holds R.id.refresh_rasp and the message ends
        // with its entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
