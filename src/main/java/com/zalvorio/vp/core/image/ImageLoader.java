package com.zalvorio.vp.core.image;

import android.widget.ImageView;

import com.bumptech.glide.g_2;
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
        // Without an application context nothing is loaded and the view keeps whatever image it
        // already shows.
        if(TApplication.appContext != null) {
            g_2.b(TApplication.appContext).a(url)
                    .a(R.mipmap.guilde_dufault)
                    .d()
                    .b(R.mipmap.guilde_dufault)
                    .a(imageView);
        }
    }

    /**
     * 加载用户头像
     * @param url
     * @param imageView
     */
    public static void loadHeadImage(String url,ImageView imageView){
        if(TApplication.appContext != null) {
            g_2.b(TApplication.appContext).a(url)
                    .a(R.mipmap.head_default)
                    .d()
                    .b(R.mipmap.head_default)
                    .a(imageView);
        }
    }
/**
 * 加载默认头像
 */
public static void loadDefaultHeadImage(String url,ImageView imageView){
    if(TApplication.appContext != null) {
        g_2.b(TApplication.appContext).a(url)
                .a(R.mipmap.head_default)
                .d()
                .b(R.mipmap.head_default)
                .a(imageView);
    }
}
/**
 * 加载俱乐部头像
 */
public static void loadClubHeadImage(String url,ImageView imageView){
    if(TApplication.appContext != null) {
        g_2.b(TApplication.appContext).a(url)
                .a(R.mipmap.icon_head_club)
                .d()
                .b(R.mipmap.icon_head_club)
                .a(imageView);
    }
}
/**
 * 加载官方头像
 */
public static void loadOfficialHeadImage(String url,ImageView imageView){
    if(TApplication.appContext != null) {
        g_2.b(TApplication.appContext).a(url)
                .a(R.mipmap.icon_head_offical)
                .d()
                .b(R.mipmap.icon_head_offical)
                .a(imageView);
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
            g_2.b(TApplication.appContext).a(url).b(resID).a(imageView);
        }
    }
    /**
     * Unlike the other avatar loaders, resID is passed in by the caller, while the union_head
     * resource stays fixed.
     */
    public static void loadUnionHeadImage(String url,ImageView imageView,int resID){
        if(TApplication.appContext != null) {
            g_2.b(TApplication.appContext).a(url)
                    .a(R.mipmap.union_head)
                    .d()
                    .b(resID)
                    .a(imageView);
        }
    }
}
