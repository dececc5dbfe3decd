/*
 * Wraps the fragment_webview layout: a FrameLayout root holding one WebView with id webBlock. Both
 * inflate overloads end in bind, which finds the WebView, throws if it is absent, and otherwise
 * stores it with the root.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webBlock;

  private FragmentWebviewBinding(@NonNull FrameLayout rootView, @NonNull WebView webBlock) {
    this.rootView = rootView;
    this.webBlock = webBlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the inflater still returns the root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, id can only hold R.id.webBlock when the break runs, so the message always
    // names webBlock.
    missingId: {
      id = R.id.webBlock;
      WebView webBlock = rootView.findViewById(R.id.webBlock);
      if (webBlock == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((FrameLayout) rootView, webBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
