/*
 * Draws a BitmapDrawable as a circle scaled to cover the view, with up to two concentric stroked
 * rings outside it. A border colour of 0 skips that ring, and each drawn ring takes
 * mBorderThickness out of the image radius. Non-bitmap drawables, and any draw before the view has
 * a size, fall back to ImageView's own drawing.
 */
package com.pelronix.yimiguanjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelronix.yimiguanjia.R;

/**
 * 圆形头像，可带内外两圈边框（border_thickness 边框宽度，border_inside_color/border_outside_color 颜色，0为不画）
 */
public class RoundImageView extends ImageView {

	private int mBorderThickness = 0;
	private int mBorderInsideColor = 0;
	private int mBorderOutsideColor = 0;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		mBorderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		mBorderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		mBorderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// This covers non-bitmap drawables and any draw before the view has a size.
		if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		if (bitmap == null) {
			return;
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float outer = Math.min(cx, cy);
		int borders = (mBorderInsideColor != 0 ? 1 : 0) + (mBorderOutsideColor != 0 ? 1 : 0);
		// For example, a 100x80 view with thickness 4 and both colours set gives outer 40 and
		// image radius 32.
		float radius = outer - borders * mBorderThickness;

		// 图片按短边缩放居中，裁成圆形
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The bitmap's short side is scaled to the circle's diameter and the result is centred.
		// For example, a 200x100 bitmap with radius 32 is scaled by 0.64 to 128x64, which fully
		// covers the circle.
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		shader.setLocalMatrix(matrix);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mPaint);
		// Clearing the shader makes the ring strokes below use their plain colours.
		mPaint.setShader(null);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mBorderThickness);
		// Strokes are centred on their path, so adding half the thickness puts the inner ring's
		// edge on the image edge. Stepping by the full thickness then makes the outer ring abut
		// the inner one.
		float r = radius + mBorderThickness / 2f;
		if (mBorderInsideColor != 0) {
			mPaint.setColor(mBorderInsideColor);
			canvas.drawCircle(cx, cy, r, mPaint);
			r += mBorderThickness;
		}
		if (mBorderOutsideColor != 0) {
			mPaint.setColor(mBorderOutsideColor);
			canvas.drawCircle(cx, cy, r, mPaint);
		}
	}
}
