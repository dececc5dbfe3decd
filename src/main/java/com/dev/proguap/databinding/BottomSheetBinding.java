/*
 * Binds the bottom_sheet layout, rooted at a RelativeLayout, to ten typed fields. These are six
 * TextViews, two RelativeLayout rows, a CardView and the root itself. inflate creates the tree and
 * calls bind. bind checks nine ids in order and throws naming the first one missing. getRoot
 * returns the same RelativeLayout held in bottomSheet.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView Name;

  /**
   * Same RelativeLayout as rootView; bind casts the root instead of finding it by id.
   */
  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final TextView clearGruap;

  @NonNull
  public final TextView clearPrep;

  @NonNull
  public final TextView group;

  /**
   * The view with this id must be a CardView; any other class makes the assignment in bind throw a
   * ClassCastException.
   */
  @NonNull
  public final CardView line;

  @NonNull
  public final TextView prep;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final RelativeLayout selectGroup;

  @NonNull
  public final RelativeLayout selectPrep;

  /**
   * Only bind calls this, after every lookup succeeded; the six TextView parameters sit side by
   * side, so their order must match the fields.
   */
  private BottomSheetBinding(@NonNull RelativeLayout rootView, @NonNull TextView Name,
      @NonNull RelativeLayout bottomSheet, @NonNull TextView clearGruap,
      @NonNull TextView clearPrep, @NonNull TextView group, @NonNull CardView line,
      @NonNull TextView prep, @NonNull TextView searchButton, @NonNull RelativeLayout selectGroup,
      @NonNull RelativeLayout selectPrep) {
    this.rootView = rootView;
    this.Name = Name;
    this.bottomSheet = bottomSheet;
    this.clearGruap = clearGruap;
    this.clearPrep = clearPrep;
    this.group = group;
    this.line = line;
    this.prep = prep;
    this.searchButton = searchButton;
    this.selectGroup = selectGroup;
    this.selectPrep = selectPrep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only feeds layout params; with attachToParent true it must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // Lookups follow field order and stop at the first miss; with clear_prep and prep both
    // missing, the message names clear_prep because it is checked first.
    missingId: {
      id = R.id.Name;
      TextView Name = rootView.findViewById(id);
      if (Name == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws a ClassCastException before
      // clear_gruap is checked.
      RelativeLayout bottomSheet = (RelativeLayout) rootView;

      id = R.id.clear_gruap;
      TextView clearGruap = rootView.findViewById(id);
      if (clearGruap == null) {
        break missingId;
      }

      id = R.id.clear_prep;
      TextView clearPrep = rootView.findViewById(id);
      if (clearPrep == null) {
        break missingId;
      }

      id = R.id.group;
      TextView group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.line;
      CardView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.prep;
      TextView prep = rootView.findViewById(id);
      if (prep == null) {
        break missingId;
      }

      id = R.id.search_button;
      TextView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.select_group;
      RelativeLayout selectGroup = rootView.findViewById(id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.select_prep;
      RelativeLayout selectPrep = rootView.findViewById(id);
      if (selectPrep == null) {
        break missingId;
      }

      // Reached only after all nine lookups have returned non-null.
      return new BottomSheetBinding((RelativeLayout) rootView, Name, bottomSheet, clearGruap,
          clearPrep, group, line, prep, searchButton, selectGroup, selectPrep);
    }
    // id holds the last id assigned, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
