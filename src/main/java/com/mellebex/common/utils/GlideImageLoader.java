/*
 * Loads images into ImageViews with Glide. Every request is bound to the application context from
 * LauncherApplicationAgent, not to the caller's context, so loads are not tied to an Activity's
 * lifecycle. The Base64 variants decode their input to bytes, build a String from them and give
 * that text to Glide as the model. Circle-crop and rounded-corner variants add a bitmap transform
 * before the target.
 */
package com.mellebex.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader {

    /**
     * Loads an in-memory Bitmap and crops it to a circle.
     */
    public static void loadCircleBase64Image(Context context, Bitmap bImage, ImageView imageView ) {

        Glide.with(LauncherApplicationAgent.getInstance().getApplicationContext())
                .load(bImage)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }
    public static void loadCircleBase64Image(Context context, String base64ImageString, ImageView imageView ) {

        // The decoded bytes become a String in the platform default charset, and Glide loads that
        // text. The encoded input must therefore decode to something Glide accepts as a model,
        // such as a URL or a data URI, not raw image bytes.
        byte[] bytes = EncodeUtils.base64Decode(base64ImageString);
        String base64Image = new String( bytes );

        Glide.with(LauncherApplicationAgent.getInstance().getApplicationContext())
                .load(base64Image)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    public static void loadBase64Image( String base64ImageString, ImageView imageView ) {

        byte[] bytes = EncodeUtils.base64Decode(base64ImageString);
        String base64Image = new String( bytes );

        Glide.with(LauncherApplicationAgent.getInstance().getApplicationContext())
                .load(base64Image)
                .into(imageView);
    }

    public static void loadBase64Image( String base64ImageString, ImageView imageView, int defaultImage ) {

        byte[] bytes = EncodeUtils.base64Decode(base64ImageString);
        String base64Image = new String( bytes );

        Glide.with(LauncherApplicationAgent.getInstance().getApplicationContext())
                .load(base64Image)
                .into(imageView);
    }

    public static void loadBase64ImageRounded( String base64ImageString, ImageView imageView ) {

        byte[] bytes = EncodeUtils.base64Decode(base64ImageString);
        String base64Image = new String( bytes );

        // RoundedCorners takes its radius in pixels, so the corner is 6 px at every screen
        // density.
        RoundedCorners roundedCorners = new RoundedCorners(6);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners);

        Glide.with(LauncherApplicationAgent.getInstance().getApplicationContext())
                .load(base64Image)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * The URL string goes straight to Glide with no transform.
     */
    public static void loadImage( String imgUrl, ImageView imageView ) {

        Glide.with(LauncherApplicationAgent.getInstance().getApplicationContext())
                .load(imgUrl)
                .into(imageView);
    }

}
