/*
 * Binds exo_simple_player_view, whose views are inflated straight into a container the caller
 * supplies rather than under a root of their own. inflate requires a parent, lets the inflater
 * attach the layout to it, then calls bind on that parent, so the binding's root is the container
 * itself. bind searches that root for eight views: artwork, content frame, controller, controller
 * placeholder, overlay, shutter, subtitles and a loading bar. It throws a NullPointerException
 * naming the first absent id.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SubtitleView;

public final class ExoSimplePlayerViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView exoArtwork;

    @NonNull
    public final AspectRatioFrameLayout exoContentFrame;

    @NonNull
    public final PlaybackControlView exoController;

    @NonNull
    public final View exoControllerPlaceholder;

    @NonNull
    public final FrameLayout exoOverlay;

    @NonNull
    public final View exoShutter;

    @NonNull
    public final SubtitleView exoSubtitles;

    @NonNull
    public final ProgressBar loading;

    private ExoSimplePlayerViewBinding(@NonNull View rootView, @NonNull ImageView exoArtwork,
            @NonNull AspectRatioFrameLayout exoContentFrame,
            @NonNull PlaybackControlView exoController, @NonNull View exoControllerPlaceholder,
            @NonNull FrameLayout exoOverlay, @NonNull View exoShutter,
            @NonNull SubtitleView exoSubtitles, @NonNull ProgressBar loading) {
        this.rootView = rootView;
        this.exoArtwork = exoArtwork;
        this.exoContentFrame = exoContentFrame;
        this.exoController = exoController;
        this.exoControllerPlaceholder = exoControllerPlaceholder;
        this.exoOverlay = exoOverlay;
        this.exoShutter = exoShutter;
        this.exoSubtitles = exoSubtitles;
        this.loading = loading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ExoSimplePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at runtime, so a null parent is rejected here
        // with an explicit NullPointerException before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent. bind then searches the
        // whole parent subtree, including any children the parent already had.
        inflater.inflate(R.layout.exo_simple_player_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ExoSimplePlayerViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Each id is recorded before its lookup so the failure path below can name it. Lookups
            // stop at the first missing view.
            id = R.id.exo_artwork;
            ImageView exoArtwork = rootView.findViewById(id);
            if (exoArtwork == null) {
                break missingId;
            }

            id = R.id.exo_content_frame;
            AspectRatioFrameLayout exoContentFrame = rootView.findViewById(id);
            if (exoContentFrame == null) {
                break missingId;
            }

            id = R.id.exo_controller;
            PlaybackControlView exoController = rootView.findViewById(id);
            if (exoController == null) {
                break missingId;
            }

            id = R.id.exo_controller_placeholder;
            View exoControllerPlaceholder = rootView.findViewById(id);
            if (exoControllerPlaceholder == null) {
                break missingId;
            }

            id = R.id.exo_overlay;
            FrameLayout exoOverlay = rootView.findViewById(id);
            if (exoOverlay == null) {
                break missingId;
            }

            id = R.id.exo_shutter;
            View exoShutter = rootView.findViewById(id);
            if (exoShutter == null) {
                break missingId;
            }

            id = R.id.exo_subtitles;
            SubtitleView exoSubtitles = rootView.findViewById(id);
            if (exoSubtitles == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            // The root is stored as passed, so getRoot returns the container given to inflate, or
            // the view given to bind.
            return new ExoSimplePlayerViewBinding(rootView, exoArtwork, exoContentFrame, exoController, exoControllerPlaceholder, exoOverlay, exoShutter, exoSubtitles, loading);
        }
        // The missing id is turned into its full resource name for the message; an id the
        // resources do not know throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
