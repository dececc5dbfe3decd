/*
 * Binds the five required views of the fragment_proguap_webview layout, including a WebView and
 * the blocks shown around it, to typed fields whose root is a FrameLayout. The inflate overloads
 * parse the layout unattached, optionally add it to a parent, and always finish in bind. bind
 * checks each id in turn and builds the binding only when all five are present. Otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;

/**
 * Every public field is final and non-null once bind has returned.
 */
public final class FragmentProguapWebviewBinding implements ViewBinding {

    @NonNull
    public final FrameLayout adsBlock;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout refreshBlock;

    @NonNull
    public final RelativeLayout refreshError;

    @NonNull
    public final WebView webView;

    /**
     * Always assigned from the constructor's non-null root parameter, so getRoot never returns
     * null.
     */
    private final FrameLayout rootView;

    private FragmentProguapWebviewBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout adsBlock,
            @NonNull ProgressBar progressBar,
            @NonNull LinearLayout refreshBlock,
            @NonNull RelativeLayout refreshError,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.adsBlock = adsBlock;
        this.progressBar = progressBar;
        this.refreshBlock = refreshBlock;
        this.refreshError = refreshError;
        this.webView = webView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProguapWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProguapWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching by hand below means bind always sees the layout's own root,
        // never the parent.
        View root = inflater.inflate(R.layout.fragment_proguap_webview, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProguapWebviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by resource name.
        int id;
        // A failed check breaks past the return, so only a complete set of views produces a
        // binding.
        missingId:
        {
            id = R.id.ads_block;
            FrameLayout adsBlock = rootView.findViewById(id);
            if (adsBlock == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.refresh_block;
            LinearLayout refreshBlock = rootView.findViewById(id);
            if (refreshBlock == null) {
                break missingId;
            }

            id = R.id.refresh_error;
            RelativeLayout refreshError = rootView.findViewById(id);
            if (refreshError == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // A root that is not a FrameLayout causes ClassCastException here, after all five
            // lookups have succeeded.
            return new FragmentProguapWebviewBinding((FrameLayout) rootView, adsBlock, progressBar,
                    refreshBlock, refreshError, webView);
        }
        // For example, if refresh_block is absent, id still holds R.id.refresh_block, and its
        // resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
