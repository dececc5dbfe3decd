/*
 * Binds the bottom_sheet_rockets layout into typed fields. inflate creates the tree unattached,
 * optionally adds it to a parent, and passes it to bind. bind casts the root to CoordinatorLayout,
 * then requires close_rockets and users_top to be found under it, throwing with the missing id's
 * name if either is absent.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class BottomSheetRocketsBinding implements ViewBinding {
  /**
   * Root of the tree; RocketsContainer is the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Set from the root cast, never looked up by id.
   */
  @NonNull
  public final CoordinatorLayout RocketsContainer;

  @NonNull
  public final CoordinatorLayout closeRockets;

  @NonNull
  public final LinearLayout usersTop;

  /**
   * Reached only when both lookups in bind return non-null.
   */
  private BottomSheetRocketsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout RocketsContainer, @NonNull CoordinatorLayout closeRockets,
      @NonNull LinearLayout usersTop) {
    this.rootView = rootView;
    this.RocketsContainer = RocketsContainer;
    this.closeRockets = closeRockets;
    this.usersTop = usersTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRocketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRocketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root; any attaching
    // happens below.
    View root = inflater.inflate(R.layout.bottom_sheet_rockets, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout; the cast before the block throws ClassCastException
   * otherwise.
   */
  @NonNull
  public static BottomSheetRocketsBinding bind(@NonNull View rootView) {
    CoordinatorLayout RocketsContainer = (CoordinatorLayout) rootView;

    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Only two ids are checked. If close_rockets is absent, users_top is never looked up and
    // close_rockets is the one reported.
    missingId: {
      id = R.id.close_rockets;
      CoordinatorLayout closeRockets = rootView.findViewById(id);
      if (closeRockets == null) {
        break missingId;
      }

      id = R.id.users_top;
      LinearLayout usersTop = rootView.findViewById(id);
      if (usersTop == null) {
        break missingId;
      }

      return new BottomSheetRocketsBinding((CoordinatorLayout) rootView, RocketsContainer,
          closeRockets, usersTop);
    }
    // Maps the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
