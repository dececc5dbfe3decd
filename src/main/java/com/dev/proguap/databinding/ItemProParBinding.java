/*
 * Binds the item_pro_par layout, whose root is a CoordinatorLayout, to a holder with two required
 * children: a plain view named hiding and a MaterialCardView named shadowView. inflate creates the
 * tree and may attach it; bind looks the children up in a fixed order and throws if either is
 * absent.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemProParBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View hiding;

  @NonNull
  public final MaterialCardView shadowView;

  private ItemProParBinding(@NonNull CoordinatorLayout rootView, @NonNull View hiding,
      @NonNull MaterialCardView shadowView) {
    this.rootView = rootView;
    this.hiding = hiding;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProParBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProParBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pro_par, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProParBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order; if hiding is missing, shadow_view is never searched and the error
      // names hiding.
      id = R.id.hiding;
      View hiding = rootView.findViewById(id);
      if (hiding == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      MaterialCardView shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a CoordinatorLayout,
      // even when both children were found.
      return new ItemProParBinding((CoordinatorLayout) rootView, hiding, shadowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
