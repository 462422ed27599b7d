/*
 * Writes a bitmap to a file as JPEG and reports whether it was written.
 */
package com.gartaro.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /**
     * 将bitmap以JPEG格式保存到文件; returns false when nothing could be written.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, File f) {
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null)
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return false;
    }
}
