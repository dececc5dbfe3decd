/*
 * Binds the item_para_dev layout, a LinearLayout root holding eight TextViews and one FrameLayout.
 * bind walks the children in field order, looking each up by id. It leaves the block at the first
 * child that is absent, so the thrown NullPointerException names that child. The root is exposed
 * twice, through getRoot and through paraMain.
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

public final class ItemParaDevBinding implements ViewBinding {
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

  /**
   * The root LinearLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout paraMain;

  @NonNull
  public final TextView prep;

  @NonNull
  public final TextView timeStart;

  @NonNull
  public final FrameLayout typePara;

  private ItemParaDevBinding(@NonNull LinearLayout rootView, @NonNull TextView endTime,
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
  public static ItemParaDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParaDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_para_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParaDevBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the throw. The return is reached only after all nine id
    // lookups succeed.
    missingId: {
      id = R.id.endTime;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.nameAud;
      TextView nameAud = rootView.findViewById(id);
      if (nameAud == null) {
        break missingId;
      }

      id = R.id.nameGroup;
      TextView nameGroup = rootView.findViewById(id);
      if (nameGroup == null) {
        break missingId;
      }

      id = R.id.namePara;
      TextView namePara = rootView.findViewById(id);
      if (namePara == null) {
        break missingId;
      }

      id = R.id.nameType;
      TextView nameType = rootView.findViewById(id);
      if (nameType == null) {
        break missingId;
      }

      id = R.id.numPara;
      TextView numPara = rootView.findViewById(id);
      if (numPara == null) {
        break missingId;
      }

      // paraMain needs no lookup and leaves id unchanged. A root that is not a LinearLayout fails
      // this cast before prep, timeStart and type_para are searched.
      LinearLayout paraMain = (LinearLayout) rootView;

      id = R.id.prep;
      TextView prep = rootView.findViewById(id);
      if (prep == null) {
        break missingId;
      }

      id = R.id.timeStart;
      TextView timeStart = rootView.findViewById(id);
      if (timeStart == null) {
        break missingId;
      }

      // The result is typed by the assignment, so a view with this id that is not a FrameLayout
      // fails with ClassCastException.
      id = R.id.type_para;
      FrameLayout typePara = rootView.findViewById(id);
      if (typePara == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and again as paraMain.
      return new ItemParaDevBinding((LinearLayout) rootView, endTime, nameAud, nameGroup, namePara,
          nameType, numPara, paraMain, prep, timeStart, typePara);
    }
    // For example, if the first six lookups succeed but prep is missing, id equals R.id.prep,
    // because the paraMain step did not change it, and the message names prep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
