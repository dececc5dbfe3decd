/*
 * Binds the item_load layout, whose RelativeLayout root contains an error block, a progress bar
 * and a refresh card. bind uses the root itself as containerLoad. It looks the other three
 * children up by id and throws a NullPointerException naming the first one that is missing.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ItemLoadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the private root view, exposed publicly under this name.
   */
  @NonNull
  public final RelativeLayout containerLoad;

  @NonNull
  public final LinearLayout errDialog;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CardView refresh;

  private ItemLoadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLoad, @NonNull LinearLayout errDialog,
      @NonNull ProgressBar progress, @NonNull CardView refresh) {
    this.rootView = rootView;
    this.containerLoad = containerLoad;
    this.errDialog = errDialog;
    this.progress = progress;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // containerLoad is the root itself, so it needs no lookup and can never be reported missing.
      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout containerLoad = (RelativeLayout) rootView;

      // id is first assigned here, so every break below leaves it holding a real lookup id.
      id = R.id.errDialog;
      LinearLayout errDialog = rootView.findViewById(id);
      if (errDialog == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refresh;
      CardView refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      // Both root arguments are the same RelativeLayout, so rootView and containerLoad refer to
      // one view.
      return new ItemLoadBinding((RelativeLayout) rootView, containerLoad, errDialog, progress,
          refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
