/*
 * Binds the item_info layout, whose root is a CoordinatorLayout. inflate builds the view tree, and
 * bind resolves its Icon, container and title children into final fields. A failed lookup ends
 * bind with a NullPointerException that names the missing id.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ItemInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView Icon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  private ItemInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView Icon,
      @NonNull FrameLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.Icon = Icon;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Icon;
      ImageView Icon = rootView.findViewById(id);
      if (Icon == null) {
        break missingId;
      }

      // The container id is taken from the Material library's R class, not from the app's R.
      id = com.google.android.material.R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // title likewise resolves through dev.affan.R.
      id = dev.affan.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a CoordinatorLayout fails
      // here with ClassCastException.
      return new ItemInfoBinding((CoordinatorLayout) rootView, Icon, container, title);
    }
    // id still holds the lookup that failed. For example, if Icon was found but container was not,
    // the message names the Material container id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
