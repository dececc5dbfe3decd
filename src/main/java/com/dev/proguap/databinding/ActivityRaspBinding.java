/*
 * Holds typed references to the views of the Rasp screen: a black background, a FrameLayout
 * container, a relative main container, a bottom navigation bar, and the root under a second name.
 * inflate creates the tree and optionally attaches it. bind then resolves every child, or throws
 * naming the first missing id.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityRaspBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView blackBg;

  @NonNull
  public final FrameLayout container;

  /**
   * Refers to the same CoordinatorLayout as rootView.
   */
  @NonNull
  public final CoordinatorLayout mainActivityContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final BottomNavigationView navigation;

  private ActivityRaspBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView blackBg,
      @NonNull FrameLayout container, @NonNull CoordinatorLayout mainActivityContainer,
      @NonNull RelativeLayout mainContainer, @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.blackBg = blackBg;
    this.container = container;
    this.mainActivityContainer = mainActivityContainer;
    this.mainContainer = mainContainer;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRaspBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRaspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only lends layout params; the attach follows just
    // after, and only when asked.
    View root = inflater.inflate(R.layout.activity_rasp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRaspBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.black_bg;
      ImageView blackBg = rootView.findViewById(id);
      if (blackBg == null) {
        break missingId;
      }

      // Resolved through the Material Components library's shared container id rather than an app
      // id.
      id = com.google.android.material.R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // Assigned from the root with no null check, since the root itself is already in hand.
      CoordinatorLayout mainActivityContainer = (CoordinatorLayout) rootView;

      id = R.id.mainContainer;
      RelativeLayout mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      return new ActivityRaspBinding((CoordinatorLayout) rootView, blackBg, container,
          mainActivityContainer, mainContainer, navigation);
    }
    // Reached only by a break. For a tree with black_bg and container present but mainContainer
    // absent, id is mainContainer's id and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
