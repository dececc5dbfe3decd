/*
 * Binds the item_list_alert layout, a LinearLayout root with a single TextView child. inflate
 * builds the tree and hands it to bind. bind either returns the binding or throws a
 * NullPointerException naming TextItem when that view is absent.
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

public final class ItemListAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextItem;

  private ItemListAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView TextItem) {
    this.rootView = rootView;
    this.TextItem = TextItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_list_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.TextItem;
      TextView TextItem = rootView.findViewById(id);
      if (TextItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root fails this cast with ClassCastException,
      // even though the child lookup already succeeded.
      return new ItemListAlertBinding((LinearLayout) rootView, TextItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
