/*
 * Holds typed references to the fragment_list_tasks views: a swipe-to-refresh container, two
 * lists, an empty-state icon and text, update and day labels, and several other images, frames and
 * layouts. The inflate overloads build the tree and pass its root to bind. bind resolves each
 * required view by id in declaration order and throws with the resource name of the first one
 * missing. The container field is the root itself cast to CoordinatorLayout, so it needs no id and
 * is the same object getRoot returns. Every field is final and assigned once in the private
 * constructor, which only bind calls.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class FragmentListTasksBinding implements ViewBinding {
  /**
   * Same object as container; kept private and exposed through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView addDeadline;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FrameLayout containerChaild;

  @NonNull
  public final TextView dayActive;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout goToProGuap;

  @NonNull
  public final ImageView iconEmptyDeadline;

  @NonNull
  public final TextView lastUpdate;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerTypes;

  @NonNull
  public final RelativeLayout shadowView;

  @NonNull
  public final TextView showDesk;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentListTasksBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView addDeadline, @NonNull CoordinatorLayout container,
      @NonNull FrameLayout containerChaild, @NonNull TextView dayActive,
      @NonNull TextView emptyText, @NonNull FrameLayout goToProGuap,
      @NonNull ImageView iconEmptyDeadline, @NonNull TextView lastUpdate,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView recycler,
      @NonNull RecyclerView recyclerTypes, @NonNull RelativeLayout shadowView,
      @NonNull TextView showDesk, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.addDeadline = addDeadline;
    this.container = container;
    this.containerChaild = containerChaild;
    this.dayActive = dayActive;
    this.emptyText = emptyText;
    this.goToProGuap = goToProGuap;
    this.iconEmptyDeadline = iconEmptyDeadline;
    this.lastUpdate = lastUpdate;
    this.linearLayout = linearLayout;
    this.recycler = recycler;
    this.recyclerTypes = recyclerTypes;
    this.shadowView = shadowView;
    this.showDesk = showDesk;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from; the caller adds getRoot() to
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root's layout params be built for parent without
    // attaching it. The attach happens below, and only on request.
    View root = inflater.inflate(R.layout.fragment_list_tasks, parent, false);
    // A true flag needs a non-null parent; otherwise the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListTasksBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.addDeadline;
      ImageView addDeadline = rootView.findViewById(id);
      if (addDeadline == null) {
        break missingId;
      }

      // The root doubles as container without an id lookup. A root that is not a CoordinatorLayout
      // throws ClassCastException here, before containerChaild and later views are checked, so
      // that error hides any missing view after it.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.container_chaild;
      FrameLayout containerChaild = rootView.findViewById(id);
      if (containerChaild == null) {
        break missingId;
      }

      id = R.id.dayActive;
      TextView dayActive = rootView.findViewById(id);
      if (dayActive == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.goToProGuap;
      FrameLayout goToProGuap = rootView.findViewById(id);
      if (goToProGuap == null) {
        break missingId;
      }

      id = R.id.iconEmptyDeadline;
      ImageView iconEmptyDeadline = rootView.findViewById(id);
      if (iconEmptyDeadline == null) {
        break missingId;
      }

      id = R.id.lastUpdate;
      TextView lastUpdate = rootView.findViewById(id);
      if (lastUpdate == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_types;
      RecyclerView recyclerTypes = rootView.findViewById(id);
      if (recyclerTypes == null) {
        break missingId;
      }

      id = R.id.shadowView;
      RelativeLayout shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      // The field showDesk is filled from R.id.show_desc, so a missing view here is reported under
      // show_desc, not under the field's name.
      id = R.id.show_desc;
      TextView showDesk = rootView.findViewById(id);
      if (showDesk == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Every looked-up view is non-null here. This cast cannot fail, because the same cast
      // already succeeded for container.
      return new FragmentListTasksBinding((CoordinatorLayout) rootView, addDeadline, container,
          containerChaild, dayActive, emptyText, goToProGuap, iconEmptyDeadline, lastUpdate,
          linearLayout, recycler, recyclerTypes, shadowView, showDesk, swipeContainer);
    }
    // Example: if lastUpdate is absent, the lookups from addDeadline to iconEmptyDeadline pass and
    // id remains R.id.lastUpdate. The exception message ends with that entry's full resource name,
    // and the views after it are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
