/*
 * Binds the item_user_top layout, whose LinearLayout root doubles as the container field, to a
 * holder with a name text view, a circular photo and a rockets text view. inflate builds the tree
 * and optionally attaches it; bind casts the root, then resolves the three children in order and
 * throws for the first one missing.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemUserTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through container apply to the root
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView name;

  @NonNull
  public final CircleImageView photo;

  @NonNull
  public final TextView rockets;

  private ItemUserTopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView name, @NonNull CircleImageView photo, @NonNull TextView rockets) {
    this.rootView = rootView;
    this.container = container;
    this.name = name;
    this.photo = photo;
    this.rockets = rockets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching is a separate step that needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_user_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTopBinding bind(@NonNull View rootView) {
    // The root layout itself is the container view.
    LinearLayout container = (LinearLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a LinearLayout fails with
    // a ClassCastException before a missing ID can be reported.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      CircleImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.rockets;
      TextView rockets = rootView.findViewById(id);
      if (rockets == null) {
        break missingId;
      }

      // rootView is cast again and passed along with container, so both constructor arguments are
      // the same view.
      return new ItemUserTopBinding((LinearLayout) rootView, container, name, photo, rockets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
