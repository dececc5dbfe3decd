/*
 * Binds the bottom_sheet_authguap layout, rooted at a CoordinatorLayout, to sixteen typed final
 * fields. These include login and password inputs with their background views, a form block, a
 * button with its text, a progress bar, two images and several text views. inflate builds the tree
 * and calls bind. bind resolves fifteen ids in a fixed order, takes the root itself as
 * bottomSheetAuthGuap, and throws naming the first absent id. getRoot returns the same object as
 * bottomSheetAuthGuap.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

public final class BottomSheetAuthguapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View addPadding;

  @NonNull
  public final LinearLayout blockForm;

  /**
   * Alias of rootView, taken by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetAuthGuap;

  @NonNull
  public final RelativeLayout buttonAuth;

  @NonNull
  public final TextView buttonText;

  /**
   * Typed as AppCompatImageView, so the view with this id must be that class or a subclass, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView closeAuth;

  @NonNull
  public final TextView descError;

  @NonNull
  public final MaterialCardView errorBlock;

  @NonNull
  public final ImageView hidePass;

  @NonNull
  public final TextView holderError;

  @NonNull
  public final EditText login;

  @NonNull
  public final View loginBg;

  @NonNull
  public final EditText password;

  @NonNull
  public final View passwordBg;

  /**
   * Required like every other field: bind fails if the layout lacks it.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView skip;

  /**
   * Parameter order mirrors field order; many neighbours share the TextView, EditText or View
   * type, so a swapped argument would compile without complaint.
   */
  private BottomSheetAuthguapBinding(@NonNull CoordinatorLayout rootView, @NonNull View addPadding,
      @NonNull LinearLayout blockForm, @NonNull CoordinatorLayout bottomSheetAuthGuap,
      @NonNull RelativeLayout buttonAuth, @NonNull TextView buttonText,
      @NonNull AppCompatImageView closeAuth, @NonNull TextView descError,
      @NonNull MaterialCardView errorBlock, @NonNull ImageView hidePass,
      @NonNull TextView holderError, @NonNull EditText login, @NonNull View loginBg,
      @NonNull EditText password, @NonNull View passwordBg, @NonNull ProgressBar progress,
      @NonNull TextView skip) {
    this.rootView = rootView;
    this.addPadding = addPadding;
    this.blockForm = blockForm;
    this.bottomSheetAuthGuap = bottomSheetAuthGuap;
    this.buttonAuth = buttonAuth;
    this.buttonText = buttonText;
    this.closeAuth = closeAuth;
    this.descError = descError;
    this.errorBlock = errorBlock;
    this.hidePass = hidePass;
    this.holderError = holderError;
    this.login = login;
    this.loginBg = loginBg;
    this.password = password;
    this.passwordBg = passwordBg;
    this.progress = progress;
    this.skip = skip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAuthguapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAuthguapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment follows by hand and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_authguap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAuthguapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // A chain of lookups in declaration order. The first null breaks out with id still holding
    // that view's id, so later views are never checked; with login and password both absent, the
    // message names login.
    missingId: {
      id = R.id.add_padding;
      View addPadding = rootView.findViewById(id);
      if (addPadding == null) {
        break missingId;
      }

      // This id is spelled in camelCase while the rest use underscores, so the layout must keep
      // that exact spelling for the lookup to succeed.
      id = R.id.blockForm;
      LinearLayout blockForm = rootView.findViewById(id);
      if (blockForm == null) {
        break missingId;
      }

      // No id check here: the root itself must be a CoordinatorLayout, else a ClassCastException
      // is thrown before the remaining lookups run.
      CoordinatorLayout bottomSheetAuthGuap = (CoordinatorLayout) rootView;

      id = R.id.button_auth;
      RelativeLayout buttonAuth = rootView.findViewById(id);
      if (buttonAuth == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = rootView.findViewById(id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.close_auth;
      AppCompatImageView closeAuth = rootView.findViewById(id);
      if (closeAuth == null) {
        break missingId;
      }

      id = R.id.desc_error;
      TextView descError = rootView.findViewById(id);
      if (descError == null) {
        break missingId;
      }

      id = R.id.error_block;
      MaterialCardView errorBlock = rootView.findViewById(id);
      if (errorBlock == null) {
        break missingId;
      }

      id = R.id.hide_pass;
      ImageView hidePass = rootView.findViewById(id);
      if (hidePass == null) {
        break missingId;
      }

      id = R.id.holder_error;
      TextView holderError = rootView.findViewById(id);
      if (holderError == null) {
        break missingId;
      }

      id = R.id.login;
      EditText login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_bg;
      View loginBg = rootView.findViewById(id);
      if (loginBg == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_bg;
      View passwordBg = rootView.findViewById(id);
      if (passwordBg == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      // Reached only after all fifteen id lookups have succeeded.
      return new BottomSheetAuthguapBinding((CoordinatorLayout) rootView, addPadding, blockForm,
          bottomSheetAuthGuap, buttonAuth, buttonText, closeAuth, descError, errorBlock, hidePass,
          holderError, login, loginBg, password, passwordBg, progress, skip);
    }
    // Resolves the failing int id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
