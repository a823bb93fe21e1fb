/*
 * Converts an ARGB bitmap into one grey byte per pixel, once, in the constructor. It then serves
 * single rows or the whole plane from that buffer to zxing.
 */
package com.zalvorio.vp.customview.zxing.c;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The grey levels of a Bitmap, for decoding a code from a picture.
 */
public class BitmapLuminanceSource extends LuminanceSource {

    /**
     * Row-major, width*height bytes; pixel (x, y) is at y*width + x.
     */
    private final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        // Example: pixel 0xFF336699 gives r 51, g 102 and b 153, so the grey is (51 + 204 + 153) /
        // 4 = 102. Alpha is ignored.
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            // Green counts twice, as the eye weighs it.
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // The caller's buffer is reused when it is long enough, otherwise a new one is returned.
        // Only the first width bytes are written.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array itself, so writes by a caller change what this source
        // reports.
        return luminances;
    }
}
