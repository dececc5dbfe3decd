/*
 * Binds the item_link layout, a CoordinatorLayout root holding an icon, body text, a clickable
 * card, an image and a source name. Both inflate overloads funnel into bind. bind searches the
 * tree in field order and throws on the first view that is absent.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemLinkBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView Icon;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialCardView containerClick;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nameSource;

  private ItemLinkBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView Icon,
      @NonNull TextView body, @NonNull MaterialCardView containerClick, @NonNull ImageView image,
      @NonNull TextView nameSource) {
    this.rootView = rootView;
    this.Icon = Icon;
    this.body = body;
    this.containerClick = containerClick;
    this.image = image;
    this.nameSource = nameSource;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params. Attaching happens
    // through addView when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Icon;
      ImageView Icon = rootView.findViewById(id);
      if (Icon == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.containerClick;
      // The result is typed by the assignment, so a view with this id that is not a
      // MaterialCardView fails with ClassCastException instead of returning null.
      MaterialCardView containerClick = rootView.findViewById(id);
      if (containerClick == null) {
        break missingId;
      }

      // image resolves through dev.affan.R rather than the app's R.
      id = dev.affan.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nameSource;
      TextView nameSource = rootView.findViewById(id);
      if (nameSource == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a CoordinatorLayout fails
      // the cast with ClassCastException.
      return new ItemLinkBinding((CoordinatorLayout) rootView, Icon, body, containerClick, image,
          nameSource);
    }
    // If Icon is found but body is not, id equals R.id.body here, and the message carries that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
