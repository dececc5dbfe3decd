/*
 * Binds the item_event layout, rooted at a CoordinatorLayout, to eight typed child views. inflate
 * builds the hierarchy, optionally attaches it to a parent, and hands it to bind. bind finds each
 * child by id and throws, naming the first id it cannot find. A built instance never has a null
 * field and holds nothing beyond these view references.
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

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView Icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nameSource;

  @NonNull
  public final TextView place;

  @NonNull
  public final TextView title;

  /**
   * Private and reached only from bind. container and container1 are both LinearLayouts, and date,
   * nameSource, place and title are all TextViews, so these positions can be swapped without a
   * compile error.
   */
  private ItemEventBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView Icon,
      @NonNull LinearLayout container, @NonNull LinearLayout container1, @NonNull TextView date,
      @NonNull ImageView image, @NonNull TextView nameSource, @NonNull TextView place,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.Icon = Icon;
    this.container = container;
    this.container1 = container1;
    this.date = date;
    this.image = image;
    this.nameSource = nameSource;
    this.place = place;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only, and attaching happens by hand so bind receives the
    // inflated root rather than the parent. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so the break leaves it at the failing id. For example, with
    // Icon and container present but container1 absent, the message names container1 and date
    // onward are not checked.
    missingId: {
      id = R.id.Icon;
      ImageView Icon = rootView.findViewById(R.id.Icon);
      if (Icon == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.container1;
      LinearLayout container1 = rootView.findViewById(R.id.container1);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(R.id.date);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.nameSource;
      TextView nameSource = rootView.findViewById(R.id.nameSource);
      if (nameSource == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = rootView.findViewById(R.id.place);
      if (place == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another class throws ClassCastException here
      // after all eight lookups succeed.
      return new ItemEventBinding((CoordinatorLayout) rootView, Icon, container, container1, date,
          image, nameSource, place, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
