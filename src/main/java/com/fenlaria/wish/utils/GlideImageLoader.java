/*
 * Adapts Glide to the banner library's ImageLoader, so each banner path or URL is loaded
 * asynchronously into its ImageView.
 */
package com.fenlaria.wish.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Glide 工具类
 */

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
