/*
 * Wraps the views of the item_file layout in one object, so callers reach each child through a
 * typed field instead of repeated lookups. Both inflate overloads end in bind, and bind can also
 * be called on a view that is already inflated. bind looks up all twelve children, stops at the
 * first one that is absent and throws, naming that view's resource. Once built, the object holds
 * the root card and the twelve children in final fields.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemFileBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to MaterialCardView, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView balls;

  @NonNull
  public final ImageView bgIcon;

  @NonNull
  public final LinearLayout checked;

  @NonNull
  public final LinearLayout commentBlock;

  @NonNull
  public final LinearLayout commentBlockStudent;

  @NonNull
  public final TextView dateChecked;

  @NonNull
  public final TextView dateDownload;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final TextView prepodCom;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView studentCom;

  private ItemFileBinding(@NonNull MaterialCardView rootView, @NonNull TextView balls,
      @NonNull ImageView bgIcon, @NonNull LinearLayout checked,
      @NonNull LinearLayout commentBlock, @NonNull LinearLayout commentBlockStudent,
      @NonNull TextView dateChecked, @NonNull TextView dateDownload, @NonNull ImageView icon,
      @NonNull CoordinatorLayout main, @NonNull TextView prepodCom, @NonNull ProgressBar progress,
      @NonNull TextView studentCom) {
    this.rootView = rootView;
    this.balls = balls;
    this.bgIcon = bgIcon;
    this.checked = checked;
    this.commentBlock = commentBlock;
    this.commentBlockStudent = commentBlockStudent;
    this.dateChecked = dateChecked;
    this.dateDownload = dateDownload;
    this.icon = icon;
    this.main = main;
    this.prepodCom = prepodCom;
    this.progress = progress;
    this.studentCom = studentCom;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout params and the
    // addView below does the attaching. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break the error names exactly the view that
    // was absent.
    int id;
    // Each failed lookup breaks out to the throw below, and the return is reached only when every
    // lookup succeeds. For example, if balls is found but bg_icon is not, id equals R.id.bg_icon
    // on exit and no later view is searched.
    missingId: {
      id = R.id.balls;
      TextView balls = rootView.findViewById(id);
      if (balls == null) {
        break missingId;
      }

      id = R.id.bg_icon;
      ImageView bgIcon = rootView.findViewById(id);
      if (bgIcon == null) {
        break missingId;
      }

      id = R.id.checked;
      LinearLayout checked = rootView.findViewById(id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.commentBlock;
      LinearLayout commentBlock = rootView.findViewById(id);
      if (commentBlock == null) {
        break missingId;
      }

      id = R.id.commentBlockStudent;
      LinearLayout commentBlockStudent = rootView.findViewById(id);
      if (commentBlockStudent == null) {
        break missingId;
      }

      id = R.id.date_checked;
      TextView dateChecked = rootView.findViewById(id);
      if (dateChecked == null) {
        break missingId;
      }

      id = R.id.date_download;
      TextView dateDownload = rootView.findViewById(id);
      if (dateDownload == null) {
        break missingId;
      }

      // This id is taken from dev.affan.R rather than the app's R.
      id = dev.affan.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.main;
      CoordinatorLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.prepod_com;
      TextView prepodCom = rootView.findViewById(id);
      if (prepodCom == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.student_com;
      TextView studentCom = rootView.findViewById(id);
      if (studentCom == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a missing child is reported ahead
      // of a wrong root type.
      return new ItemFileBinding((MaterialCardView) rootView, balls, bgIcon, checked, commentBlock,
          commentBlockStudent, dateChecked, dateDownload, icon, main, prepodCom, progress,
          studentCom);
    }
    // Turns the numeric id into its full resource name so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
