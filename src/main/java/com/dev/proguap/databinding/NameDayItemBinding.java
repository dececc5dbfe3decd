/*
 * Binds the name_day_item layout, a LinearLayout root, to a holder exposing its nameDay text view.
 * inflate creates and optionally attaches the tree, then bind finds the text view or throws an
 * exception naming the missing ID.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class NameDayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameDay;

  private NameDayItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameDay) {
    this.rootView = rootView;
    this.nameDay = nameDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters from it without adding it; the
    // addView below needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.name_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameDayItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name_day;
      TextView nameDay = rootView.findViewById(id);
      if (nameDay == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new NameDayItemBinding((LinearLayout) rootView, nameDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
