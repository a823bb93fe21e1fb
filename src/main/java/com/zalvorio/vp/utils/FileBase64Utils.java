/*
 * Reads a whole file into memory and returns it as a single line of Base64, or null when an
 * IOException occurs.
 */
package com.zalvorio.vp.utils;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;

public class FileBase64Utils {
    public static String encodeFileToBase64(String fileSrc){
        try {
            FileInputStream ins = new FileInputStream(fileSrc);
            byte[] bytes = new byte[ins.available()];
            ins.read(bytes);
            ins.close();
            // NO_WRAP leaves out the line breaks the encoder would otherwise insert every 76
            // characters.
            String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
            return base64;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
