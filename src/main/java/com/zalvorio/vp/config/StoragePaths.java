package com.zalvorio.vp.config;

import android.os.Environment;

/**
 * 文件存储路径类
 */
public class StoragePaths {


    //SD卡app主目录
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/com.zalvorio.vp/";

    /** 日志文件夹 */
    public static final String logPath = StoragePaths.rootPath + "Log/";

    /** 录音文件夹 */
    public static final String recPath = StoragePaths.rootPath + "Rec/";

    /** 缓存文件夹 */
    public static final String cachePath = StoragePaths.rootPath + "Cache/";

    /** 下载文件夹 */
    public static final String downloadPath = StoragePaths.rootPath + "Download/";

    /** 文件保存路径夹 */
    public static final String filePath = StoragePaths.rootPath + "File/";

    /** 缩略图保存路径夹 */
    public static final String thumbnailPath = StoragePaths.rootPath + "thumbanil/";

    /** img保存路径夹 */
    public static final String imgPath = StoragePaths.rootPath + "img/";

    /** 临时图片文件 */
    public static final String tempImagePath = StoragePaths.rootPath + "temp.jpg";
}
