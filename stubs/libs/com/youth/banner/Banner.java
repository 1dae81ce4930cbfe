// Stand-in for Banner 1.4.x (com.youth.banner), which no registry serves: the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: one ImageView per image, loaded through the ImageLoader, one shown at a time.
 * While attached to a window it moves to the next image every few seconds; a click reports the
 * 0-based index of the image shown.
 */
public class Banner extends FrameLayout {

    private static final long DELAY_MS = 3000;

    private ImageLoader imageLoader;
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> views = new ArrayList<>();
    private OnBannerListener listener;
    private int current;
    private boolean started;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                show((current + 1) % views.size());
                postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && current < views.size()) {
                    listener.OnBannerClick(current);
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setImages(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener onBannerListener) {
        listener = onBannerListener;
        return this;
    }

    /** Builds the pages from the images and shows the first. */
    public Banner start() {
        removeCallbacks(next);
        removeAllViews();
        views.clear();
        for (Object image : images) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), image, view);
            }
            views.add(view);
        }
        started = true;
        show(0);
        schedule();
        return this;
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setVisibility(i == index ? VISIBLE : INVISIBLE);
        }
    }

    private void schedule() {
        removeCallbacks(next);
        if (started && views.size() > 1 && getWindowToken() != null) {
            postDelayed(next, DELAY_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
