/*
 * Holds typed references to the views of the widget-configuration layout: a create button with its
 * label, and a dark and a light choice that each pair an image with a radio button. Both inflate
 * overloads end in bind, which finds every child by id once and stores it in a final field.
 * Callers then read these fields instead of calling findViewById again.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ActivityConfigurateWidgetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout buttonCreate;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView darkImage;

  @NonNull
  public final RadioButton darkTheme;

  @NonNull
  public final ImageView lightImage;

  @NonNull
  public final RadioButton lightTheme;

  private ActivityConfigurateWidgetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout buttonCreate, @NonNull TextView buttonText,
      @NonNull ImageView darkImage, @NonNull RadioButton darkTheme, @NonNull ImageView lightImage,
      @NonNull RadioButton lightTheme) {
    this.rootView = rootView;
    this.buttonCreate = buttonCreate;
    this.buttonText = buttonText;
    this.darkImage = darkImage;
    this.darkTheme = darkTheme;
    this.lightImage = lightImage;
    this.lightTheme = lightTheme;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigurateWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigurateWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is a separate step that follows.
    // Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_configurate_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigurateWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, so a break leaves id set to the first missing
    // view. Checks run in field order: if both dark_image and light_theme are absent, the error
    // names dark_image.
    missingId: {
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

      id = R.id.dark_image;
      ImageView darkImage = rootView.findViewById(id);
      if (darkImage == null) {
        break missingId;
      }

      id = R.id.dark_theme;
      RadioButton darkTheme = rootView.findViewById(id);
      if (darkTheme == null) {
        break missingId;
      }

      id = R.id.light_image;
      ImageView lightImage = rootView.findViewById(id);
      if (lightImage == null) {
        break missingId;
      }

      id = R.id.light_theme;
      RadioButton lightTheme = rootView.findViewById(id);
      if (lightTheme == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CoordinatorLayout.
      return new ActivityConfigurateWidgetBinding((CoordinatorLayout) rootView, buttonCreate,
          buttonText, darkImage, darkTheme, lightImage, lightTheme);
    }
    // Converts the numeric id back to its resource name so the error says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
