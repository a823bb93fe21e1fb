/*
 * Creates the app's storage folders and turns a picked URI into a local file path. getPath first
 * tries a real path, taken from the URI itself or from the content provider's data column. Only
 * when that yields no existing file does it copy the content into the cache folder. Callers
 * therefore get a path to an existing file, or null.
 */
package com.zalvorio.vp.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.zalvorio.vp.config.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's storage folders, and file paths for content URIs.
 */
public class AppDirUtils {

    public static String getRootDir() {
        return StoragePaths.rootPath;
    }

    /** Creates every folder of StoragePaths and the screenshot folder. */
    public static void createAppDirs() {
        String[] dirs = {
                StoragePaths.rootPath,
                StoragePaths.logPath,
                StoragePaths.recPath,
                StoragePaths.cachePath,
                StoragePaths.downloadPath,
                StoragePaths.filePath,
                StoragePaths.thumbnailPath,
                StoragePaths.imgPath,
                ScreenImagePaths.screenImageDir,
        };
        // mkdirs also creates missing parents. Its result is not checked, so a folder that cannot
        // be created is passed over silently.
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * The file path behind a file, media or document URI. When the provider gives no path, the
     * content is copied to a file in the cache folder and that path is returned; null if unreadable.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Media document ids have the form type:id. Only the part after the colon is used, and
            // it is looked up by _ID in the images table.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length == 2) {
                path = queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        } else if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            // Download document ids are expected to be numeric. Any other id throws
            // NumberFormatException here, which leaves path null so the content is copied instead.
            try {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(DocumentsContract.getDocumentId(uri)));
                path = queryData(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                path = null;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = queryData(context, uri, null, null);
        }
        // A null path, or one the provider reports that no longer exists, falls through to the
        // copy.
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The cursor closes with the try block. Any exception, including a SecurityException, is
        // logged and yields null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider has no data column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            LogUtils.error("AppDirUtils", "query failed: " + e);
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // The name carries the current time, so each call writes a new file in the app's cache
        // directory.
        File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.error("AppDirUtils", "copy failed: " + e);
            return null;
        }
    }
}
