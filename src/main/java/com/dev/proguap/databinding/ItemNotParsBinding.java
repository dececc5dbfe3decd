/*
 * Binds the item_not_pars layout, a LinearLayout root with two TextViews, textNotPar and wish.
 * Both inflate overloads end in bind. bind finds the two children by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ItemNotParsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textNotPar;

  @NonNull
  public final TextView wish;

  private ItemNotParsBinding(@NonNull LinearLayout rootView, @NonNull TextView textNotPar,
      @NonNull TextView wish) {
    this.rootView = rootView;
    this.textNotPar = textNotPar;
    this.wish = wish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotParsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotParsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. addView below attaches the
    // view when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_not_pars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotParsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textNotPar;
      TextView textNotPar = rootView.findViewById(id);
      if (textNotPar == null) {
        break missingId;
      }

      id = R.id.wish;
      TextView wish = rootView.findViewById(id);
      if (wish == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a missing child is reported ahead
      // of a wrong root type.
      return new ItemNotParsBinding((LinearLayout) rootView, textNotPar, wish);
    }
    // If textNotPar exists but wish does not, id equals R.id.wish here, and the message names
    // wish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
