/*
 * Supplies the banner carousel with image loading through Universal Image Loader; clicks on banner
 * images are not handled.
 */
package com.mellebex.lorvitro.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.view.ImageCycleView.ImageCycleViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页图片轮播监听
 */
class HomeFragmentBannerImageListener implements ImageCycleViewListener {

    final HomeFragment fragment;

    HomeFragmentBannerImageListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageClick(String url, int position, View imageView) {

    }

    @Override
    public void displayImage(String url, ImageView imageView) {
        // The options are built on each call: a not-found drawable on load failure, memory and
        // disk caching, and RGB_565 bitmaps. RGB_565 uses two bytes per pixel instead of the four
        // used by ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.bg_notfound).cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        LorvitroLogUtil.i(fragment.tag, "banner url:" + url);
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
