// Replacement for com.github.stfalcon:stfalcon-imageviewer (not served by any registry): a
// full-screen dialog paging through images that the caller's loader puts into ImageViews;
// only the members this app calls.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Arrays;
import java.util.List;

/**
 * Shows the images full screen in a paging dialog. The builder's loader fills each page's
 * ImageView, and a tap on an image closes the dialog. With a transition view, the pager grows out
 * of that view once it is laid out.
 */
public class StfalconImageViewer<T> {

    public interface ImageLoader<T> {
        void loadImage(ImageView imageView, T image);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Dialog dialog;

    private StfalconImageViewer(final Builder<T> builder) {
        dialog = new Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ViewPager2 pager = new ViewPager2(builder.context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // A plain ImageView, so pages cannot be pinch-zoomed in this stub, unlike the
                // library, whose pages zoom.
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                builder.imageLoader.loadImage((ImageView) holder.itemView, builder.images.get(position));
            }

            @Override
            public int getItemCount() {
                return builder.images.size();
            }
        });
        pager.setCurrentItem(builder.startPosition, false);
        dialog.setContentView(pager, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.dismissListener != null) {
            dialog.setOnDismissListener(d -> builder.dismissListener.onDismiss());
        }
        if (builder.transitionView != null) {
            // Grows the viewer out of the thumbnail it was opened from.
            pager.post(() -> {
                int[] from = new int[2];
                int[] to = new int[2];
                builder.transitionView.getLocationOnScreen(from);
                pager.getLocationOnScreen(to);
                if (pager.getWidth() == 0 || pager.getHeight() == 0) return;
                pager.setPivotX(0);
                pager.setPivotY(0);
                pager.setScaleX((float) builder.transitionView.getWidth() / pager.getWidth());
                pager.setScaleY((float) builder.transitionView.getHeight() / pager.getHeight());
                pager.setTranslationX(from[0] - to[0]);
                pager.setTranslationY(from[1] - to[1]);
                pager.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(250).start();
            });
        }
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> imageLoader;
        private int startPosition;
        private ImageView transitionView;
        private OnDismissListener dismissListener;

        public Builder(Context context, T[] images, ImageLoader<T> imageLoader) {
            this(context, Arrays.asList(images), imageLoader);
        }

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.images = images;
            this.imageLoader = imageLoader;
        }

        public Builder<T> withStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public Builder<T> withTransitionFrom(ImageView imageView) {
            transitionView = imageView;
            return this;
        }

        public Builder<T> withDismissListener(OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public StfalconImageViewer<T> show() {
            StfalconImageViewer<T> viewer = new StfalconImageViewer<>(this);
            viewer.dialog.show();
            return viewer;
        }
    }
}
