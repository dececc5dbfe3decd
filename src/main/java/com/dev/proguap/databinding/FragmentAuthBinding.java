/*
 * Holds typed references to the views of the fragment_auth layout, so callers reach them as fields
 * instead of repeated lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind finds each required view by id in a fixed order and fails fast with the resource name
 * of the first one missing. The container field is not looked up: it is the root itself cast to
 * RelativeLayout, so it and getRoot return the same object. Every field is final and set once in
 * the private constructor, which only bind calls.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentAuthBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as the public container field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationBig;

  @NonNull
  public final MaterialCardView authButton;

  @NonNull
  public final RelativeLayout bgButton;

  @NonNull
  public final LinearLayout blockForm;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final MaterialCardView errorBlock;

  @NonNull
  public final ImageView hidePass;

  @NonNull
  public final EditText login;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText password;

  @NonNull
  public final ProgressBar progressButton;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final TextView textError;

  private FragmentAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationBig, @NonNull MaterialCardView authButton,
      @NonNull RelativeLayout bgButton, @NonNull LinearLayout blockForm,
      @NonNull RelativeLayout container, @NonNull MaterialCardView errorBlock,
      @NonNull ImageView hidePass, @NonNull EditText login, @NonNull ImageView logo,
      @NonNull EditText password, @NonNull ProgressBar progressButton, @NonNull TextView textButton,
      @NonNull TextView textError) {
    this.rootView = rootView;
    this.animationBig = animationBig;
    this.authButton = authButton;
    this.bgButton = bgButton;
    this.blockForm = blockForm;
    this.container = container;
    this.errorBlock = errorBlock;
    this.hidePass = hidePass;
    this.login = login;
    this.logo = logo;
    this.password = password;
    this.progressButton = progressButton;
    this.textButton = textButton;
    this.textError = textError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back detached and gets no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false stops
    // the inflater from attaching it and leaves that to the step below.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under the given root, searching the root and its descendants, and
   * builds the binding only when all of them are found.
   */
  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.animationBig;
      LottieAnimationView animationBig = rootView.findViewById(id);
      if (animationBig == null) {
        break missingId;
      }

      id = R.id.authButton;
      MaterialCardView authButton = rootView.findViewById(id);
      if (authButton == null) {
        break missingId;
      }

      id = R.id.bg_button;
      RelativeLayout bgButton = rootView.findViewById(id);
      if (bgButton == null) {
        break missingId;
      }

      id = R.id.blockForm;
      LinearLayout blockForm = rootView.findViewById(id);
      if (blockForm == null) {
        break missingId;
      }

      // The root itself serves as container, with no id lookup. A root that is not a
      // RelativeLayout fails here with ClassCastException, before the views after this point are
      // checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.errorBlock;
      MaterialCardView errorBlock = rootView.findViewById(id);
      if (errorBlock == null) {
        break missingId;
      }

      id = R.id.hide_pass;
      ImageView hidePass = rootView.findViewById(id);
      if (hidePass == null) {
        break missingId;
      }

      id = R.id.login;
      EditText login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.progressButton;
      ProgressBar progressButton = rootView.findViewById(id);
      if (progressButton == null) {
        break missingId;
      }

      id = R.id.text_button;
      TextView textButton = rootView.findViewById(id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = rootView.findViewById(id);
      if (textError == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so no field of the new binding is null.
      return new FragmentAuthBinding((RelativeLayout) rootView, animationBig, authButton, bgButton,
          blockForm, container, errorBlock, hidePass, login, logo, password, progressButton,
          textButton, textError);
    }
    // Example: if every view up to logo exists but R.id.logo is not found, id still holds
    // R.id.logo, and the message ends with its full resource name in the package:id/logo form.
    // Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
