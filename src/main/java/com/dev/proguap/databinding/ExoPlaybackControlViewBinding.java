/*
 * Gives typed access to the views of exo_playback_control_view, a control bar rooted in a
 * RelativeLayout. It holds ExoPlayer buttons, position and duration text, a DefaultTimeBar, a
 * fullscreen button with its icon, and a title. inflate builds the tree and forwards its root to
 * bind. bind looks up the thirteen views in a fixed order and stores them, with the root, in
 * public final fields. The first absent id stops binding with a NullPointerException that names
 * it.
 */
package com.dev.proguap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dev.proguap.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class ExoPlaybackControlViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView exoDuration;

    @NonNull
    public final ImageButton exoFfwd;

    /**
     * exoFullscreenButton is a FrameLayout container, and exoFullscreenIcon is an ImageView bound
     * separately by its own id; both views must exist.
     */
    @NonNull
    public final FrameLayout exoFullscreenButton;

    @NonNull
    public final ImageView exoFullscreenIcon;

    @NonNull
    public final ImageButton exoNext;

    @NonNull
    public final ImageButton exoPause;

    @NonNull
    public final ImageButton exoPlay;

    @NonNull
    public final TextView exoPosition;

    @NonNull
    public final ImageButton exoPrev;

    /**
     * Bound as DefaultTimeBar, so any other view class under exo_progress makes the assignment in
     * bind throw a ClassCastException.
     */
    @NonNull
    public final DefaultTimeBar exoProgress;

    @NonNull
    public final ImageButton exoRepeatToggle;

    @NonNull
    public final ImageButton exoRew;

    @NonNull
    public final TextView title;

    private ExoPlaybackControlViewBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd,
            @NonNull FrameLayout exoFullscreenButton, @NonNull ImageView exoFullscreenIcon,
            @NonNull ImageButton exoNext, @NonNull ImageButton exoPause,
            @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
            @NonNull ImageButton exoPrev, @NonNull DefaultTimeBar exoProgress,
            @NonNull ImageButton exoRepeatToggle, @NonNull ImageButton exoRew,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.exoDuration = exoDuration;
        this.exoFfwd = exoFfwd;
        this.exoFullscreenButton = exoFullscreenButton;
        this.exoFullscreenIcon = exoFullscreenIcon;
        this.exoNext = exoNext;
        this.exoPause = exoPause;
        this.exoPlay = exoPlay;
        this.exoPosition = exoPosition;
        this.exoPrev = exoPrev;
        this.exoProgress = exoProgress;
        this.exoRepeatToggle = exoRepeatToggle;
        this.exoRew = exoRew;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false, so bind gets the layout root rather than the parent.
        // With attachToParent true, a null parent throws at addView.
        View root = inflater.inflate(R.layout.exo_playback_control_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExoPlaybackControlViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // id is updated before every lookup, so a break leaves the failing id for the message
            // below. When several views are absent, only the first one in this order is named.
            id = R.id.exo_duration;
            TextView exoDuration = rootView.findViewById(id);
            if (exoDuration == null) {
                break missingId;
            }

            id = R.id.exo_ffwd;
            ImageButton exoFfwd = rootView.findViewById(id);
            if (exoFfwd == null) {
                break missingId;
            }

            id = R.id.exo_fullscreen_button;
            FrameLayout exoFullscreenButton = rootView.findViewById(id);
            if (exoFullscreenButton == null) {
                break missingId;
            }

            id = R.id.exo_fullscreen_icon;
            ImageView exoFullscreenIcon = rootView.findViewById(id);
            if (exoFullscreenIcon == null) {
                break missingId;
            }

            id = R.id.exo_next;
            ImageButton exoNext = rootView.findViewById(id);
            if (exoNext == null) {
                break missingId;
            }

            id = R.id.exo_pause;
            ImageButton exoPause = rootView.findViewById(id);
            if (exoPause == null) {
                break missingId;
            }

            id = R.id.exo_play;
            ImageButton exoPlay = rootView.findViewById(id);
            if (exoPlay == null) {
                break missingId;
            }

            id = R.id.exo_position;
            TextView exoPosition = rootView.findViewById(id);
            if (exoPosition == null) {
                break missingId;
            }

            id = R.id.exo_prev;
            ImageButton exoPrev = rootView.findViewById(id);
            if (exoPrev == null) {
                break missingId;
            }

            id = R.id.exo_progress;
            DefaultTimeBar exoProgress = rootView.findViewById(id);
            if (exoProgress == null) {
                break missingId;
            }

            id = R.id.exo_repeat_toggle;
            ImageButton exoRepeatToggle = rootView.findViewById(id);
            if (exoRepeatToggle == null) {
                break missingId;
            }

            id = R.id.exo_rew;
            ImageButton exoRew = rootView.findViewById(id);
            if (exoRew == null) {
                break missingId;
            }

            // Unlike the other ids, this one is read from another package's R class rather than
            // com.dev.proguap.R. The view found under it must be a TextView.
            id = dev.affan.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Constructed only after all thirteen lookups succeed. The cast throws a
            // ClassCastException when the bound view is not a RelativeLayout.
            return new ExoPlaybackControlViewBinding((RelativeLayout) rootView, exoDuration,
                    exoFfwd, exoFullscreenButton, exoFullscreenIcon, exoNext, exoPause, exoPlay,
                    exoPosition, exoPrev, exoProgress, exoRepeatToggle, exoRew, title);
        }
        // getResourceName gives the full package:type/entry name of the missing id, which is
        // appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
