/*
 * Binds the bottom_sheet_addtask layout, rooted at a CoordinatorLayout, to nineteen typed final
 * fields. These cover two EditText inputs, many TextViews, plain background views, nested layouts,
 * an error card and a create button. inflate builds the view tree and passes it to bind. bind
 * resolves each required id in order and fails with the resource name of the first one absent. The
 * object only holds references; all reading and writing of text happens through the fields, and
 * getRoot returns the same CoordinatorLayout stored in containerAddTask.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

public final class BottomSheetAddtaskBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed only as View, so callers can rely on no subclass methods for it, nor for descBg and
   * nameBg.
   */
  @NonNull
  public final View addPadding;

  @NonNull
  public final RelativeLayout buttonCreate;

  @NonNull
  public final TextView buttonText;

  /**
   * Found by id, unlike containerAddTask, which is the root itself; subjectBg is another
   * CoordinatorLayout looked up the same way.
   */
  @NonNull
  public final CoordinatorLayout close;

  @NonNull
  public final CoordinatorLayout containerAddTask;

  @NonNull
  public final RelativeLayout dateBg;

  @NonNull
  public final TextView dateTask;

  @NonNull
  public final View descBg;

  @NonNull
  public final TextView descError;

  /**
   * descTask and nameTask are the only EditText fields, so user input is read from these two.
   */
  @NonNull
  public final EditText descTask;

  @NonNull
  public final MaterialCardView errorBlock;

  @NonNull
  public final TextView holderError;

  @NonNull
  public final TextView maxDesc;

  @NonNull
  public final TextView maxName;

  @NonNull
  public final View nameBg;

  @NonNull
  public final EditText nameTask;

  @NonNull
  public final CoordinatorLayout subjectBg;

  @NonNull
  public final TextView subjectTask;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, once all eighteen lookups have succeeded. Argument order must match the
   * field order exactly: several neighbouring parameters share a type, so a swap would still
   * compile.
   */
  private BottomSheetAddtaskBinding(@NonNull CoordinatorLayout rootView, @NonNull View addPadding,
      @NonNull RelativeLayout buttonCreate, @NonNull TextView buttonText,
      @NonNull CoordinatorLayout close, @NonNull CoordinatorLayout containerAddTask,
      @NonNull RelativeLayout dateBg, @NonNull TextView dateTask, @NonNull View descBg,
      @NonNull TextView descError, @NonNull EditText descTask, @NonNull MaterialCardView errorBlock,
      @NonNull TextView holderError, @NonNull TextView maxDesc, @NonNull TextView maxName,
      @NonNull View nameBg, @NonNull EditText nameTask, @NonNull CoordinatorLayout subjectBg,
      @NonNull TextView subjectTask, @NonNull TextView title) {
    this.rootView = rootView;
    this.addPadding = addPadding;
    this.buttonCreate = buttonCreate;
    this.buttonText = buttonText;
    this.close = close;
    this.containerAddTask = containerAddTask;
    this.dateBg = dateBg;
    this.dateTask = dateTask;
    this.descBg = descBg;
    this.descError = descError;
    this.descTask = descTask;
    this.errorBlock = errorBlock;
    this.holderError = holderError;
    this.maxDesc = maxDesc;
    this.maxName = maxName;
    this.nameBg = nameBg;
    this.nameTask = nameTask;
    this.subjectBg = subjectBg;
    this.subjectTask = subjectTask;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddtaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddtaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; it only uses the parent for layout params. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_addtask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing an id throws after the root has already joined
    // the parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddtaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // Ids are checked in field order, and the first failure stops the chain, leaving id set to
    // that view's id for the message below.
    missingId: {
      id = R.id.add_padding;
      View addPadding = rootView.findViewById(id);
      if (addPadding == null) {
        break missingId;
      }

      id = R.id.button_create;
      RelativeLayout buttonCreate = rootView.findViewById(id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = rootView.findViewById(id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.close;
      CoordinatorLayout close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // Not checked by id: the root must be a CoordinatorLayout, or this cast throws a
      // ClassCastException that escapes without the missing-view message.
      CoordinatorLayout containerAddTask = (CoordinatorLayout) rootView;

      id = R.id.date_bg;
      RelativeLayout dateBg = rootView.findViewById(id);
      if (dateBg == null) {
        break missingId;
      }

      id = R.id.date_task;
      TextView dateTask = rootView.findViewById(id);
      if (dateTask == null) {
        break missingId;
      }

      id = R.id.desc_bg;
      View descBg = rootView.findViewById(id);
      if (descBg == null) {
        break missingId;
      }

      id = R.id.desc_error;
      TextView descError = rootView.findViewById(id);
      if (descError == null) {
        break missingId;
      }

      id = R.id.desc_task;
      EditText descTask = rootView.findViewById(id);
      if (descTask == null) {
        break missingId;
      }

      id = R.id.error_block;
      // The view with this id must be a MaterialCardView; a view of another class makes this
      // assignment throw a ClassCastException instead of breaking out.
      MaterialCardView errorBlock = rootView.findViewById(id);
      if (errorBlock == null) {
        break missingId;
      }

      id = R.id.holder_error;
      TextView holderError = rootView.findViewById(id);
      if (holderError == null) {
        break missingId;
      }

      id = R.id.max_desc;
      TextView maxDesc = rootView.findViewById(id);
      if (maxDesc == null) {
        break missingId;
      }

      id = R.id.max_name;
      TextView maxName = rootView.findViewById(id);
      if (maxName == null) {
        break missingId;
      }

      id = R.id.name_bg;
      View nameBg = rootView.findViewById(id);
      if (nameBg == null) {
        break missingId;
      }

      id = R.id.name_task;
      EditText nameTask = rootView.findViewById(id);
      if (nameTask == null) {
        break missingId;
      }

      id = R.id.subject_bg;
      CoordinatorLayout subjectBg = rootView.findViewById(id);
      if (subjectBg == null) {
        break missingId;
      }

      id = R.id.subject_task;
      TextView subjectTask = rootView.findViewById(id);
      if (subjectTask == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast once more for the
      // private rootView field.
      return new BottomSheetAddtaskBinding((CoordinatorLayout) rootView, addPadding, buttonCreate,
          buttonText, close, containerAddTask, dateBg, dateTask, descBg, descError, descTask,
          errorBlock, holderError, maxDesc, maxName, nameBg, nameTask, subjectBg, subjectTask,
          title);
    }
    // getResourceName converts the last assigned id to its full name, so the error names one
    // missing view even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
