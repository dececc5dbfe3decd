// Replacement for com.github.chrisbanes:PhotoView (not served by any registry): an ImageView
// that zooms (pinch, double tap) and pans its image; only the members this app calls.
package com.github.chrisbanes.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private Matrix baseMatrix;      // fits the image into the view, centred
    private final Matrix suppMatrix = new Matrix();   // the user's zoom and pan
    private final float[] values = new float[9];
    private float minScale = 1f;
    private float maxScale = 3f;
    private int zoomDuration = 200;
    private boolean zoomable = true;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor()));
                float factor = target / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float from = getScale();
                // Double tap only switches between the minimum and the maximum scale in this stub,
                // unlike PhotoView, which also steps through a medium scale.
                float to = from < (minScale + maxScale) / 2 ? maxScale : minScale;
                final float x = e.getX(), y = e.getY();
                ValueAnimator animator = ValueAnimator.ofFloat(from, to);
                animator.setDuration(zoomDuration);
                animator.addUpdateListener(a -> {
                    float factor = (float) a.getAnimatedValue() / getScale();
                    suppMatrix.postScale(factor, factor, x, y);
                    apply();
                });
                animator.start();
                return true;
            }
        });
        update();
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    public void setMaximumScale(float maximumScale) {
        // Any value is taken here without a check, unlike PhotoView, which throws
        // IllegalArgumentException when the maximum is not above its medium scale.
        maxScale = maximumScale;
    }

    public void setMinimumScale(float minimumScale) {
        // Any value is taken here without a check, unlike PhotoView, which throws
        // IllegalArgumentException when the minimum is not below its medium scale.
        minScale = minimumScale;
    }

    public void setZoomTransitionDuration(int milliseconds) {
        zoomDuration = milliseconds;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable || getDrawable() == null) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in, a pan must not be taken over by a scrolling parent.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        return true;
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    // Fits the image into the view and drops any zoom.
    private void update() {
        if (baseMatrix == null) return;  // called from the super constructor
        Drawable d = getDrawable();
        suppMatrix.reset();
        baseMatrix.reset();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        if (minScale > 1f) suppMatrix.postScale(minScale, minScale, vw / 2f, vh / 2f);
        apply();
    }

    // Keeps the image on screen (centred while smaller than the view) and shows it.
    private void apply() {
        Matrix draw = new Matrix(baseMatrix);
        draw.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            draw.mapRect(rect);
            int vw = getWidth() - getPaddingLeft() - getPaddingRight();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = rect.width() <= vw ? (vw - rect.width()) / 2 - rect.left
                    : rect.left > 0 ? -rect.left : rect.right < vw ? vw - rect.right : 0;
            float dy = rect.height() <= vh ? (vh - rect.height()) / 2 - rect.top
                    : rect.top > 0 ? -rect.top : rect.bottom < vh ? vh - rect.bottom : 0;
            suppMatrix.postTranslate(dx, dy);
            draw.postTranslate(dx, dy);
        }
        setImageMatrix(draw);
    }
}
