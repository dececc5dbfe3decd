/*
 * Exposes the views of the bottom_sheet_parainfo layout as typed fields. inflate creates the tree
 * and calls bind. bind first casts the root to CoordinatorLayout, then checks nine child ids in a
 * fixed order. All nine must be present for the private constructor to run; the first absent one
 * ends binding with a NullPointerException carrying that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class BottomSheetParainfoBinding implements ViewBinding {
  /**
   * Same object as bottomSheetParaInfo, since bind derives both from the one root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled by casting the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetParaInfo;

  @NonNull
  public final ImageView closeCard;

  @NonNull
  public final TextView nameAud;

  @NonNull
  public final TextView namePara;

  @NonNull
  public final TextView nameType;

  @NonNull
  public final LinearLayout prepBlock;

  /**
   * One of two separate RecyclerView fields; each is bound to its own id, recycler_group or
   * recycler_prep.
   */
  @NonNull
  public final RecyclerView recyclerGroup;

  @NonNull
  public final RecyclerView recyclerPrep;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeBlock;

  /**
   * Private; bind is the only place that supplies these views.
   */
  private BottomSheetParainfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomSheetParaInfo, @NonNull ImageView closeCard,
      @NonNull TextView nameAud, @NonNull TextView namePara, @NonNull TextView nameType,
      @NonNull LinearLayout prepBlock, @NonNull RecyclerView recyclerGroup,
      @NonNull RecyclerView recyclerPrep, @NonNull TextView time, @NonNull LinearLayout timeBlock) {
    this.rootView = rootView;
    this.bottomSheetParaInfo = bottomSheetParaInfo;
    this.closeCard = closeCard;
    this.nameAud = nameAud;
    this.namePara = namePara;
    this.nameType = nameType;
    this.prepBlock = prepBlock;
    this.recyclerGroup = recyclerGroup;
    this.recyclerPrep = recyclerPrep;
    this.time = time;
    this.timeBlock = timeBlock;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetParainfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetParainfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params and always inflates unattached; the optional attach
    // follows.
    View root = inflater.inflate(R.layout.bottom_sheet_parainfo, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a CoordinatorLayout root inflated from this layout.
   */
  @NonNull
  public static BottomSheetParainfoBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of the wrong type throws ClassCastException before any
    // child is checked.
    CoordinatorLayout bottomSheetParaInfo = (CoordinatorLayout) rootView;

    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of the block, skipping the constructor call, to reach the throw.
    // For example, if name_type and time are both absent, the message names name_type, because it
    // is checked first.
    missingId: {
      id = R.id.close_card;
      ImageView closeCard = rootView.findViewById(id);
      if (closeCard == null) {
        break missingId;
      }

      id = R.id.name_aud;
      TextView nameAud = rootView.findViewById(id);
      if (nameAud == null) {
        break missingId;
      }

      id = R.id.name_para;
      TextView namePara = rootView.findViewById(id);
      if (namePara == null) {
        break missingId;
      }

      id = R.id.name_type;
      TextView nameType = rootView.findViewById(id);
      if (nameType == null) {
        break missingId;
      }

      id = R.id.prep_block;
      LinearLayout prepBlock = rootView.findViewById(id);
      if (prepBlock == null) {
        break missingId;
      }

      id = R.id.recycler_group;
      RecyclerView recyclerGroup = rootView.findViewById(id);
      if (recyclerGroup == null) {
        break missingId;
      }

      id = R.id.recycler_prep;
      RecyclerView recyclerPrep = rootView.findViewById(id);
      if (recyclerPrep == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_block;
      LinearLayout timeBlock = rootView.findViewById(id);
      if (timeBlock == null) {
        break missingId;
      }

      return new BottomSheetParainfoBinding((CoordinatorLayout) rootView, bottomSheetParaInfo,
          closeCard, nameAud, namePara, nameType, prepBlock, recyclerGroup, recyclerPrep, time,
          timeBlock);
    }
    // Resolves the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
