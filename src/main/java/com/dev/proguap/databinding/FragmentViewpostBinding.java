/*
 * Holds typed references to the 17 child views of the fragment_viewpost layout and to its
 * LinearLayout root. inflate creates the hierarchy and passes it to bind. bind alone finds each
 * child by id in a fixed order and calls the private constructor, so any instance a caller gets
 * has every field filled. The text field is typed as HtmlTextView from the htmltextview library,
 * so the view with that id in the layout must be of that class or a subclass.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class FragmentViewpostBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, matching the cast bind applies to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout commentBlock;

  @NonNull
  public final TextView comments;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final TextView likes;

  @NonNull
  public final TextView nameGroup;

  @NonNull
  public final TextView openVk;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout shareBlock;

  @NonNull
  public final TextView shares;

  @NonNull
  public final HtmlTextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView views;

  @NonNull
  public final LinearLayout viewsBlock;

  /**
   * Takes the root plus the 17 views in the same order as the fields. Argument order must match
   * what bind passes, since many neighbours share a type and a swap would still compile.
   */
  private FragmentViewpostBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout commentBlock, @NonNull TextView comments,
      @NonNull LinearLayout container, @NonNull TextView date, @NonNull ImageView groupImage,
      @NonNull TextView likes, @NonNull TextView nameGroup, @NonNull TextView openVk,
      @NonNull ImageView photo, @NonNull RecyclerView recycler, @NonNull LinearLayout shareBlock,
      @NonNull TextView shares, @NonNull HtmlTextView text, @NonNull TextView title,
      @NonNull TextView views, @NonNull LinearLayout viewsBlock) {
    this.rootView = rootView;
    this.back = back;
    this.commentBlock = commentBlock;
    this.comments = comments;
    this.container = container;
    this.date = date;
    this.groupImage = groupImage;
    this.likes = likes;
    this.nameGroup = nameGroup;
    this.openVk = openVk;
    this.photo = photo;
    this.recycler = recycler;
    this.shareBlock = shareBlock;
    this.shares = shares;
    this.text = text;
    this.title = title;
    this.views = views;
    this.viewsBlock = viewsBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewpostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewpostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the return value as the
    // inflated root. If the inflater attached it, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_viewpost, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewpostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from back to viewsBlock. On the first null the block is left with id still set
    // to that view's id, and the rest are skipped.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.commentBlock;
      LinearLayout commentBlock = rootView.findViewById(R.id.commentBlock);
      if (commentBlock == null) {
        break missingId;
      }

      id = R.id.comments;
      TextView comments = rootView.findViewById(R.id.comments);
      if (comments == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(R.id.date);
      if (date == null) {
        break missingId;
      }

      id = R.id.groupImage;
      ImageView groupImage = rootView.findViewById(R.id.groupImage);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.likes;
      TextView likes = rootView.findViewById(R.id.likes);
      if (likes == null) {
        break missingId;
      }

      id = R.id.nameGroup;
      TextView nameGroup = rootView.findViewById(R.id.nameGroup);
      if (nameGroup == null) {
        break missingId;
      }

      id = R.id.openVk;
      TextView openVk = rootView.findViewById(R.id.openVk);
      if (openVk == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = rootView.findViewById(R.id.photo);
      if (photo == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.shareBlock;
      LinearLayout shareBlock = rootView.findViewById(R.id.shareBlock);
      if (shareBlock == null) {
        break missingId;
      }

      id = R.id.shares;
      TextView shares = rootView.findViewById(R.id.shares);
      if (shares == null) {
        break missingId;
      }

      id = R.id.text;
      // The assignment checks the found view's class against HtmlTextView. A plain TextView with
      // id text would throw ClassCastException here instead of reaching the missing-view message.
      HtmlTextView text = rootView.findViewById(R.id.text);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.views;
      TextView views = rootView.findViewById(R.id.views);
      if (views == null) {
        break missingId;
      }

      id = R.id.viewsBlock;
      LinearLayout viewsBlock = rootView.findViewById(R.id.viewsBlock);
      if (viewsBlock == null) {
        break missingId;
      }

      // Only reachable after all 17 checks pass. The root is cast, not searched, so a root that is
      // not a LinearLayout fails with ClassCastException.
      return new FragmentViewpostBinding((LinearLayout) rootView, back, commentBlock, comments,
          container, date, groupImage, likes, nameGroup, openVk, photo, recycler, shareBlock, shares,
          text, title, views, viewsBlock);
    }
    // Turns the recorded id into its resource name so the exception says which view the layout
    // lacks. For example, the name ends in id/viewsBlock when only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
