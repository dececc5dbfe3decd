/*
 * Binds the fragment_news layout to fields for a news frame, error and loading blocks, a group
 * list, a refresh TextView, a settings icon, a switch area and a ViewPager2. inflate builds the
 * tree and hands its root to bind. bind finds each required view by id in order and, if one is
 * absent, throws naming the first missing resource before any binding is made. mainContainer is
 * not looked up: it is the root cast to CoordinatorLayout, the same object getRoot returns.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dev.proguap.R;

public final class FragmentNewsBinding implements ViewBinding {
  /**
   * Shared with mainContainer; both hold the root passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout containerNews;

  @NonNull
  public final RelativeLayout errBlock;

  @NonNull
  public final FrameLayout loadBlock;

  @NonNull
  public final CoordinatorLayout mainContainer;

  @NonNull
  public final RecyclerView recyclerGroup;

  @NonNull
  public final TextView refresh;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final RelativeLayout switchContainer;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentNewsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout containerNews, @NonNull RelativeLayout errBlock,
      @NonNull FrameLayout loadBlock, @NonNull CoordinatorLayout mainContainer,
      @NonNull RecyclerView recyclerGroup, @NonNull TextView refresh,
      @NonNull ImageView settings, @NonNull RelativeLayout switchContainer,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.containerNews = containerNews;
    this.errBlock = errBlock;
    this.loadBlock = loadBlock;
    this.mainContainer = mainContainer;
    this.recyclerGroup = recyclerGroup;
    this.refresh = refresh;
    this.settings = settings;
    this.switchContainer = switchContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, while false defers attaching to the check below.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    // When true, parent must not be null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.container_news;
      FrameLayout containerNews = rootView.findViewById(id);
      if (containerNews == null) {
        break missingId;
      }

      id = R.id.errBlock;
      RelativeLayout errBlock = rootView.findViewById(id);
      if (errBlock == null) {
        break missingId;
      }

      id = R.id.loadBlock;
      FrameLayout loadBlock = rootView.findViewById(id);
      if (loadBlock == null) {
        break missingId;
      }

      // Taking the root as mainContainer casts without an id check. A root that is not a
      // CoordinatorLayout throws ClassCastException here, before recyclerGroup and later views are
      // looked up.
      CoordinatorLayout mainContainer = (CoordinatorLayout) rootView;

      id = R.id.recycler_group;
      RecyclerView recyclerGroup = rootView.findViewById(id);
      if (recyclerGroup == null) {
        break missingId;
      }

      id = R.id.refresh;
      TextView refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.switchContainer;
      RelativeLayout switchContainer = rootView.findViewById(id);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only once every lookup returned a view, so no field of the binding is null.
      return new FragmentNewsBinding((CoordinatorLayout) rootView, containerNews, errBlock,
          loadBlock, mainContainer, recyclerGroup, refresh, settings, switchContainer, viewPager);
    }
    // Example: a layout without R.id.settings passes the checks for containerNews through refresh
    // and leaves id at R.id.settings. The message ends with that resource's name, and
    // switchContainer and viewPager are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
