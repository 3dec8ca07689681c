/*
 * Fetches an image over HTTP and decodes it into a Bitmap in one blocking call, so it must run off
 * the Android main thread.
 */
package com.torvelio.app.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片转Bitmap
 */
public class UrlCastBitmap {

    /**
     * Downloads and decodes the image; null when it cannot be fetched or decoded.
     */
    public static Bitmap returnBitMap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream is = conn.getInputStream();
            // Bytes that cannot be decoded make decodeStream return null, and that null is
            // returned as is.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (IOException e) {
            // Any IOException, including a malformed URL, is logged and yields null.
            TLog.log("returnBitMap failed..==" + e);
            return null;
        }
    }
}
