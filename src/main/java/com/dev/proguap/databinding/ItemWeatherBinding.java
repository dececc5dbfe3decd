/*
 * Binds the item_weather layout, a LinearLayout root, to a holder with three text views, a weather
 * icon and a FrameLayout called rockets. inflate creates the tree and may attach it; bind resolves
 * the five children in a fixed order and throws, naming the first one absent.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class ItemWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descTemp;

  @NonNull
  public final ImageView iconWeather;

  @NonNull
  public final TextView num;

  /**
   * Here R.id.rockets must be a FrameLayout; the same ID name is bound as a TextView in
   * ItemUserTopBinding, so the type depends on the layout being bound.
   */
  @NonNull
  public final FrameLayout rockets;

  @NonNull
  public final TextView temp;

  private ItemWeatherBinding(@NonNull LinearLayout rootView, @NonNull TextView descTemp,
      @NonNull ImageView iconWeather, @NonNull TextView num, @NonNull FrameLayout rockets,
      @NonNull TextView temp) {
    this.rootView = rootView;
    this.descTemp = descTemp;
    this.iconWeather = iconWeather;
    this.num = num;
    this.rockets = rockets;
    this.temp = temp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without being attached to; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherBinding bind(@NonNull View rootView) {
    // id is set before each lookup; if, for example, num is absent, the throw names R.id.num and
    // rockets and temp are never searched.
    int id;
    missingId: {
      id = R.id.desc_temp;
      TextView descTemp = rootView.findViewById(id);
      if (descTemp == null) {
        break missingId;
      }

      id = R.id.icon_weather;
      ImageView iconWeather = rootView.findViewById(id);
      if (iconWeather == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      id = R.id.rockets;
      // The implicit cast at this assignment throws a ClassCastException if the view with this ID
      // in item_weather is not a FrameLayout.
      FrameLayout rockets = rootView.findViewById(id);
      if (rockets == null) {
        break missingId;
      }

      id = R.id.temp;
      TextView temp = rootView.findViewById(id);
      if (temp == null) {
        break missingId;
      }

      // The arguments follow the constructor's order; descTemp, num and temp are all TextViews, so
      // a swap would compile but mislabel the fields.
      return new ItemWeatherBinding((LinearLayout) rootView, descTemp, iconWeather, num, rockets,
          temp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
