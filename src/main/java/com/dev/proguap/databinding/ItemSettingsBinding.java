/*
 * Wraps the item_settings layout, a CoordinatorLayout root, in a holder exposing its one Switch,
 * switchContainer. inflate creates the tree and passes it to bind, which either finds the switch
 * or throws naming its ID.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ItemSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Switch switchContainer;

  private ItemSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Switch switchContainer) {
    this.rootView = rootView;
    this.switchContainer = switchContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached instance with no parent, so the root carries no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switch_container;
      // findViewById searches the root and its descendants; a view with this ID of a type other
      // than Switch would fail the implicit cast with a ClassCastException.
      Switch switchContainer = rootView.findViewById(id);
      if (switchContainer == null) {
        break missingId;
      }

      // Reached only when the switch exists; the root cast fails if the layout's top element is
      // not a CoordinatorLayout.
      return new ItemSettingsBinding((CoordinatorLayout) rootView, switchContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
