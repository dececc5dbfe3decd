/*
 * Binds the item_padding layout, whose only view is its FrameLayout root. bind does no lookups and
 * exposes the root both through getRoot and through the padding field.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ItemPaddingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout padding;

  private ItemPaddingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout padding) {
    this.rootView = rootView;
    this.padding = padding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaddingBinding bind(@NonNull View rootView) {
    // Without this check, a null view would pass the casts without error and produce a binding
    // whose fields are null. The check throws first, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // padding and the root are one object. A root that is not a FrameLayout fails here with
    // ClassCastException.
    FrameLayout padding = (FrameLayout) rootView;

    return new ItemPaddingBinding((FrameLayout) rootView, padding);
  }
}
