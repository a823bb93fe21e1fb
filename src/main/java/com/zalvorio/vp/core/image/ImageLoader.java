/*
 * Static helpers that load an image from a URL into an ImageView with Glide, each using the
 * application context held by TApplication. The variants differ mainly in the placeholder shown
 * while loading and the drawable shown on error, and most also center-crop. When the application
 * context is null, nothing is loaded and the view is left unchanged.
 */
package com.zalvorio.vp.core.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvorio.vp.R;
import com.zalvorio.vp.module.TApplication;

/**
 * App 图片加载入口
 */

public class ImageLoader {

    /**
     * 引导页加载图片
     * @param url
     * @param imageView
     */
    public static void loadGuideImage(String url,ImageView imageView){
        // Loading through the application context means Glide ties the request to the application
        // rather than to an Activity or Fragment lifecycle, so it is not cancelled when a screen
        // goes away.
        if(TApplication.appContext != null) {
            Glide.with(TApplication.appContext).load(url)
                    .placeholder(R.mipmap.guilde_dufault)
                    .centerCrop()
                    .error(R.mipmap.guilde_dufault)
                    .into(imageView);
        }
    }

    /**
     * 加载用户头像
     * @param url
     * @param imageView
     */
    public static void loadHeadImage(String url,ImageView imageView){
        if(TApplication.appContext != null) {
            Glide.with(TApplication.appContext).load(url)
                    .placeholder(R.mipmap.head_default)
                    .centerCrop()
                    .error(R.mipmap.head_default)
                    .into(imageView);
        }
    }
/**
 * 加载默认头像
 */
public static void loadDefaultHeadImage(String url,ImageView imageView){
    // This uses the same placeholder and error image as loadHeadImage.
    if(TApplication.appContext != null) {
        Glide.with(TApplication.appContext).load(url)
                .placeholder(R.mipmap.head_default)
                .centerCrop()
                .error(R.mipmap.head_default)
                .into(imageView);
    }
}
/**
 * 加载俱乐部头像
 */
public static void loadClubHeadImage(String url,ImageView imageView){
    // Club images use their own drawable both as placeholder and on error.
    if(TApplication.appContext != null) {
        Glide.with(TApplication.appContext).load(url)
                .placeholder(R.mipmap.icon_head_club)
                .centerCrop()
                .error(R.mipmap.icon_head_club)
                .into(imageView);
    }
}
/**
 * 加载官方头像
 */
public static void loadOfficialHeadImage(String url,ImageView imageView){
    // Official accounts get a separate drawable for both the loading and the failure state.
    if(TApplication.appContext != null) {
        Glide.with(TApplication.appContext).load(url)
                .placeholder(R.mipmap.icon_head_offical)
                .centerCrop()
                .error(R.mipmap.icon_head_offical)
                .into(imageView);
    }
}
    /**
     * 加载图片，使用指定的图片资源
     * @param url
     * @param imageView
     * @param resID
     */
    public static void loadImage(String url, ImageView imageView, int resID){
        if(TApplication.appContext != null) {
            // resID is shown only when the load fails; there is no placeholder, and no centerCrop
            // is applied.
            Glide.with(TApplication.appContext).load(url).error(resID).into(imageView);
        }
    }
    public static void loadUnionHeadImage(String url,ImageView imageView,int resID){
        if(TApplication.appContext != null) {
            // The placeholder is fixed while the error image comes from the caller, so the two can
            // differ.
            Glide.with(TApplication.appContext).load(url)
                    .placeholder(R.mipmap.union_head)
                    .centerCrop()
                    .error(resID)
                    .into(imageView);
        }
    }
}
