/*
 * Wraps one inflated news card whose root is a MaterialCardView, exposing thirteen child views
 * plus the root as typed final fields. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up every required id in a fixed order and builds the instance only when all
 * are found. Callers then reach the card's texts, images and blocks through the fields. getRoot
 * returns the same card that the container field holds.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

public final class BigItemNewsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView Icon;

  @NonNull
  public final LinearLayout commentBlock;

  @NonNull
  public final TextView comments;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for it by id.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView likes;

  @NonNull
  public final TextView nameSource;

  @NonNull
  public final LinearLayout shareBlock;

  @NonNull
  public final TextView shares;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView views;

  @NonNull
  public final LinearLayout viewsBlock;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field holds a view
   * from the same tree.
   */
  private BigItemNewsBinding(@NonNull MaterialCardView rootView, @NonNull ImageView Icon,
      @NonNull LinearLayout commentBlock, @NonNull TextView comments,
      @NonNull MaterialCardView container, @NonNull TextView date, @NonNull ImageView image,
      @NonNull TextView likes, @NonNull TextView nameSource, @NonNull LinearLayout shareBlock,
      @NonNull TextView shares, @NonNull TextView text, @NonNull TextView title,
      @NonNull TextView views, @NonNull LinearLayout viewsBlock) {
    this.rootView = rootView;
    this.Icon = Icon;
    this.commentBlock = commentBlock;
    this.comments = comments;
    this.container = container;
    this.date = date;
    this.image = image;
    this.likes = likes;
    this.nameSource = nameSource;
    this.shareBlock = shareBlock;
    this.shares = shares;
    this.text = text;
    this.title = title;
    this.views = views;
    this.viewsBlock = viewsBlock;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BigItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachment is always passed as false
    // and done by hand below. With attachToParent true, parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.big_item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout that lacks an id throws only after its root has already
    // joined the parent.
    return bind(root);
  }

  @NonNull
  public static BigItemNewsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // Lookups run in field order and stop at the first miss. If both date and likes were missing,
    // id would hold the date id when the break fires, so only date appears in the message.
    missingId: {
      id = R.id.Icon;
      ImageView Icon = rootView.findViewById(id);
      if (Icon == null) {
        break missingId;
      }

      id = R.id.comment_block;
      LinearLayout commentBlock = rootView.findViewById(id);
      if (commentBlock == null) {
        break missingId;
      }

      id = R.id.comments;
      TextView comments = rootView.findViewById(id);
      if (comments == null) {
        break missingId;
      }

      // This is a cast, not a lookup: the root must itself be a MaterialCardView, or a
      // ClassCastException is thrown here before any later id is checked.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.likes;
      TextView likes = rootView.findViewById(id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.name_source;
      TextView nameSource = rootView.findViewById(id);
      if (nameSource == null) {
        break missingId;
      }

      id = R.id.share_block;
      LinearLayout shareBlock = rootView.findViewById(id);
      if (shareBlock == null) {
        break missingId;
      }

      id = R.id.shares;
      TextView shares = rootView.findViewById(id);
      if (shares == null) {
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

      id = R.id.views;
      TextView views = rootView.findViewById(id);
      if (views == null) {
        break missingId;
      }

      id = R.id.views_block;
      LinearLayout viewsBlock = rootView.findViewById(id);
      if (viewsBlock == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root is cast again for the private
      // rootView field.
      return new BigItemNewsBinding((MaterialCardView) rootView, Icon, commentBlock, comments,
          container, date, image, likes, nameSource, shareBlock, shares, text, title, views,
          viewsBlock);
    }
    // id still holds the value set just before the failing lookup, so getResourceName turns that
    // int into the package-qualified name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
