/*
 * Holds typed references to the login screen's views: a black background image, a FrameLayout
 * container, and the root itself under a second name. Both inflate overloads go through bind,
 * which checks each child by id and throws if one is absent.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView blackBg;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout mainActivityContainer;

  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView blackBg,
      @NonNull FrameLayout container, @NonNull CoordinatorLayout mainActivityContainer) {
    this.rootView = rootView;
    this.blackBg = blackBg;
    this.container = container;
    this.mainActivityContainer = mainActivityContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only provides layout params. A true flag with a
    // null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.black_bg;
      ImageView blackBg = rootView.findViewById(id);
      if (blackBg == null) {
        break missingId;
      }

      // This id comes from the Material Components library's R class, not the app's, so the
      // FrameLayout is found only if the layout uses that shared id.
      id = com.google.android.material.R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // Not looked up: this field is the root itself, so it is the same object that getRoot
      // returns.
      CoordinatorLayout mainActivityContainer = (CoordinatorLayout) rootView;

      return new ActivityLoginBinding((CoordinatorLayout) rootView, blackBg, container,
          mainActivityContainer);
    }
    // Here id still holds the id of the lookup that broke out, for example black_bg when that view
    // is absent. It is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
