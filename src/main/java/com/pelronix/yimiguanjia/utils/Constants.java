/*
 * Holds a helper that scales a bitmap into a rounded-corner frame.
 */
package com.pelronix.yimiguanjia.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class Constants {

	/**
	 * 把图片缩放到 x*y 并裁成圆角（圆角半径 outerRadiusRat）
	 */
	public static Bitmap createFramedPhoto(int x, int y, Bitmap image, float outerRadiusRat) {
		Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF outerRect = new RectF(0, 0, x, y);
		// The opaque rounded mask is drawn first; its shape decides which pixels survive.
		canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);
		// SRC_IN keeps the image only where the mask was drawn, clipping the corners; the image is
		// stretched to x by y without keeping its aspect ratio.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), new Rect(0, 0, x, y), paint);
		return output;
	}
}
