/*
 * Image-loading helpers built on Glide: the banner loader override and every static helper start a
 * request bound to the application context obtained from MockLauncherApplicationAgent, so requests
 * follow the application's lifecycle rather than any activity's. The banner path expects each
 * banner item to be a BannerBean whose icon path is Base64 text. That text is decoded into a
 * string, and the decoded string is what Glide loads. The helpers differ only in the transform and
 * placeholder options they add.
 */
package com.mellebex.lorvitro.utils;

import android.content.Context;
import android.graphics.Bitmap;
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
 * @ClassName: GlideImagefilletLoader
 * @Description: 显示banner 的图片加载器
 */
public class GlideImagefilletLoader extends ImageLoader {

    /**
     * 显示banner里边图片的时候 重写此方法
     *
     * @param context
     * @param path      BannerBean
     * @param imageView
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        if (path != null) {
            // The cast assumes every banner item is a BannerBean; any other non-null object throws
            // ClassCastException, while null items are simply skipped.
            BannerBean bannerBean = (BannerBean) path;

            //使用glide 圆角加载
            GlideImagefilletLoader.loadBase64Image(bannerBean.getIconPath(), imageView);

        }

    }

    /**
     * The context argument is not used; the bitmap is circle-cropped directly.
     */
    public static void loadCircleBase64Image(Context context, Bitmap url, ImageView imageView) {
        Glide.with(MockLauncherApplicationAgent.getInstance().getApplicationContext()).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    public static void loadCircleBase64Image(Context context, String url, ImageView imageView) {
        // The decoded bytes become the Glide load model as text, so the Base64 must encode a
        // loadable source such as a URL or path, not raw image bytes; no transform is applied in
        // this overload.
        String bitmapStr =  new String(EncodeUtils.base64Decode(url));
        Glide.with(MockLauncherApplicationAgent.getInstance().getApplicationContext()).load(bitmapStr).into(imageView);
    }


    public static void loadBase64Image(String url, ImageView imageView) {
        String bitmapStr =  new String(EncodeUtils.base64Decode(url));
        // Same decoding as above, with corners rounded by a 20-pixel radius.
        Glide.with(MockLauncherApplicationAgent.getInstance().getApplicationContext()).load(bitmapStr).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(imageView);
    }

    /**
     * 使用glide 加载图片
     *
     * @param url
     * @param imageView
     */
    public static void loadImage(String url, ImageView imageView) {
        Glide.with(MockLauncherApplicationAgent.getInstance().getApplicationContext()).load(url).into(imageView);
    }

    /***
     * glide  圆角 加载图片
     */
    public static void loadImage(String url, int bgImage, ImageView view) {
        // The bgImage argument is ignored; card_bg_no is shown while loading, when url is null
        // (fallback) and when the load fails (error), and loaded images get a 30-pixel corner
        // radius.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.card_bg_no)
                .fallback(R.mipmap.card_bg_no)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).error(R.mipmap.card_bg_no);
        Glide.with(MockLauncherApplicationAgent.getInstance().getApplicationContext()).load(url).apply(options).into(view);

    }


}
