/*
 * Binds the views of the fragment_pod_info layout to typed fields for the screen that uses them.
 * The inflate overloads parse the layout unattached, optionally add it to a parent, and then
 * delegate to bind. bind then resolves ten required children by id, in a fixed order, against the
 * given tree. Only when all ten are found does it build the binding. The first absent one aborts
 * with a NullPointerException naming it. The root is cast to CoordinatorLayout at construction
 * time, so this binding only accepts trees whose top view has that type.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Every public field is final and set once. Because bind refuses to build a binding with a null
 * lookup, callers can use any field without a null check.
 */
public final class FragmentPodInfoBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final MaterialCardView blocList;

    @NonNull
    public final FrameLayout blockForChild;

    @NonNull
    public final FrameLayout containerInfo;

    @NonNull
    public final LinearLayout departamentBlock;

    @NonNull
    public final LinearLayout errDialog;

    @NonNull
    public final LinearLayout prepBlock;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final CardView refresh;

    /**
     * Reachable only through bind, which supplies arguments already checked to be non-null.
     */
    private FragmentPodInfoBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull ImageView back,
            @NonNull MaterialCardView blocList,
            @NonNull FrameLayout blockForChild,
            @NonNull FrameLayout containerInfo,
            @NonNull LinearLayout departamentBlock,
            @NonNull LinearLayout errDialog,
            @NonNull LinearLayout prepBlock,
            @NonNull ProgressBar progress,
            @NonNull RecyclerView recyclerList,
            @NonNull CardView refresh) {
        this.rootView = rootView;
        this.back = back;
        this.blocList = blocList;
        this.blockForChild = blockForChild;
        this.containerInfo = containerInfo;
        this.departamentBlock = departamentBlock;
        this.errDialog = errDialog;
        this.prepBlock = prepBlock;
        this.progress = progress;
        this.recyclerList = recyclerList;
        this.refresh = refresh;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPodInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach request, so the caller receives a detached root and must
        // add it to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPodInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done by the explicit addView so the same
        // bind path runs whether or not a parent is used.
        View root = inflater.inflate(R.layout.fragment_pod_info, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree that contains these ids, not just one produced by inflate, because
     * findViewById searches the root and all its descendants.
     */
    @NonNull
    public static FragmentPodInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by resource name.
        int id;
        // Each failed check breaks out past the return below, so reaching the end of the block
        // means the lookups failed.
        missingId:
        {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.blocList;
            MaterialCardView blocList = rootView.findViewById(id);
            if (blocList == null) {
                break missingId;
            }

            id = R.id.block_for_child;
            FrameLayout blockForChild = rootView.findViewById(id);
            if (blockForChild == null) {
                break missingId;
            }

            id = R.id.container_info;
            FrameLayout containerInfo = rootView.findViewById(id);
            if (containerInfo == null) {
                break missingId;
            }

            id = R.id.departament_block;
            LinearLayout departamentBlock = rootView.findViewById(id);
            if (departamentBlock == null) {
                break missingId;
            }

            id = R.id.errDialog;
            LinearLayout errDialog = rootView.findViewById(id);
            if (errDialog == null) {
                break missingId;
            }

            id = R.id.prep_block;
            LinearLayout prepBlock = rootView.findViewById(id);
            if (prepBlock == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.recycler_list;
            RecyclerView recyclerList = rootView.findViewById(id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.refresh;
            CardView refresh = rootView.findViewById(id);
            if (refresh == null) {
                break missingId;
            }

            // The cast is the last step, so a root of the wrong type raises ClassCastException
            // only after all ten lookups have succeeded.
            return new FragmentPodInfoBinding((CoordinatorLayout) rootView, back, blocList,
                    blockForChild, containerInfo, departamentBlock, errDialog, prepBlock, progress,
                    recyclerList, refresh);
        }
        // For example, if both errDialog and progress are absent, the message names errDialog,
        // since it is checked first and the break happens there.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
