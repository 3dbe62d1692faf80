/*
 * Loads images into ImageViews with Glide, always using the application context from
 * MockLauncherApplicationAgent, so requests follow the application lifecycle rather than an
 * activity's. As the banner's ImageLoader, displayImage treats each banner item as a BannerBean
 * whose icon path is Base64 text. loadBase64Image decodes that text into a URL string and hands it
 * to Glide. Other helpers load a Bitmap with a circle crop, load a plain URL, or load a URL with
 * rounded corners and a fixed placeholder image.
 */
package com.mellebex.lorvitro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mellebex.lorvitro.launcher.MockLauncherApplicationAgent;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.BannerBean;
import com.youth.banner.loader.ImageLoader;

/**
 * 类描述：Banner设置
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // A null item loads nothing, so the ImageView keeps what it already showed; any
        // non-BannerBean item fails the cast with ClassCastException.
        if (path != null) {
            BannerBean bannerBean = (BannerBean) path;
            String headpath = bannerBean.getIconPath();
            loadBase64Image(headpath, imageView);
        }
    }


    public static void loadCircleBase64Image(Context context, Bitmap url, ImageView view) {
        // CircleCrop scales the bitmap and crops it to a circle before it is shown.
        RequestOptions circleCropOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(MockLauncherApplicationAgent.getInstance().getApplicationContext()).load(url).apply(circleCropOptions).into(view);
    }

    /**
     * base64 加载图片
     *
     * @param context
     * @param url
     */
    public static void loadCircleBase64Image(Context context, String url, ImageView view) {
        Log.e("tag===", "head====" + url);
        // The Base64 text is decoded to bytes, and those bytes are rebuilt as a String in the
        // platform default charset; the result is loaded with no transformation.
        byte[] urlhead = EncodeUtils.base64Decode(url);
        url = new String(urlhead);
        Log.e("tag===", "head====" + url);


        Glide.with(MockLauncherApplicationAgent.getInstance().getApplicationContext()).load(url).into(view);
    }

    /**
     * base64 加载图片
     *
     * @param url
     */
    public static void loadBase64Image(String url, ImageView view) {
        // Expects the whole URL to be Base64-encoded. The decoded bytes become the URL string that
        // Glide requests.
        byte[] urlhead = EncodeUtils.base64Decode(url);
        url = new String(urlhead);
        Glide.with(MockLauncherApplicationAgent.getInstance().getApplicationContext()).load(url).into(view);
    }

    /**
     * 加载图片
     *
     * @param url
     */
    public static void loadImage(String url, ImageView view) {
        Glide.with(MockLauncherApplicationAgent.getInstance().getApplicationContext()).load(url).into(view);
    }


    /**
     * 加载图片
     *
     * @param url
     */
    public static void loadImage(String url,int mipmapId, ImageView imageView) {

        // The same drawable serves as placeholder while loading, as fallback for a null url, and
        // as the image on a failed load. RoundedCorners(30) rounds each corner with a 30-pixel
        // radius.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.card_bg_no)
                .fallback(R.mipmap.card_bg_no)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))

                .error(R.mipmap.card_bg_no);
        Glide.with(MockLauncherApplicationAgent.getInstance().getApplicationContext()).load(url).apply(options).into(imageView);
    }
}
