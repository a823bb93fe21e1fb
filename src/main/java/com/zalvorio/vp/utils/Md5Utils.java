/*
 * Computes the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters, returns "" if the
 * algorithm or charset is unavailable, and throws NullPointerException on null input.
 */
package com.zalvorio.vp.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static String siteUrl = "http:\\www.site.example";

    public static String md5(String strSrc) {

        MessageDigest md5 = null;

        String strDes = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(strSrc.getBytes("utf-8"));
            byte[] bt = md5.digest();

            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < bt.length; i++) {
                // Java bytes range from -128 to 127; adding 256 maps them to 0..255, e.g. -1
                // becomes 255, written "ff".
                int c = bt[i];
                if (c < 0)
                    c += 256;
                // Values under 16 get a leading zero so each byte gives two digits, e.g. 10
                // becomes "0a".
                if (c < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(c));
            }
            strDes = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            strDes = "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            strDes = "";
        }
        return strDes;
    }
}
