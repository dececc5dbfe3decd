/*
 * Turns the item_photo layout into a typed holder: inflate builds the view tree, attaches it to a
 * parent only on request, then hands the root to bind, which looks up the Photo image view and
 * wraps it together with the root.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView Photo;

  private ItemPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView Photo) {
    this.rootView = rootView;
    this.Photo = Photo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can take layout parameters from it without
    // attaching; attaching happens below only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // id keeps the ID of the last lookup so the failure path after the block can name the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.Photo;
      ImageView Photo = rootView.findViewById(id);
      if (Photo == null) {
        break missingId;
      }

      return new ItemPhotoBinding((LinearLayout) rootView, Photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
