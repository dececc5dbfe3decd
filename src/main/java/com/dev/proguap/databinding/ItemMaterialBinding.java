/*
 * Binds the item_material layout, a CoordinatorLayout root with two ImageViews and two TextViews.
 * inflate builds the tree, and bind looks up action, icon, name and subject in that order. The
 * first view that is absent is the one named in the thrown NullPointerException.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ItemMaterialBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView action;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subject;

  private ItemMaterialBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView action,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView subject) {
    this.rootView = rootView;
    this.action = action;
    this.icon = icon;
    this.name = name;
    this.subject = subject;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. addView below attaches the view when attachToParent
    // is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      ImageView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      // The icon id is taken from dev.affan.R rather than the app's R.
      id = dev.affan.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. A root that is not a CoordinatorLayout fails
      // the cast with ClassCastException.
      return new ItemMaterialBinding((CoordinatorLayout) rootView, action, icon, name, subject);
    }
    // For example, with action and icon present but name absent, id equals R.id.name, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
