/*
 * Turns an inflated bottom_sheet_suai_id tree into typed fields. inflate builds the tree and hands
 * it to bind. bind takes the root as SUAIIDContainer and looks up four child ids, assigning each
 * to a field whose class comes from the platform or from the de.hdodenhof and dev.affan libraries.
 * Construction happens only if all four are found; otherwise bind throws with the first missing
 * id's name.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

import de.hdodenhof.circleimageview.CircleImageView;

import dev.affan.GradientTextView;

public final class BottomSheetSuaiIdBinding implements ViewBinding {
  /**
   * Same object as SUAIIDContainer.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout SUAIIDContainer;

  /**
   * Bound from the id close_deadline, the same id name the deadline sheet binds to its close
   * field. Lookups are scoped to this root, so each binding finds the view in its own tree.
   */
  @NonNull
  public final CoordinatorLayout close;

  /**
   * The layout must declare a GradientTextView (or subclass) under group_id, or the assignment
   * throws ClassCastException.
   */
  @NonNull
  public final GradientTextView groupId;

  @NonNull
  public final TextView name;

  /**
   * Likewise, the view under photo_pic must be a CircleImageView.
   */
  @NonNull
  public final CircleImageView photoPic;

  /**
   * Private; instances come only from bind.
   */
  private BottomSheetSuaiIdBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout SUAIIDContainer, @NonNull CoordinatorLayout close,
      @NonNull GradientTextView groupId, @NonNull TextView name,
      @NonNull CircleImageView photoPic) {
    this.rootView = rootView;
    this.SUAIIDContainer = SUAIIDContainer;
    this.close = close;
    this.groupId = groupId;
    this.name = name;
    this.photoPic = photoPic;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSuaiIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSuaiIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached with the parent used for layout params; the attach step is separate.
    View root = inflater.inflate(R.layout.bottom_sheet_suai_id, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSuaiIdBinding bind(@NonNull View rootView) {
    // Cast ahead of the lookups, so a non-CoordinatorLayout root fails before any id is checked.
    CoordinatorLayout SUAIIDContainer = (CoordinatorLayout) rootView;

    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null result breaks to the throw below, and lookups run in order: close_deadline,
    // group_id, name, photo_pic.
    missingId: {
      id = R.id.close_deadline;
      CoordinatorLayout close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.group_id;
      GradientTextView groupId = rootView.findViewById(id);
      if (groupId == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo_pic;
      CircleImageView photoPic = rootView.findViewById(id);
      if (photoPic == null) {
        break missingId;
      }

      return new BottomSheetSuaiIdBinding((CoordinatorLayout) rootView, SUAIIDContainer, close,
          groupId, name, photoPic);
    }
    // Reports the id that failed by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
