/*
 * Produces a downscaled, upright JPEG of an image file plus a second copy under the same name in a
 * thumbnail folder. compressAndSave decodes the source through decodeRgb565, reads the EXIF
 * orientation with readExifRotation and, when it is non-zero, turns the pixels with rotateBitmap
 * before writing into StoragePaths.imgPath. It then re-decodes that saved file through decodeArgb
 * and writes the result into StoragePaths.thumbnailPath. The two decoders use the same bounds pass
 * and sampling rule and differ only in pixel format.
 */
package com.zalvorio.vp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.zalvorio.vp.config.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static int maxSize = 960;
    private static float thresholdX=10;
    private static float thresholdY=10;
    private static int maxRetries=6;

    /**
     * 图片压缩，保存到相关目录
     */
    public static String compressAndSave(String path, String fileName) throws FileNotFoundException {
        // If the file cannot be decoded, bitmap is null; rotateBitmap passes null through, and the
        // compress call below then throws a NullPointerException.
        Bitmap bitmap = decodeRgb565(path);
        // Rotation is applied to the pixels themselves because Bitmap.compress writes no EXIF
        // data, so the saved JPEG must already be upright.
        int degree = readExifRotation(path);
        if (degree != 0) {
            bitmap = rotateBitmap(bitmap, degree);
        }

        // Nothing else creates the two folders on the storage.
        new File(StoragePaths.imgPath).mkdirs();
        new File(StoragePaths.thumbnailPath).mkdirs();
        File f = new File(StoragePaths.imgPath, fileName);
        // A FileNotFoundException here reaches the caller, as the method declares.
        FileOutputStream fOut = new FileOutputStream(f);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);

        // The thumbnail is read back from the saved file, so the sizing rule runs a second time on
        // the already reduced image; for a 1920x1080 source the saved file is 480x270, and the
        // second pass uses sample size 1, keeping 480x270.
        bitmap = decodeArgb(f.getPath());
        File thumnailImg = new File(StoragePaths.thumbnailPath, fileName);
        fOut = new FileOutputStream(thumnailImg);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
        // Returns the path of the full image, not the thumbnail.
        return f.getPath();
    }

    /**
     * 用ARGB_8888格式解码图片
     */
    public static Bitmap decodeArgb(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated; for an unreadable file neither dimension exceeds the limits, so the sample
        // size stays 1 and the second decode returns null.
        BitmapFactory.decodeFile(path, bounds);

        // Integer scale against a 480-wide or 800-tall limit, e.g. 1920x1080 gives 4; square
        // images use the width limit.
        int inSampleSize = 1;
        if (bounds.outWidth >= bounds.outHeight && bounds.outWidth > 480f) {
            inSampleSize = (int) (bounds.outWidth / 480f);
        } else if (bounds.outWidth < bounds.outHeight && bounds.outHeight > 800f) {
            inSampleSize = (int) (bounds.outHeight / 800f);
        }

        // A sample size of N keeps about one pixel in N along each axis, and BitmapFactory rounds
        // it down to a power of two.
        bounds.inSampleSize = inSampleSize <= 0 ? 1 : inSampleSize;
        bounds.inJustDecodeBounds = false;
        bounds.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bounds.inPurgeable = true;
        bounds.inInputShareable = true;
        return BitmapFactory.decodeFile(path, bounds);
    }

    /**
     * 用RGB565格式解码图片
     */
    public static Bitmap decodeRgb565(String path) {
        // Same bounds pass and sample-size rule as decodeArgb, so a change to the 480/800 limits
        // in one method alters only one of the two decodes.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);

        int inSampleSize = 1;
        if (bounds.outWidth >= bounds.outHeight && bounds.outWidth > 480f) {
            inSampleSize = (int) (bounds.outWidth / 480f);
        } else if (bounds.outWidth < bounds.outHeight && bounds.outHeight > 800f) {
            inSampleSize = (int) (bounds.outHeight / 800f);
        }
        bounds.inSampleSize = inSampleSize <= 0 ? 1 : inSampleSize;
        bounds.inJustDecodeBounds = false;
        // RGB_565 stores 2 bytes per pixel and drops alpha, half the memory of ARGB_8888.
        bounds.inPreferredConfig = Bitmap.Config.RGB_565;
        bounds.inPurgeable = true;
        bounds.inInputShareable = true;
        return BitmapFactory.decodeFile(path, bounds);
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: 90, 180 or 270, and 0 for normal,
     * mirrored or missing tags and when reading the file throws an IOException.
     */
    public static int readExifRotation(String path) {
        int extent = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    extent = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    extent = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // Execution falls into default, which only breaks, so extent stays 270.
                    extent = 270;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return extent;
    }


    /**
     * Returns a new filtered bitmap turned by the given degrees, or the null input unchanged; a
     * quarter turn swaps the sides, e.g. 480x270 becomes 270x480.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

}
