/*
 * Binds the fragment_settings_news layout, whose root is a CoordinatorLayout, to typed view
 * fields. The inflate overloads create the hierarchy and pass it to bind. bind finds six children
 * by id, wraps the root, then calls the private constructor. A missing child makes bind throw, so
 * a built instance has no null fields.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSettingsNewsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MaterialCardView containerGroups;

  @NonNull
  public final LinearLayout containerMain;

  /**
   * Same object as the root: bind fills it by casting rootView rather than searching, so it has no
   * missing-view check and getRoot returns it too.
   */
  @NonNull
  public final CoordinatorLayout containerSettings;

  @NonNull
  public final LinearLayout openCard;

  @NonNull
  public final RecyclerView recyclerGroups;

  @NonNull
  public final RelativeLayout saveSettings;

  /**
   * Only bind calls this, after its null checks.
   */
  private FragmentSettingsNewsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
      @NonNull MaterialCardView containerGroups, @NonNull LinearLayout containerMain,
      @NonNull CoordinatorLayout containerSettings, @NonNull LinearLayout openCard,
      @NonNull RecyclerView recyclerGroups, @NonNull RelativeLayout saveSettings) {
    this.rootView = rootView;
    this.back = back;
    this.containerGroups = containerGroups;
    this.containerMain = containerMain;
    this.containerSettings = containerSettings;
    this.openCard = openCard;
    this.recyclerGroups = recyclerGroups;
    this.saveSettings = saveSettings;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root, and parent only supplies
    // layout parameters. addView attaches afterwards and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view and later
    // lookups are skipped. For example, without open_card, id is R.id.open_card and recyclerGroups
    // is never searched.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.containerGroups;
      MaterialCardView containerGroups = rootView.findViewById(R.id.containerGroups);
      if (containerGroups == null) {
        break missingId;
      }

      id = R.id.containerMain;
      LinearLayout containerMain = rootView.findViewById(R.id.containerMain);
      if (containerMain == null) {
        break missingId;
      }

      // This step does not change id, because the root is cast rather than looked up. A root of
      // another class throws ClassCastException here.
      CoordinatorLayout containerSettings = (CoordinatorLayout) rootView;

      id = R.id.open_card;
      LinearLayout openCard = rootView.findViewById(R.id.open_card);
      if (openCard == null) {
        break missingId;
      }

      id = R.id.recyclerGroups;
      RecyclerView recyclerGroups = rootView.findViewById(R.id.recyclerGroups);
      if (recyclerGroups == null) {
        break missingId;
      }

      id = R.id.save_settings;
      RelativeLayout saveSettings = rootView.findViewById(R.id.save_settings);
      if (saveSettings == null) {
        break missingId;
      }

      return new FragmentSettingsNewsBinding((CoordinatorLayout) rootView, back, containerGroups,
          containerMain, containerSettings, openCard, recyclerGroups, saveSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
