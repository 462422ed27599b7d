/*
 * Draws the activity's window into a bitmap the size of its decor view and writes it as a PNG,
 * returning the file's absolute path. Each call overwrites the same screenshot.png, and when
 * writing fails the path is still returned.
 */
package com.gartaro.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取当前窗口内容，存为 PNG 到 cache/screenshot，供 FileProvider 分享。
 */
public class ScreenShot {

	public static String shoot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// Bitmap.createBitmap rejects a width or height of 0, so the window must already be laid
		// out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File(activity.getCacheDir(), "screenshot");
		dir.mkdirs();
		File file = new File(dir, "screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		bitmap.recycle();
		return file.getAbsolutePath();
	}
}
