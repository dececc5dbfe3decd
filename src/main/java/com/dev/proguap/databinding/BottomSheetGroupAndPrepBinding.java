/*
 * Wraps the bottom_sheet_group_and_prep layout as typed view fields, using the same
 * inflate-then-bind path as the other bindings. bind takes the root as the bottomSearch
 * CoordinatorLayout and looks up twelve child ids in order. It returns a binding only when all
 * twelve are found; otherwise it throws a NullPointerException that names the first missing id.
 * Nothing is shared between instances, and each binding refers only to views inside its own root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class BottomSheetGroupAndPrepBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot(); bind stores the same object in bottomSearch.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView Title;

  /**
   * Typed as plain View, so the layout may use any view class under the addPadding id without
   * breaking the cast.
   */
  @NonNull
  public final View addPadding;

  @NonNull
  public final CoordinatorLayout bottomSearch;

  @NonNull
  public final RelativeLayout closeBlock;

  @NonNull
  public final ImageView closeSearch;

  /**
   * Bound from the id errLayout, not from an id named err, so a layout edit must keep errLayout.
   */
  @NonNull
  public final LinearLayout err;

  /**
   * Bound from the id errLayoutDialog; the field name and the id differ here as well.
   */
  @NonNull
  public final LinearLayout errDialog;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CardView refresh;

  @NonNull
  public final EditText search;

  @NonNull
  public final LinearLayout searchInfo;

  @NonNull
  public final TextView typeSearch;

  /**
   * Reached only from bind, once every lookup has succeeded.
   */
  private BottomSheetGroupAndPrepBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView Title, @NonNull View addPadding, @NonNull CoordinatorLayout bottomSearch,
      @NonNull RelativeLayout closeBlock, @NonNull ImageView closeSearch,
      @NonNull LinearLayout err, @NonNull LinearLayout errDialog, @NonNull RecyclerView list,
      @NonNull ProgressBar progress, @NonNull CardView refresh, @NonNull EditText search,
      @NonNull LinearLayout searchInfo, @NonNull TextView typeSearch) {
    this.rootView = rootView;
    this.Title = Title;
    this.addPadding = addPadding;
    this.bottomSearch = bottomSearch;
    this.closeBlock = closeBlock;
    this.closeSearch = closeSearch;
    this.err = err;
    this.errDialog = errDialog;
    this.list = list;
    this.progress = progress;
    this.refresh = refresh;
    this.search = search;
    this.searchInfo = searchInfo;
    this.typeSearch = typeSearch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGroupAndPrepBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGroupAndPrepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; attaching happens below with addView, so the
    // inflated root is always what gets bound.
    View root = inflater.inflate(R.layout.bottom_sheet_group_and_prep, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a root already inflated from this layout. Each id is searched in the root and its
   * descendants, and a view of the wrong class under an expected id throws ClassCastException at
   * its assignment.
   */
  @NonNull
  public static BottomSheetGroupAndPrepBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this label skips the return and falls through to the throw. Lookups run top
    // to bottom, so with both list and search absent, only list is reported.
    missingId: {
      id = R.id.Title;
      TextView Title = rootView.findViewById(id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.addPadding;
      View addPadding = rootView.findViewById(id);
      if (addPadding == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root that is not a CoordinatorLayout fails here with
      // ClassCastException, not with the missing-view error.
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
      RecyclerView list = rootView.findViewById(id);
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

      id = R.id.search_info;
      LinearLayout searchInfo = rootView.findViewById(id);
      if (searchInfo == null) {
        break missingId;
      }

      id = R.id.type_search;
      TextView typeSearch = rootView.findViewById(id);
      if (typeSearch == null) {
        break missingId;
      }

      return new BottomSheetGroupAndPrepBinding((CoordinatorLayout) rootView, Title, addPadding,
          bottomSearch, closeBlock, closeSearch, err, errDialog, list, progress, refresh, search,
          searchInfo, typeSearch);
    }
    // Converts the numeric id to its "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
