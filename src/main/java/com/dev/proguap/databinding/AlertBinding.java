/*
 * Holds typed references to the views of an alert layout: a card container, an edit block with its
 * EditText, a Lottie animation, and negative and positive cards with their labels. It also holds a
 * neutral text, a RecyclerView, title and body texts, and a top image. Both inflate overloads
 * route to bind, which looks up all thirteen children in a fixed order and either builds the
 * holder or throws for the first absent id.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

public final class AlertBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The outer card, found by the Material Components library's container id rather than the app's.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final MaterialCardView editBlock;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LottieAnimationView lottieAnim;

  /**
   * negative and positive are cards; their matching labels are held separately in negativeText and
   * positiveText.
   */
  @NonNull
  public final MaterialCardView negative;

  @NonNull
  public final TextView negativeText;

  /**
   * Unlike negative and positive, neutral is a plain TextView with no card of its own.
   */
  @NonNull
  public final TextView neutral;

  @NonNull
  public final MaterialCardView positive;

  @NonNull
  public final TextView positiveText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topImage;

  private AlertBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView container, @NonNull MaterialCardView editBlock,
      @NonNull EditText editText, @NonNull LottieAnimationView lottieAnim,
      @NonNull MaterialCardView negative, @NonNull TextView negativeText,
      @NonNull TextView neutral, @NonNull MaterialCardView positive,
      @NonNull TextView positiveText, @NonNull RecyclerView recycler, @NonNull TextView text,
      @NonNull TextView title, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.container = container;
    this.editBlock = editBlock;
    this.editText = editText;
    this.lottieAnim = lottieAnim;
    this.negative = negative;
    this.negativeText = negativeText;
    this.neutral = neutral;
    this.positive = positive;
    this.positiveText = positiveText;
    this.recycler = recycler;
    this.text = text;
    this.title = title;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params; addView below attaches the root when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id on the first missing
    // view. With edit_text absent, container and edit_block are found first and the error names
    // edit_text.
    missingId: {
      id = com.google.android.material.R.id.container;
      MaterialCardView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edit_block;
      MaterialCardView editBlock = rootView.findViewById(id);
      if (editBlock == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.lottie_anim;
      LottieAnimationView lottieAnim = rootView.findViewById(id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.negative;
      MaterialCardView negative = rootView.findViewById(id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.negativeText;
      TextView negativeText = rootView.findViewById(id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.neutral;
      TextView neutral = rootView.findViewById(id);
      if (neutral == null) {
        break missingId;
      }

      id = R.id.positive;
      MaterialCardView positive = rootView.findViewById(id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.positiveText;
      TextView positiveText = rootView.findViewById(id);
      if (positiveText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // text and title are resolved through another package's R class, not the app's own, so the
      // layout must use those ids for these lookups to find the views.
      id = dev.affan.R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = dev.affan.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; the root must be a CoordinatorLayout or this cast throws
      // ClassCastException.
      return new AlertBinding((CoordinatorLayout) rootView, container, editBlock, editText,
          lottieAnim, negative, negativeText, neutral, positive, positiveText, recycler, text,
          title, topImage);
    }
    // The int id is turned back into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
