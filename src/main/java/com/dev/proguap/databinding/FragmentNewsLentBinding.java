/*
 * Binds the views of the fragment_news_lent layout to typed fields, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which parse it and pass the tree to bind, or hands an existing tree straight to bind.
 * bind looks up each required child by id in a fixed order and stops at the first absent one;
 * otherwise it builds the immutable binding through the private constructor. The root must be a
 * CoordinatorLayout, because both getRoot and the container field are produced by casting it.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

/**
 * Holds one final reference per required view. Instances are only built by bind after every lookup
 * has succeeded, so no field is null on a constructed binding.
 */
public final class FragmentNewsLentBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView bigPostRecycler;

    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final FrameLayout postsSmallBlock;

    @NonNull
    public final RecyclerView recyclerBottom;

    @NonNull
    public final RecyclerView recyclerTop;

    @NonNull
    public final NestedScrollView scrollbar;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final CoordinatorLayout switchContainer;

    /**
     * Private so that bind is the only way in, which keeps the all-views-present guarantee.
     */
    private FragmentNewsLentBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView bigPostRecycler,
            @NonNull CoordinatorLayout container,
            @NonNull FrameLayout postsSmallBlock,
            @NonNull RecyclerView recyclerBottom,
            @NonNull RecyclerView recyclerTop,
            @NonNull NestedScrollView scrollbar,
            @NonNull SwipeRefreshLayout swipeContainer,
            @NonNull CoordinatorLayout switchContainer) {
        this.rootView = rootView;
        this.bigPostRecycler = bigPostRecycler;
        this.container = container;
        this.postsSmallBlock = postsSmallBlock;
        this.recyclerBottom = recyclerBottom;
        this.recyclerTop = recyclerTop;
        this.scrollbar = scrollbar;
        this.swipeContainer = swipeContainer;
        this.switchContainer = switchContainer;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewsLentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the root's layout attributes are not turned into layout
        // params until some container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsLentBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so bind runs on a standalone tree. A non-null parent is still
        // used to build the root's layout params, and attaching happens separately below.
        View root = inflater.inflate(R.layout.fragment_news_lent, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewsLentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by resource name.
        int id;
        // A break from this labelled block skips the return and reaches the throw below. The
        // method therefore either returns a complete binding or throws, and never returns a
        // partial one.
        missingId:
        {
            id = R.id.big_post_recycler;
            RecyclerView bigPostRecycler = rootView.findViewById(id);
            if (bigPostRecycler == null) {
                break missingId;
            }

            // Container is the root itself, not a looked-up child. If the root is some other view
            // type, this cast throws ClassCastException once big_post_recycler has been found and
            // before any later id is checked.
            CoordinatorLayout container = (CoordinatorLayout) rootView;

            id = R.id.posts_small_block;
            FrameLayout postsSmallBlock = rootView.findViewById(id);
            if (postsSmallBlock == null) {
                break missingId;
            }

            id = R.id.recycler_bottom;
            RecyclerView recyclerBottom = rootView.findViewById(id);
            if (recyclerBottom == null) {
                break missingId;
            }

            id = R.id.recycler_top;
            RecyclerView recyclerTop = rootView.findViewById(id);
            if (recyclerTop == null) {
                break missingId;
            }

            id = R.id.scrollbar;
            NestedScrollView scrollbar = rootView.findViewById(id);
            if (scrollbar == null) {
                break missingId;
            }

            id = R.id.swipe_container;
            SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
            if (swipeContainer == null) {
                break missingId;
            }

            id = R.id.switch_container;
            CoordinatorLayout switchContainer = rootView.findViewById(id);
            if (switchContainer == null) {
                break missingId;
            }

            return new FragmentNewsLentBinding((CoordinatorLayout) rootView, bigPostRecycler,
                    container, postsSmallBlock, recyclerBottom, recyclerTop, scrollbar, swipeContainer,
                    switchContainer);
        }
        // For example, if recycler_top is absent, id still holds R.id.recycler_top when the break
        // fires, and the message ends with ".../id/recycler_top". When several views are absent,
        // only the first one in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
