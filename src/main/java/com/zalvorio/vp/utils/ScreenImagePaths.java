/*
 * Builds two static paths under AppDirUtils.getRootDir(), a ScreenImage folder and a fixed
 * Screen_1.jpg inside it, computed once when the class loads.
 */
package com.zalvorio.vp.utils;

public class ScreenImagePaths {
    public static String screenImageDir = AppDirUtils.getRootDir()+"/ScreenImage";
    public static String screenImageFile = screenImageDir+"/Screen_1.jpg";
}
