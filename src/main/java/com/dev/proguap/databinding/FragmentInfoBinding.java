/*
 * Binds the fragment_info layout to fields for a search card and its input, a child container,
 * error and info blocks, a title and two list views. inflate produces the view tree and forwards
 * its root to bind. bind looks up all eight required views by id in order and reports the first
 * missing one by resource name through a NullPointerException. The root, a CoordinatorLayout, is
 * held privately and returned from getRoot. The two RecyclerViews use distinct ids, so recycler
 * and recyclerItems are different views.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView blocSearch;

  @NonNull
  public final FrameLayout containerChaild;

  @NonNull
  public final LinearLayout errBlock;

  @NonNull
  public final LinearLayout infoBlock;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView title;

  private FragmentInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView blocSearch, @NonNull FrameLayout containerChaild,
      @NonNull LinearLayout errBlock, @NonNull LinearLayout infoBlock,
      @NonNull RecyclerView recycler, @NonNull RecyclerView recyclerItems,
      @NonNull EditText search, @NonNull TextView title) {
    this.rootView = rootView;
    this.blocSearch = blocSearch;
    this.containerChaild = containerChaild;
    this.errBlock = errBlock;
    this.infoBlock = infoBlock;
    this.recycler = recycler;
    this.recyclerItems = recyclerItems;
    this.search = search;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent is still passed so the root's layout
    // params match the parent's type.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    // Requires parent to be non-null when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.blocSearch;
      MaterialCardView blocSearch = rootView.findViewById(id);
      if (blocSearch == null) {
        break missingId;
      }

      id = R.id.container_chaild;
      FrameLayout containerChaild = rootView.findViewById(id);
      if (containerChaild == null) {
        break missingId;
      }

      id = R.id.errBlock;
      LinearLayout errBlock = rootView.findViewById(id);
      if (errBlock == null) {
        break missingId;
      }

      id = R.id.infoBlock;
      LinearLayout infoBlock = rootView.findViewById(id);
      if (infoBlock == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // recycler_items is a separate id from recycler above, so a layout with only the recycler
      // list stops here, naming this id.
      id = R.id.recycler_items;
      RecyclerView recyclerItems = rootView.findViewById(id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view. The root cast to CoordinatorLayout is
      // the one step not guarded by the id checks.
      return new FragmentInfoBinding((CoordinatorLayout) rootView, blocSearch, containerChaild,
          errBlock, infoBlock, recycler, recyclerItems, search, title);
    }
    // Example: if search is absent, the lookups for blocSearch through recyclerItems succeed and
    // id stays R.id.search. The message names that resource, and title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
