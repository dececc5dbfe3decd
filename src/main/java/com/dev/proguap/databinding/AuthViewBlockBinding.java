/*
 * Holds typed references to the views of the authorization form block. These are login and
 * password fields with their background views, a hidePass image, an error card with description
 * and holder texts, a progress bar, and the auth button with its label. The root LinearLayout is
 * the form itself, stored as both rootView and blockForm. Both inflate overloads end in bind,
 * which finds the eleven children by id and throws for the first one missing.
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

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

public final class AuthViewBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than searching by id.
   */
  @NonNull
  public final LinearLayout blockForm;

  @NonNull
  public final RelativeLayout buttonAuth;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView descError;

  @NonNull
  public final MaterialCardView errorBlock;

  @NonNull
  public final ImageView hidePass;

  @NonNull
  public final TextView holderError;

  /**
   * login and password are the editable fields; loginBg and passwordBg are plain Views kept
   * separately.
   */
  @NonNull
  public final EditText login;

  @NonNull
  public final View loginBg;

  @NonNull
  public final EditText password;

  @NonNull
  public final View passwordBg;

  @NonNull
  public final ProgressBar progress;

  private AuthViewBlockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout blockForm,
      @NonNull RelativeLayout buttonAuth, @NonNull TextView buttonText,
      @NonNull TextView descError, @NonNull MaterialCardView errorBlock,
      @NonNull ImageView hidePass, @NonNull TextView holderError, @NonNull EditText login,
      @NonNull View loginBg, @NonNull EditText password, @NonNull View passwordBg,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.blockForm = blockForm;
    this.buttonAuth = buttonAuth;
    this.buttonText = buttonText;
    this.descError = descError;
    this.errorBlock = errorBlock;
    this.hidePass = hidePass;
    this.holderError = holderError;
    this.login = login;
    this.loginBg = loginBg;
    this.password = password;
    this.passwordBg = passwordBg;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthViewBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthViewBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching, when requested, is a
    // separate addView that fails with NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.auth_view_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthViewBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, so a root that is not a LinearLayout throws ClassCastException before
      // any id lookup. It never sets id, so it cannot reach the missing-id message.
      LinearLayout blockForm = (LinearLayout) rootView;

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

      // Lookups go in field order, so if both login and progress are missing the error names
      // login.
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

      // All eleven children were found, so every field passed to the constructor is non-null as
      // its annotation states.
      return new AuthViewBlockBinding((LinearLayout) rootView, blockForm, buttonAuth, buttonText,
          descError, errorBlock, hidePass, holderError, login, loginBg, password, passwordBg,
          progress);
    }
    // id still holds the id of the lookup that failed; getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
