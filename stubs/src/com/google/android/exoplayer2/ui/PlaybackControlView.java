/*
 * Replacement for ExoPlayer's former com.google.android.exoplayer2.ui.PlaybackControlView, which the
 * ExoPlayer release this app builds with (2.14.2) holds under the name PlayerControlView. Only the
 * constructors that layout inflation calls; everything else is PlayerControlView's own.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

public class PlaybackControlView extends PlayerControlView {
    public PlaybackControlView(Context context) {
        super(context);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
