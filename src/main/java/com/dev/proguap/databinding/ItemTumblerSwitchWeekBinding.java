/*
 * Binds the item_tumbler_switch_week layout, a CoordinatorLayout root, to a holder with an icon
 * image and a text view. inflate builds the tree and may attach it to a parent; bind looks up icon
 * and then text and throws, naming the first one missing.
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

public final class ItemTumblerSwitchWeekBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private ItemTumblerSwitchWeekBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTumblerSwitchWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTumblerSwitchWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false gives the root layout parameters from it; the manual
    // attach below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tumbler_switch_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTumblerSwitchWeekBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon is checked first, so if both views are missing the exception names icon.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's top element is not a
      // CoordinatorLayout.
      return new ItemTumblerSwitchWeekBinding((CoordinatorLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
