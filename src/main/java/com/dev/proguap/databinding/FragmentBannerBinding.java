/*
 * Gives typed access to the views of the fragment_banner layout: a card container with an image, a
 * title, text, a button with its label, and a close area. inflate builds the tree and passes its
 * root to bind. bind finds the seven required views by id and throws with the resource name of the
 * first missing one. The RelativeLayout root is kept privately and returned by getRoot, while
 * container is a card found by its own id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final FrameLayout close;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private FragmentBannerBinding(@NonNull RelativeLayout rootView, @NonNull CardView button,
      @NonNull TextView buttonText, @NonNull FrameLayout close,
      @NonNull MaterialCardView container, @NonNull ImageView image, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.buttonText = buttonText;
    this.close = close;
    this.container = container;
    this.image = image;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false resolves the root's layout params against parent without attaching
    // it. Attachment, if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.button;
      CardView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = rootView.findViewById(id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.close;
      FrameLayout close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // container is found by id rather than taken from the root, so it can be missing and is
      // checked like the rest.
      id = R.id.container;
      MaterialCardView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root of another type throws ClassCastException once all
      // seven lookups succeed.
      return new FragmentBannerBinding((RelativeLayout) rootView, button, buttonText, close,
          container, image, text, title);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package:type/entry
    // name. For example, a missing R.id.close gives a message ending in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
