/*
 * Binds the notification_badge layout, whose root is itself a TextView, to a holder in which the
 * root and notificationsBadge are one and the same view. inflate creates and optionally attaches
 * the tree; bind does no ID lookup, only a cast of the root.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class NotificationBadgeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final TextView notificationsBadge;

  private NotificationBadgeBinding(@NonNull TextView rootView,
      @NonNull TextView notificationsBadge) {
    this.rootView = rootView;
    this.notificationsBadge = notificationsBadge;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBadgeBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message "rootView" rather than failing at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the root is not a TextView; no child search takes
    // place, so there is no missing-ID path.
    TextView notificationsBadge = (TextView) rootView;

    return new NotificationBadgeBinding((TextView) rootView, notificationsBadge);
  }
}
