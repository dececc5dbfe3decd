/*
 * Gives typed access to the views of the prepod_block layout, whose root is a LinearLayout with
 * text fields, a CircleImageView, a MaterialCardView, an inner LinearLayout and a RecyclerView
 * under it. Inflating goes through bind, which looks up twelve views by ID and throws on the first
 * one missing, so a built instance has every field non-null. Every public field comes from a
 * lookup by ID, while the root is only cast and never looked up.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PrepodBlockBinding implements ViewBinding {
  /**
   * Set from the view passed to bind by a plain cast, so it is not checked by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audPrep;

  /**
   * Typed as the imported CircleImageView, so the layout must use that class or a subclass at this
   * ID, or bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final MaterialCardView disciplinBlock;

  @NonNull
  public final TextView doljnost;

  @NonNull
  public final TextView doljnostPrep;

  @NonNull
  public final TextView emailPrep;

  @NonNull
  public final TextView facultet;

  @NonNull
  public final LinearLayout infoPrepBlock;

  @NonNull
  public final TextView namePrep;

  @NonNull
  public final TextView phonePrep;

  @NonNull
  public final TextView prepKafedr;

  /**
   * Only found here. This binding sets no adapter or layout manager, so the caller must supply
   * them before the list can show items.
   */
  @NonNull
  public final RecyclerView recyclerDisciplinsPrep;

  private PrepodBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView audPrep,
      @NonNull CircleImageView avatar, @NonNull MaterialCardView disciplinBlock,
      @NonNull TextView doljnost, @NonNull TextView doljnostPrep, @NonNull TextView emailPrep,
      @NonNull TextView facultet, @NonNull LinearLayout infoPrepBlock, @NonNull TextView namePrep,
      @NonNull TextView phonePrep, @NonNull TextView prepKafedr,
      @NonNull RecyclerView recyclerDisciplinsPrep) {
    this.rootView = rootView;
    this.audPrep = audPrep;
    this.avatar = avatar;
    this.disciplinBlock = disciplinBlock;
    this.doljnost = doljnost;
    this.doljnostPrep = doljnostPrep;
    this.emailPrep = emailPrep;
    this.facultet = facultet;
    this.infoPrepBlock = infoPrepBlock;
    this.namePrep = namePrep;
    this.phonePrep = phonePrep;
    this.prepKafedr = prepKafedr;
    this.recyclerDisciplinsPrep = recyclerDisciplinsPrep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepodBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepodBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and uses parent only to build LayoutParams for the root.
    // Attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.prepod_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepodBlockBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup that returns null breaks out with id still naming that view, and the code after
    // the block turns it into the error message. The twelve lookups run in alphabetical ID order,
    // so when several are missing only the first in that order is reported.
    missingId: {
      id = R.id.aud_prep;
      TextView audPrep = rootView.findViewById(id);
      if (audPrep == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.disciplin_block;
      MaterialCardView disciplinBlock = rootView.findViewById(id);
      if (disciplinBlock == null) {
        break missingId;
      }

      id = R.id.doljnost;
      TextView doljnost = rootView.findViewById(id);
      if (doljnost == null) {
        break missingId;
      }

      id = R.id.doljnost_prep;
      TextView doljnostPrep = rootView.findViewById(id);
      if (doljnostPrep == null) {
        break missingId;
      }

      id = R.id.email_prep;
      TextView emailPrep = rootView.findViewById(id);
      if (emailPrep == null) {
        break missingId;
      }

      id = R.id.facultet;
      TextView facultet = rootView.findViewById(id);
      if (facultet == null) {
        break missingId;
      }

      id = R.id.info_prep_block;
      LinearLayout infoPrepBlock = rootView.findViewById(id);
      if (infoPrepBlock == null) {
        break missingId;
      }

      id = R.id.name_prep;
      TextView namePrep = rootView.findViewById(id);
      if (namePrep == null) {
        break missingId;
      }

      id = R.id.phone_prep;
      TextView phonePrep = rootView.findViewById(id);
      if (phonePrep == null) {
        break missingId;
      }

      id = R.id.prep_kafedr;
      TextView prepKafedr = rootView.findViewById(id);
      if (prepKafedr == null) {
        break missingId;
      }

      id = R.id.recycler_disciplins_prep;
      RecyclerView recyclerDisciplinsPrep = rootView.findViewById(id);
      if (recyclerDisciplinsPrep == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root that isn't a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new PrepodBlockBinding((LinearLayout) rootView, audPrep, avatar, disciplinBlock,
          doljnost, doljnostPrep, emailPrep, facultet, infoPrepBlock, namePrep, phonePrep,
          prepKafedr, recyclerDisciplinsPrep);
    }
    // Turns the int ID into its full package:type/entry name. An ID unknown to these resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
