/*
 * Binds the fragment_auth_dev layout, whose root is a CoordinatorLayout, to typed fields for its
 * animation, button, progress, refresh and text views. The inflate overloads create the tree and
 * pass its root to bind. bind resolves every required view by id in declaration order and throws
 * with the resource name of the first one absent. No field here is taken from the root: back is
 * found by its own id like the other views. Fields are final and set only by the private
 * constructor that bind calls.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dev.proguap.R;

public final class FragmentAuthDevBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animationBig;

  @NonNull
  public final RelativeLayout authButton;

  @NonNull
  public final CoordinatorLayout back;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout progressBlock;

  @NonNull
  public final TextView raspAuth;

  @NonNull
  public final LinearLayout refreshBlock;

  @NonNull
  public final RelativeLayout refreshError;

  @NonNull
  public final LinearLayout textBlock;

  @NonNull
  public final TextView textProgress;

  private FragmentAuthDevBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationBig, @NonNull RelativeLayout authButton,
      @NonNull CoordinatorLayout back, @NonNull TextView buttonText, @NonNull ImageView logo,
      @NonNull LinearLayout progressBlock, @NonNull TextView raspAuth,
      @NonNull LinearLayout refreshBlock, @NonNull RelativeLayout refreshError,
      @NonNull LinearLayout textBlock, @NonNull TextView textProgress) {
    this.rootView = rootView;
    this.animationBig = animationBig;
    this.authButton = authButton;
    this.back = back;
    this.buttonText = buttonText;
    this.logo = logo;
    this.progressBlock = progressBlock;
    this.raspAuth = raspAuth;
    this.refreshBlock = refreshBlock;
    this.refreshError = refreshError;
    this.textBlock = textBlock;
    this.textProgress = textProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthDevBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets the root take layout params suited to parent, while
    // it stays detached until the addView below.
    View root = inflater.inflate(R.layout.fragment_auth_dev, parent, false);
    // A true flag with a null parent makes parent.addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthDevBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.animationBig;
      LottieAnimationView animationBig = rootView.findViewById(id);
      if (animationBig == null) {
        break missingId;
      }

      id = R.id.authButton;
      RelativeLayout authButton = rootView.findViewById(id);
      if (authButton == null) {
        break missingId;
      }

      // back is resolved by id rather than taken from the root, so it is a separate lookup that
      // can fail on its own.
      id = R.id.back;
      CoordinatorLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = rootView.findViewById(id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progressBlock;
      LinearLayout progressBlock = rootView.findViewById(id);
      if (progressBlock == null) {
        break missingId;
      }

      id = R.id.rasp_auth;
      TextView raspAuth = rootView.findViewById(id);
      if (raspAuth == null) {
        break missingId;
      }

      id = R.id.refreshBlock;
      LinearLayout refreshBlock = rootView.findViewById(id);
      if (refreshBlock == null) {
        break missingId;
      }

      id = R.id.refreshError;
      RelativeLayout refreshError = rootView.findViewById(id);
      if (refreshError == null) {
        break missingId;
      }

      id = R.id.textBlock;
      LinearLayout textBlock = rootView.findViewById(id);
      if (textBlock == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView textProgress = rootView.findViewById(id);
      if (textProgress == null) {
        break missingId;
      }

      // The root is cast here rather than checked, so a layout whose root is not a
      // CoordinatorLayout throws ClassCastException after all lookups have passed.
      return new FragmentAuthDevBinding((CoordinatorLayout) rootView, animationBig, authButton,
          back, buttonText, logo, progressBlock, raspAuth, refreshBlock, refreshError, textBlock,
          textProgress);
    }
    // Example: with R.id.rasp_auth absent, the checks for animationBig through progressBlock pass
    // and id is left at R.id.rasp_auth. The exception names that resource, and the views listed
    // after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
