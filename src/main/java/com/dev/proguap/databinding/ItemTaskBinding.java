/*
 * Binds the item_task layout, rooted at a CoordinatorLayout, to a holder for twelve child views
 * covering icons, a checkbox area, text fields and two RelativeLayout containers. inflate creates
 * the tree and may attach it to a parent, then bind resolves every child in a fixed order.
 * Construction succeeds only when all twelve are found; the first missing one ends the search and
 * is named in the thrown exception.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView bgIcon;

  /**
   * Typed as a CoordinatorLayout container rather than a checkbox widget, while checkboxBg and
   * checkboxIcon are found as separate image views.
   */
  @NonNull
  public final CoordinatorLayout checkbox;

  @NonNull
  public final ImageView checkboxBg;

  @NonNull
  public final ImageView checkboxIcon;

  @NonNull
  public final TextView deadline;

  @NonNull
  public final TextView descTask;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout iconItem;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView nameSubject;

  @NonNull
  public final TextView nameTask;

  @NonNull
  public final TextView status;

  /**
   * Thirteen positional parameters with several of the same type, such as five TextViews and four
   * ImageViews; the call in bind must keep this exact order, since a swap between two same-typed
   * views still compiles.
   */
  private ItemTaskBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView bgIcon,
      @NonNull CoordinatorLayout checkbox, @NonNull ImageView checkboxBg,
      @NonNull ImageView checkboxIcon, @NonNull TextView deadline, @NonNull TextView descTask,
      @NonNull ImageView icon, @NonNull RelativeLayout iconItem, @NonNull RelativeLayout main,
      @NonNull TextView nameSubject, @NonNull TextView nameTask, @NonNull TextView status) {
    this.rootView = rootView;
    this.bgIcon = bgIcon;
    this.checkbox = checkbox;
    this.checkboxBg = checkboxBg;
    this.checkboxIcon = checkboxIcon;
    this.deadline = deadline;
    this.descTask = descTask;
    this.icon = icon;
    this.iconItem = iconItem;
    this.main = main;
    this.nameSubject = nameSubject;
    this.nameTask = nameTask;
    this.status = status;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters here but is not attached to; when attachToParent is
    // true it must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // id follows the current lookup; if, for example, deadline is absent, the break leaves id at
    // R.id.deadline, so the message names it and the later seven lookups never run.
    int id;
    missingId: {
      id = R.id.bg_icon;
      ImageView bgIcon = rootView.findViewById(id);
      if (bgIcon == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // The result is cast to CoordinatorLayout at this assignment, so a view with this ID of
      // another type throws a ClassCastException here.
      CoordinatorLayout checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_bg;
      ImageView checkboxBg = rootView.findViewById(id);
      if (checkboxBg == null) {
        break missingId;
      }

      id = R.id.checkbox_icon;
      ImageView checkboxIcon = rootView.findViewById(id);
      if (checkboxIcon == null) {
        break missingId;
      }

      id = R.id.deadline;
      TextView deadline = rootView.findViewById(id);
      if (deadline == null) {
        break missingId;
      }

      id = R.id.desc_task;
      TextView descTask = rootView.findViewById(id);
      if (descTask == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_item;
      RelativeLayout iconItem = rootView.findViewById(id);
      if (iconItem == null) {
        break missingId;
      }

      id = R.id.main;
      RelativeLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.name_subject;
      TextView nameSubject = rootView.findViewById(id);
      if (nameSubject == null) {
        break missingId;
      }

      id = R.id.name_task;
      TextView nameTask = rootView.findViewById(id);
      if (nameTask == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameter order one to one, starting with the
      // root cast to CoordinatorLayout.
      return new ItemTaskBinding((CoordinatorLayout) rootView, bgIcon, checkbox, checkboxBg,
          checkboxIcon, deadline, descTask, icon, iconItem, main, nameSubject, nameTask, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
