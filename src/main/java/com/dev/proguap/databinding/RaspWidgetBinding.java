/*
 * Gives typed access to the views of the rasp_widget layout, whose root is a RelativeLayout. Most
 * views come in two numbered sets, suffixed 1 and 2, each with the same eleven kinds of view: an
 * item container, a live ImageView, a typePara FrameLayout and eight TextViews named like those in
 * ParaItemBinding. Six more views, click, info, loading, parNo, textGroup and update, appear once.
 * Inflating goes through bind, which finds all twenty-eight by ID and throws on the first one
 * missing, so a built instance has every field non-null.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class RaspWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to RelativeLayout instead of looking it
   * up.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout click;

  @NonNull
  public final TextView endTime1;

  @NonNull
  public final TextView endTime2;

  @NonNull
  public final LinearLayout info;

  /**
   * Container of the first numbered set. The views that go with it share the 1 suffix in both
   * field name and ID.
   */
  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  /**
   * An ImageView, unlike the text and frame views beside it, so the layout must use ImageView or a
   * subclass at live_1.
   */
  @NonNull
  public final ImageView live1;

  @NonNull
  public final ImageView live2;

  @NonNull
  public final TextView loading;

  @NonNull
  public final TextView nameAud1;

  @NonNull
  public final TextView nameAud2;

  @NonNull
  public final TextView nameGroup1;

  @NonNull
  public final TextView nameGroup2;

  @NonNull
  public final TextView namePara1;

  @NonNull
  public final TextView namePara2;

  @NonNull
  public final TextView nameType1;

  @NonNull
  public final TextView nameType2;

  @NonNull
  public final TextView numPara1;

  @NonNull
  public final TextView numPara2;

  /**
   * bind treats this like every other view here, as required, so a layout without par_no cannot be
   * bound at all.
   */
  @NonNull
  public final LinearLayout parNo;

  @NonNull
  public final TextView prep1;

  @NonNull
  public final TextView prep2;

  @NonNull
  public final TextView textGroup;

  @NonNull
  public final TextView timeStart1;

  @NonNull
  public final TextView timeStart2;

  /**
   * A FrameLayout, as with typePara in ParaItemBinding, rather than a TextView.
   */
  @NonNull
  public final FrameLayout typePara1;

  @NonNull
  public final FrameLayout typePara2;

  @NonNull
  public final TextView update;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind. Adding a view means
   * inserting it at the matching place in the fields, this list, the assignments and the call in
   * bind.
   */
  private RaspWidgetBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout click,
      @NonNull TextView endTime1, @NonNull TextView endTime2, @NonNull LinearLayout info,
      @NonNull LinearLayout item1, @NonNull LinearLayout item2, @NonNull ImageView live1,
      @NonNull ImageView live2, @NonNull TextView loading, @NonNull TextView nameAud1,
      @NonNull TextView nameAud2, @NonNull TextView nameGroup1, @NonNull TextView nameGroup2,
      @NonNull TextView namePara1, @NonNull TextView namePara2, @NonNull TextView nameType1,
      @NonNull TextView nameType2, @NonNull TextView numPara1, @NonNull TextView numPara2,
      @NonNull LinearLayout parNo, @NonNull TextView prep1, @NonNull TextView prep2,
      @NonNull TextView textGroup, @NonNull TextView timeStart1, @NonNull TextView timeStart2,
      @NonNull FrameLayout typePara1, @NonNull FrameLayout typePara2, @NonNull TextView update) {
    this.rootView = rootView;
    this.click = click;
    this.endTime1 = endTime1;
    this.endTime2 = endTime2;
    this.info = info;
    this.item1 = item1;
    this.item2 = item2;
    this.live1 = live1;
    this.live2 = live2;
    this.loading = loading;
    this.nameAud1 = nameAud1;
    this.nameAud2 = nameAud2;
    this.nameGroup1 = nameGroup1;
    this.nameGroup2 = nameGroup2;
    this.namePara1 = namePara1;
    this.namePara2 = namePara2;
    this.nameType1 = nameType1;
    this.nameType2 = nameType2;
    this.numPara1 = numPara1;
    this.numPara2 = numPara2;
    this.parNo = parNo;
    this.prep1 = prep1;
    this.prep2 = prep2;
    this.textGroup = textGroup;
    this.timeStart1 = timeStart1;
    this.timeStart2 = timeStart2;
    this.typePara1 = typePara1;
    this.typePara2 = typePara2;
    this.update = update;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaspWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaspWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent, when given, only shapes the root's LayoutParams,
    // and attaching is done separately just below.
    View root = inflater.inflate(R.layout.rasp_widget, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaspWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out of this labeled block with id still holding that view's ID, and the
    // code after the block reports it. Reaching the return means all twenty-eight were found.
    // Lookups run in alphabetical ID order, so with several views missing the first in that order
    // is named.
    missingId: {
      id = R.id.click;
      LinearLayout click = rootView.findViewById(id);
      if (click == null) {
        break missingId;
      }

      id = R.id.end_time_1;
      // The typed assignment casts the found view, so a view of the wrong class at this ID throws
      // ClassCastException instead of the missing-view error.
      TextView endTime1 = rootView.findViewById(id);
      if (endTime1 == null) {
        break missingId;
      }

      id = R.id.end_time_2;
      TextView endTime2 = rootView.findViewById(id);
      if (endTime2 == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.item_1;
      LinearLayout item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      LinearLayout item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.live_1;
      ImageView live1 = rootView.findViewById(id);
      if (live1 == null) {
        break missingId;
      }

      id = R.id.live_2;
      ImageView live2 = rootView.findViewById(id);
      if (live2 == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.name_aud_1;
      TextView nameAud1 = rootView.findViewById(id);
      if (nameAud1 == null) {
        break missingId;
      }

      id = R.id.name_aud_2;
      TextView nameAud2 = rootView.findViewById(id);
      if (nameAud2 == null) {
        break missingId;
      }

      id = R.id.name_group_1;
      TextView nameGroup1 = rootView.findViewById(id);
      if (nameGroup1 == null) {
        break missingId;
      }

      id = R.id.name_group_2;
      TextView nameGroup2 = rootView.findViewById(id);
      if (nameGroup2 == null) {
        break missingId;
      }

      id = R.id.name_para_1;
      TextView namePara1 = rootView.findViewById(id);
      if (namePara1 == null) {
        break missingId;
      }

      id = R.id.name_para_2;
      TextView namePara2 = rootView.findViewById(id);
      if (namePara2 == null) {
        break missingId;
      }

      id = R.id.name_type_1;
      TextView nameType1 = rootView.findViewById(id);
      if (nameType1 == null) {
        break missingId;
      }

      id = R.id.name_type_2;
      TextView nameType2 = rootView.findViewById(id);
      if (nameType2 == null) {
        break missingId;
      }

      id = R.id.num_para_1;
      TextView numPara1 = rootView.findViewById(id);
      if (numPara1 == null) {
        break missingId;
      }

      id = R.id.num_para_2;
      TextView numPara2 = rootView.findViewById(id);
      if (numPara2 == null) {
        break missingId;
      }

      id = R.id.par_no;
      LinearLayout parNo = rootView.findViewById(id);
      if (parNo == null) {
        break missingId;
      }

      id = R.id.prep_1;
      TextView prep1 = rootView.findViewById(id);
      if (prep1 == null) {
        break missingId;
      }

      id = R.id.prep_2;
      TextView prep2 = rootView.findViewById(id);
      if (prep2 == null) {
        break missingId;
      }

      id = R.id.text_group;
      TextView textGroup = rootView.findViewById(id);
      if (textGroup == null) {
        break missingId;
      }

      id = R.id.time_start_1;
      TextView timeStart1 = rootView.findViewById(id);
      if (timeStart1 == null) {
        break missingId;
      }

      id = R.id.time_start_2;
      TextView timeStart2 = rootView.findViewById(id);
      if (timeStart2 == null) {
        break missingId;
      }

      id = R.id.type_para_1;
      FrameLayout typePara1 = rootView.findViewById(id);
      if (typePara1 == null) {
        break missingId;
      }

      id = R.id.type_para_2;
      FrameLayout typePara2 = rootView.findViewById(id);
      if (typePara2 == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that isn't a RelativeLayout
      // throws ClassCastException here.
      return new RaspWidgetBinding((RelativeLayout) rootView, click, endTime1, endTime2, info,
          item1, item2, live1, live2, loading, nameAud1, nameAud2, nameGroup1, nameGroup2,
          namePara1, namePara2, nameType1, nameType2, numPara1, numPara2, parNo, prep1, prep2,
          textGroup, timeStart1, timeStart2, typePara1, typePara2, update);
    }
    // Turns the int ID into its full resource name for the message. An ID these resources don't
    // know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
