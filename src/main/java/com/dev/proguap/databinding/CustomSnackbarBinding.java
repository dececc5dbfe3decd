/*
 * Binds the custom_snackbar layout, whose root is a LinearLayout, into three typed fields. inflate
 * produces the tree and hands it to bind. bind looks up action from the app's R class, and icon
 * and text from the dev.affan R class, in that order. It builds the binding only when all three
 * are found; otherwise it throws with the first missing id's name.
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

public final class CustomSnackbarBinding implements ViewBinding {
  /**
   * A LinearLayout here, unlike the CoordinatorLayout roots of the sheet bindings.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  /**
   * Private; reached only through bind.
   */
  private CustomSnackbarBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.action = action;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the optional attach happens below.
    View root = inflater.inflate(R.layout.custom_snackbar, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root to LinearLayout only when constructing, after all three lookups, so a missing
   * view is reported before a wrong root type would be.
   */
  @NonNull
  public static CustomSnackbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks to the throw; with both icon and text absent, icon is reported because
    // it is checked first.
    missingId: {
      id = R.id.action;
      TextView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      // The id comes from dev.affan.R, not the app's R, so the layout's icon view must use the id
      // declared under that class.
      id = dev.affan.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Also taken from dev.affan.R.
      id = dev.affan.R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new CustomSnackbarBinding((LinearLayout) rootView, action, icon, text);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
