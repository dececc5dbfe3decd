/*
 * Holds typed references to the main screen's views, plus the root under a second name. These are
 * a backStatusBar view, a black background, a ViewPager2 container, a relative main container, a
 * bottom navigation bar and an info text. Both inflate overloads call bind, which resolves each
 * view by id in a fixed order and fails on the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dev.proguap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View backStatusBar;

  @NonNull
  public final ImageView blackBg;

  @NonNull
  public final ViewPager2 container;

  /**
   * Same object as rootView; bind assigns the root instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout mainActivityContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final TextView textInfo;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull View backStatusBar,
      @NonNull ImageView blackBg, @NonNull ViewPager2 container,
      @NonNull CoordinatorLayout mainActivityContainer, @NonNull RelativeLayout mainContainer,
      @NonNull BottomNavigationView navigation, @NonNull TextView textInfo) {
    this.rootView = rootView;
    this.backStatusBar = backStatusBar;
    this.blackBg = blackBg;
    this.container = container;
    this.mainActivityContainer = mainActivityContainer;
    this.mainContainer = mainContainer;
    this.navigation = navigation;
    this.textInfo = textInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent, when given, only shapes the layout params;
    // attaching is a separate step below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backStatusBar;
      View backStatusBar = rootView.findViewById(id);
      if (backStatusBar == null) {
        break missingId;
      }

      id = R.id.black_bg;
      ImageView blackBg = rootView.findViewById(id);
      if (blackBg == null) {
        break missingId;
      }

      // Uses the Material Components library's container id, so the ViewPager2 must carry that id.
      // A view of another type under that id fails the implicit cast with ClassCastException.
      id = com.google.android.material.R.id.container;
      ViewPager2 container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // Taken from the cast root rather than from a lookup, so no missing-id check applies to it.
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

      id = R.id.textInfo;
      TextView textInfo = rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      return new ActivityMainBinding((CoordinatorLayout) rootView, backStatusBar, blackBg,
          container, mainActivityContainer, mainContainer, navigation, textInfo);
    }
    // id holds whichever lookup broke out first. With navigation missing, the checks for
    // backStatusBar through mainContainer pass and the message names navigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
