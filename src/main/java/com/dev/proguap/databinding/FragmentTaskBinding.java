/*
 * Binds the fragment_task layout, rooted at a RelativeLayout, to 22 typed, final view fields so
 * fragment code can reach them without its own lookups. Both inflate overloads inflate the layout
 * and hand the root to bind. bind resolves each child by id in a fixed order and either returns a
 * fully populated instance or throws, naming the first id it could not find. Once built, the
 * instance holds only references to views in that one hierarchy and keeps no other state.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentTaskBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as RelativeLayout because bind casts the inflated root to that
   * class. A layout whose root is another class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView balls;

  @NonNull
  public final LinearLayout ballsPref;

  @NonNull
  public final TextView deadline;

  @NonNull
  public final LinearLayout deadlineNamePref;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout descPref;

  @NonNull
  public final MaterialCardView download;

  @NonNull
  public final LinearLayout errDialog;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView nameSubject;

  @NonNull
  public final TextView nameTask;

  @NonNull
  public final LinearLayout noOtchets;

  @NonNull
  public final TextView otchets;

  @NonNull
  public final TextView prepodName;

  @NonNull
  public final LinearLayout prepodNamePref;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final CardView refresh;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final LinearLayout typeNamePref;

  /**
   * Only bind calls this, after checking every argument for null, so all fields of a constructed
   * instance are non-null.
   */
  private FragmentTaskBinding(@NonNull RelativeLayout rootView, @NonNull TextView add,
      @NonNull ImageView back, @NonNull TextView balls, @NonNull LinearLayout ballsPref,
      @NonNull TextView deadline, @NonNull LinearLayout deadlineNamePref, @NonNull TextView desc,
      @NonNull LinearLayout descPref, @NonNull MaterialCardView download,
      @NonNull LinearLayout errDialog, @NonNull LinearLayout main, @NonNull TextView nameSubject,
      @NonNull TextView nameTask, @NonNull LinearLayout noOtchets, @NonNull TextView otchets,
      @NonNull TextView prepodName, @NonNull LinearLayout prepodNamePref,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recycler, @NonNull CardView refresh,
      @NonNull TextView typeName, @NonNull LinearLayout typeNamePref) {
    this.rootView = rootView;
    this.add = add;
    this.back = back;
    this.balls = balls;
    this.ballsPref = ballsPref;
    this.deadline = deadline;
    this.deadlineNamePref = deadlineNamePref;
    this.desc = desc;
    this.descPref = descPref;
    this.download = download;
    this.errDialog = errDialog;
    this.main = main;
    this.nameSubject = nameSubject;
    this.nameTask = nameTask;
    this.noOtchets = noOtchets;
    this.otchets = otchets;
    this.prepodName = prepodName;
    this.prepodNamePref = prepodNamePref;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.refresh = refresh;
    this.typeName = typeName;
    this.typeNamePref = typeNamePref;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout parameters for the root, so
    // any set on the root in the layout are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and passing parent only gives the root matching
    // layout parameters. Attaching is done by addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the missing-view check applies to freshly inflated and to
    // supplied views alike.
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup. When a lookup returns null and the block is left by
    // break, id still holds the id that failed.
    missingId: {
      id = R.id.add;
      // findViewById searches rootView and its descendants. The assignment to a typed local also
      // checks the view's class, so a view with this id but another type throws ClassCastException
      // rather than breaking out.
      TextView add = rootView.findViewById(R.id.add);
      if (add == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.balls;
      TextView balls = rootView.findViewById(R.id.balls);
      if (balls == null) {
        break missingId;
      }

      id = R.id.balls_pref;
      LinearLayout ballsPref = rootView.findViewById(R.id.balls_pref);
      if (ballsPref == null) {
        break missingId;
      }

      id = R.id.deadline;
      TextView deadline = rootView.findViewById(R.id.deadline);
      if (deadline == null) {
        break missingId;
      }

      id = R.id.deadline_name_pref;
      LinearLayout deadlineNamePref = rootView.findViewById(R.id.deadline_name_pref);
      if (deadlineNamePref == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(R.id.desc);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_pref;
      LinearLayout descPref = rootView.findViewById(R.id.desc_pref);
      if (descPref == null) {
        break missingId;
      }

      id = R.id.download;
      MaterialCardView download = rootView.findViewById(R.id.download);
      if (download == null) {
        break missingId;
      }

      id = R.id.errDialog;
      LinearLayout errDialog = rootView.findViewById(R.id.errDialog);
      if (errDialog == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = rootView.findViewById(R.id.main);
      if (main == null) {
        break missingId;
      }

      id = R.id.name_subject;
      TextView nameSubject = rootView.findViewById(R.id.name_subject);
      if (nameSubject == null) {
        break missingId;
      }

      id = R.id.nameTask;
      TextView nameTask = rootView.findViewById(R.id.nameTask);
      if (nameTask == null) {
        break missingId;
      }

      // Example: if add through nameTask are all found but no_otchets is absent, id is
      // R.id.no_otchets when the break runs. The lookups for otchets through type_name_pref never
      // happen.
      id = R.id.no_otchets;
      LinearLayout noOtchets = rootView.findViewById(R.id.no_otchets);
      if (noOtchets == null) {
        break missingId;
      }

      id = R.id.otchets;
      TextView otchets = rootView.findViewById(R.id.otchets);
      if (otchets == null) {
        break missingId;
      }

      id = R.id.prepod_name;
      TextView prepodName = rootView.findViewById(R.id.prepod_name);
      if (prepodName == null) {
        break missingId;
      }

      id = R.id.prepod_name_pref;
      LinearLayout prepodNamePref = rootView.findViewById(R.id.prepod_name_pref);
      if (prepodNamePref == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      CardView refresh = rootView.findViewById(R.id.refresh);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = rootView.findViewById(R.id.type_name);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.type_name_pref;
      LinearLayout typeNamePref = rootView.findViewById(R.id.type_name_pref);
      if (typeNamePref == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; the cast makes the hierarchy's root the
      // binding's root.
      return new FragmentTaskBinding((RelativeLayout) rootView, add, back, balls, ballsPref,
          deadline, deadlineNamePref, desc, descPref, download, errDialog, main, nameSubject,
          nameTask, noOtchets, otchets, prepodName, prepodNamePref, progressBar, recycler, refresh,
          typeName, typeNamePref);
    }
    // getResourceName turns the numeric id into a full resource name ending in id/ plus the entry
    // name. For the case above the message ends in id/no_otchets.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never see a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
