/*
 * Wraps the bottom_sheet_deadline_info layout so callers reach its views through typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind casts the root to CoordinatorLayout, looks up twelve child views by resource id in a fixed
 * order, and then either builds the binding or throws on the first id it cannot find. Every field
 * is final and set once in the private constructor, so a binding always holds the views found in
 * the tree it was bound to. getRoot hands back that same root for attaching to a dialog or
 * container.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class BottomSheetDeadlineInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind stores this same object in bottomSheetDeadlineInfo, so the two
   * fields always refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView actionDeadline;

  @NonNull
  public final RelativeLayout bgCloseDeadline;

  /**
   * Not found by id: bind fills it by casting the root itself, so it is the same view getRoot()
   * returns.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetDeadlineInfo;

  @NonNull
  public final CoordinatorLayout close;

  @NonNull
  public final LinearLayout dateBlock;

  @NonNull
  public final TextView dateDeadline;

  @NonNull
  public final RelativeLayout deleteDeadline;

  @NonNull
  public final LinearLayout descBlock;

  @NonNull
  public final TextView descDeadline;

  @NonNull
  public final RelativeLayout editDeadline;

  @NonNull
  public final TextView nameDeadline;

  @NonNull
  public final LinearLayout subjectBlock;

  @NonNull
  public final TextView subjectDeadline;

  /**
   * Private, so instances only come from bind, after every view has been checked to be non-null.
   */
  private BottomSheetDeadlineInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView actionDeadline, @NonNull RelativeLayout bgCloseDeadline,
      @NonNull CoordinatorLayout bottomSheetDeadlineInfo, @NonNull CoordinatorLayout close,
      @NonNull LinearLayout dateBlock, @NonNull TextView dateDeadline,
      @NonNull RelativeLayout deleteDeadline, @NonNull LinearLayout descBlock,
      @NonNull TextView descDeadline, @NonNull RelativeLayout editDeadline,
      @NonNull TextView nameDeadline, @NonNull LinearLayout subjectBlock,
      @NonNull TextView subjectDeadline) {
    this.rootView = rootView;
    this.actionDeadline = actionDeadline;
    this.bgCloseDeadline = bgCloseDeadline;
    this.bottomSheetDeadlineInfo = bottomSheetDeadlineInfo;
    this.close = close;
    this.dateBlock = dateBlock;
    this.dateDeadline = dateDeadline;
    this.deleteDeadline = deleteDeadline;
    this.descBlock = descBlock;
    this.descDeadline = descDeadline;
    this.editDeadline = editDeadline;
    this.nameDeadline = nameDeadline;
    this.subjectBlock = subjectBlock;
    this.subjectDeadline = subjectDeadline;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static BottomSheetDeadlineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDeadlineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given. The parent is still passed
    // so the root gets layout params generated for that parent, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.bottom_sheet_deadline_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree; the root must be a CoordinatorLayout or the casts throw
   * ClassCastException.
   */
  @NonNull
  public static BottomSheetDeadlineInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block and skips the return, so control reaches
    // the throw below only when a view is missing. The first missing id in lookup order is the one
    // reported.
    missingId: {
      id = R.id.action_deadline;
      TextView actionDeadline = rootView.findViewById(id);
      if (actionDeadline == null) {
        break missingId;
      }

      id = R.id.bgCloseDeadline;
      RelativeLayout bgCloseDeadline = rootView.findViewById(id);
      if (bgCloseDeadline == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so this field can never be the missing one.
      CoordinatorLayout bottomSheetDeadlineInfo = (CoordinatorLayout) rootView;

      id = R.id.close_deadline;
      CoordinatorLayout close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.date_block;
      LinearLayout dateBlock = rootView.findViewById(id);
      if (dateBlock == null) {
        break missingId;
      }

      id = R.id.date_deadline;
      TextView dateDeadline = rootView.findViewById(id);
      if (dateDeadline == null) {
        break missingId;
      }

      id = R.id.delete_deadline;
      RelativeLayout deleteDeadline = rootView.findViewById(id);
      if (deleteDeadline == null) {
        break missingId;
      }

      id = R.id.desc_block;
      LinearLayout descBlock = rootView.findViewById(id);
      if (descBlock == null) {
        break missingId;
      }

      id = R.id.desc_deadline;
      TextView descDeadline = rootView.findViewById(id);
      if (descDeadline == null) {
        break missingId;
      }

      id = R.id.edit_deadline;
      RelativeLayout editDeadline = rootView.findViewById(id);
      if (editDeadline == null) {
        break missingId;
      }

      id = R.id.name_deadline;
      TextView nameDeadline = rootView.findViewById(id);
      if (nameDeadline == null) {
        break missingId;
      }

      id = R.id.subject_block;
      LinearLayout subjectBlock = rootView.findViewById(id);
      if (subjectBlock == null) {
        break missingId;
      }

      id = R.id.subject_deadline;
      TextView subjectDeadline = rootView.findViewById(id);
      if (subjectDeadline == null) {
        break missingId;
      }

      return new BottomSheetDeadlineInfoBinding((CoordinatorLayout) rootView, actionDeadline,
          bgCloseDeadline, bottomSheetDeadlineInfo, close, dateBlock, dateDeadline, deleteDeadline,
          descBlock, descDeadline, editDeadline, nameDeadline, subjectBlock, subjectDeadline);
    }
    // getResourceName turns the int id into its "package:id/entry" form; for example, a missing
    // date_block is reported with text ending in ":id/date_block".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
