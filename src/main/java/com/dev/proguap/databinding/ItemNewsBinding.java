/*
 * Binds the item_news layout, a LinearLayout root holding icon, image and like-icon views plus
 * text views for title, date, likes and source name. bind looks up each child by id and stops at
 * the first absent one with a NullPointerException. The root itself is exposed as container. A
 * second field, container1, holds the CoordinatorLayout found by id, so two container fields of
 * different types coexist.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView Icon;

  /**
   * The root LinearLayout itself, not a separate child view.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Found by R.id.container. It is distinct from container, which is the root.
   */
  @NonNull
  public final CoordinatorLayout container1;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView iconLike;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView likes;

  @NonNull
  public final TextView nameSource;

  @NonNull
  public final TextView title;

  private ItemNewsBinding(@NonNull LinearLayout rootView, @NonNull ImageView Icon,
      @NonNull LinearLayout container, @NonNull CoordinatorLayout container1,
      @NonNull TextView date, @NonNull ImageView iconLike, @NonNull ImageView image,
      @NonNull TextView likes, @NonNull TextView nameSource, @NonNull TextView title) {
    this.rootView = rootView;
    this.Icon = Icon;
    this.container = container;
    this.container1 = container1;
    this.date = date;
    this.iconLike = iconLike;
    this.image = image;
    this.likes = likes;
    this.nameSource = nameSource;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Icon;
      ImageView Icon = rootView.findViewById(id);
      if (Icon == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a LinearLayout fails with
      // ClassCastException before the remaining lookups run.
      LinearLayout container = (LinearLayout) rootView;

      // The result is typed by the assignment, so a view with this id that is not a
      // CoordinatorLayout fails with ClassCastException.
      id = R.id.container;
      CoordinatorLayout container1 = rootView.findViewById(id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon_like;
      ImageView iconLike = rootView.findViewById(id);
      if (iconLike == null) {
        break missingId;
      }

      // image, and title below, resolve through dev.affan.R. The other ids come from the app's R.
      id = dev.affan.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.likes;
      TextView likes = rootView.findViewById(id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.nameSource;
      TextView nameSource = rootView.findViewById(id);
      if (nameSource == null) {
        break missingId;
      }

      id = dev.affan.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // container and rootView are the same view, passed twice.
      return new ItemNewsBinding((LinearLayout) rootView, Icon, container, container1, date,
          iconLike, image, likes, nameSource, title);
    }
    // For example, if Icon and container are present but date is not, id equals R.id.date, and the
    // message names it. Views after date are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
