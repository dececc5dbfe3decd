/*
 * Binds the item_banners layout, whose root is itself a ViewPager2, with no child lookups. bind
 * casts the given view to ViewPager2 and uses that one object both as the root and as newsPager.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dev.proguap.R;

public final class ItemBannersBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 newsPager;

  private ItemBannersBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 newsPager) {
    this.rootView = rootView;
    this.newsPager = newsPager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannersBinding bind(@NonNull View rootView) {
    // The only failure checked by hand is a null view. A view that is not a ViewPager2 fails at
    // the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the pager, so getRoot and newsPager return the same instance.
    ViewPager2 newsPager = (ViewPager2) rootView;

    return new ItemBannersBinding((ViewPager2) rootView, newsPager);
  }
}
