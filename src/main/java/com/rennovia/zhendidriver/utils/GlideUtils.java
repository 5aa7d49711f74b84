/*
 * Loads an image URL with Glide into an ImageView as a circular picture.
 */
package com.rennovia.zhendidriver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Function: Glide 加载图片
 */
public class GlideUtils {

    //加载圆形图片
    public static void loadCircle(final Context context, String url, final ImageView imageView) {
        // asBitmap makes Glide hand a Bitmap to setResource, which the circular drawable needs;
        // centerCrop fills the target before rounding.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // Overriding setResource replaces the plain bitmap with a circular drawable made
                // from it.
                RoundedBitmapDrawable circular = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circular.setCircular(true);
                imageView.setImageDrawable(circular);
            }
        });
    }
}
