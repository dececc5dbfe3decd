/*
 * Binds the item_search layout, rooted at a RelativeLayout, to a holder for seven child views: an
 * arrow image, two block containers, three text views and a circular profile image. inflate builds
 * and optionally attaches the tree; bind resolves each child by ID and builds the holder only if
 * all seven are present.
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
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout blockPrep;

  @NonNull
  public final RelativeLayout blockText;

  @NonNull
  public final TextView name;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView spec;

  @NonNull
  public final TextView text;

  /**
   * All eight arguments are positional; name, spec and text share a type, so swapping them in the
   * call below would compile but bind the wrong views.
   */
  private ItemSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout blockPrep, @NonNull RelativeLayout blockText,
      @NonNull TextView name, @NonNull CircleImageView profileImage, @NonNull TextView spec,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.blockPrep = blockPrep;
    this.blockText = blockText;
    this.name = name;
    this.profileImage = profileImage;
    this.spec = spec;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout parameters during inflation; the manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so at a break it holds the ID that failed; for
    // example, if only spec is absent, the message names R.id.spec and the lookup for text never
    // runs.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.block_prep;
      LinearLayout blockPrep = rootView.findViewById(id);
      if (blockPrep == null) {
        break missingId;
      }

      id = R.id.block_text;
      RelativeLayout blockText = rootView.findViewById(id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // findViewById's generic result is cast at this assignment, so a view with this ID that is
      // not a CircleImageView throws a ClassCastException instead of reaching the missing-view
      // path.
      CircleImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.spec;
      TextView spec = rootView.findViewById(id);
      if (spec == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemSearchBinding((RelativeLayout) rootView, arrow, blockPrep, blockText, name,
          profileImage, spec, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
