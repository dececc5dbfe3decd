/*
 * Binds the buttom_sheet_search layout into typed fields. Either inflate overload inflates the
 * tree and calls bind. bind takes the root as bottomSearch and checks ten child ids in order,
 * assigning the list id to the app's own BottomSheetListView type. All ten must be found to build
 * the binding; the first one missing stops binding with a NullPointerException that names it.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.Fragments.raspGuap.Utils.BottomSheetListView;
import com.dev.proguap.R;

public final class ButtomSheetSearchBinding implements ViewBinding {
  /**
   * Root view; bind stores the same object in bottomSearch.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView Title;

  @NonNull
  public final CoordinatorLayout bottomSearch;

  @NonNull
  public final RelativeLayout closeBlock;

  @NonNull
  public final ImageView closeSearch;

  /**
   * Bound from the id errLayout.
   */
  @NonNull
  public final LinearLayout err;

  /**
   * Bound from the id errLayoutDialog.
   */
  @NonNull
  public final LinearLayout errDialog;

  /**
   * Typed as the app's BottomSheetListView, so the view under list must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BottomSheetListView list;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CardView refresh;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView typeSearch;

  /**
   * Called only by bind, after all ten lookups are non-null.
   */
  private ButtomSheetSearchBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView Title,
      @NonNull CoordinatorLayout bottomSearch, @NonNull RelativeLayout closeBlock,
      @NonNull ImageView closeSearch, @NonNull LinearLayout err, @NonNull LinearLayout errDialog,
      @NonNull BottomSheetListView list, @NonNull ProgressBar progress, @NonNull CardView refresh,
      @NonNull EditText search, @NonNull TextView typeSearch) {
    this.rootView = rootView;
    this.Title = Title;
    this.bottomSearch = bottomSearch;
    this.closeBlock = closeBlock;
    this.closeSearch = closeSearch;
    this.err = err;
    this.errDialog = errDialog;
    this.list = list;
    this.progress = progress;
    this.refresh = refresh;
    this.search = search;
    this.typeSearch = typeSearch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtomSheetSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtomSheetSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; the parent is passed only to generate layout params, and attaching is
    // done below.
    View root = inflater.inflate(R.layout.buttom_sheet_search, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout, because bottomSearch and the constructor argument both
   * cast it.
   */
  @NonNull
  public static ButtomSheetSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks here and skips the return, so the throw runs only on a missing
    // view. Title is checked first, type_search last.
    missingId: {
      id = R.id.Title;
      TextView Title = rootView.findViewById(id);
      if (Title == null) {
        break missingId;
      }

      // The root cast, placed between lookups; a wrong root type throws ClassCastException here
      // only after Title has been found.
      CoordinatorLayout bottomSearch = (CoordinatorLayout) rootView;

      id = R.id.closeBlock;
      RelativeLayout closeBlock = rootView.findViewById(id);
      if (closeBlock == null) {
        break missingId;
      }

      id = R.id.closeSearch;
      ImageView closeSearch = rootView.findViewById(id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.errLayout;
      LinearLayout err = rootView.findViewById(id);
      if (err == null) {
        break missingId;
      }

      id = R.id.errLayoutDialog;
      LinearLayout errDialog = rootView.findViewById(id);
      if (errDialog == null) {
        break missingId;
      }

      id = R.id.list;
      BottomSheetListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refresh;
      CardView refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.type_search;
      TextView typeSearch = rootView.findViewById(id);
      if (typeSearch == null) {
        break missingId;
      }

      return new ButtomSheetSearchBinding((CoordinatorLayout) rootView, Title, bottomSearch,
          closeBlock, closeSearch, err, errDialog, list, progress, refresh, search, typeSearch);
    }
    // Builds the message from the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
