/*
 * Gives typed access to the views of the para_item layout, one final field per view, so callers
 * skip repeated ID lookups. Both inflate methods build the layout and pass its root to bind, and
 * bind can also wrap a view inflated elsewhere. The constructor is private and reached only from
 * bind, so an instance exists only after every required view was found. The root and paraMain are
 * the same LinearLayout object.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ParaItemBinding implements ViewBinding {
  /**
   * Also exposed as paraMain. bind casts the view it is given to LinearLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView nameAud;

  @NonNull
  public final TextView nameGroup;

  @NonNull
  public final TextView namePara;

  @NonNull
  public final TextView nameType;

  @NonNull
  public final TextView numPara;

  @NonNull
  public final LinearLayout paraMain;

  @NonNull
  public final TextView prep;

  @NonNull
  public final TextView timeStart;

  @NonNull
  public final FrameLayout typePara;

  private ParaItemBinding(@NonNull LinearLayout rootView, @NonNull TextView endTime,
      @NonNull TextView nameAud, @NonNull TextView nameGroup, @NonNull TextView namePara,
      @NonNull TextView nameType, @NonNull TextView numPara, @NonNull LinearLayout paraMain,
      @NonNull TextView prep, @NonNull TextView timeStart, @NonNull FrameLayout typePara) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.nameAud = nameAud;
    this.nameGroup = nameGroup;
    this.namePara = namePara;
    this.nameType = nameType;
    this.numPara = numPara;
    this.paraMain = paraMain;
    this.prep = prep;
    this.timeStart = timeStart;
    this.typePara = typePara;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent still lets the root's layout attributes
    // become matching LayoutParams, and attaching, if wanted, is done just below.
    View root = inflater.inflate(R.layout.para_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParaItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID just tried, so
    // the code after the block can name the missing view. Lookups go in alphabetical ID order,
    // which decides which missing view is reported first.
    missingId: {
      id = R.id.end_time;
      // The typed assignment casts the result, so a view of another class at this ID throws
      // ClassCastException rather than counting as missing.
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.name_aud;
      TextView nameAud = rootView.findViewById(id);
      if (nameAud == null) {
        break missingId;
      }

      id = R.id.name_group;
      TextView nameGroup = rootView.findViewById(id);
      if (nameGroup == null) {
        break missingId;
      }

      id = R.id.name_para;
      TextView namePara = rootView.findViewById(id);
      if (namePara == null) {
        break missingId;
      }

      id = R.id.name_type;
      TextView nameType = rootView.findViewById(id);
      if (nameType == null) {
        break missingId;
      }

      id = R.id.num_para;
      TextView numPara = rootView.findViewById(id);
      if (numPara == null) {
        break missingId;
      }

      // The root layout itself is the para_main view.
      LinearLayout paraMain = (LinearLayout) rootView;

      id = R.id.prep;
      TextView prep = rootView.findViewById(id);
      if (prep == null) {
        break missingId;
      }

      id = R.id.time_start;
      TextView timeStart = rootView.findViewById(id);
      if (timeStart == null) {
        break missingId;
      }

      id = R.id.type_para;
      FrameLayout typePara = rootView.findViewById(id);
      if (typePara == null) {
        break missingId;
      }

      return new ParaItemBinding((LinearLayout) rootView, endTime, nameAud, nameGroup, namePara,
          nameType, numPara, paraMain, prep, timeStart, typePara);
    }
    // Converts the int ID into its full resource name for the message, and throws
    // Resources.NotFoundException instead if these resources don't know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
