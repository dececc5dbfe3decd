/*
 * Holds typed references to the page layout's views: a back image, a FrameLayout named fragment, a
 * photo-tools panel and a zoomable PhotoView. The root is a RelativeLayout rather than a
 * CoordinatorLayout, and bind casts to that type.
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
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final RelativeLayout photoTools;

  @NonNull
  public final PhotoView photoView;

  private ActivityPageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout fragment, @NonNull RelativeLayout photoTools,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.back = back;
    this.fragment = fragment;
    this.photoTools = photoTools;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent, if any, only supplies layout params. When
    // attachToParent is set, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so leaving the block early keeps the id of the
    // first missing view. For a tree lacking photo_tools, the break happens after back and
    // fragment were found.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.photo_tools;
      RelativeLayout photoTools = rootView.findViewById(id);
      if (photoTools == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with ClassCastException.
      return new ActivityPageBinding((RelativeLayout) rootView, back, fragment, photoTools,
          photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
