/*
 * Turns chat text into a SpannableString in which every [emoji_…] code is overlaid with the
 * drawable of that name, found through ResourceUtil. The code characters stay in the string under
 * the image span, so only the display changes. ChatFaceView builds spans the same way when a face
 * is inserted.
 */
package com.sk.im.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.sk.im.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字中的表情代码（如 [emoji_001]）转成图片
 */
public class HtmlUtils {

	/** 表情代码：方括号内为表情图片名 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[(emoji_\\w+)\\]");

	/**
	 * 生成可显示的文字，showFace 为 true 时表情代码显示为图片（文字大小的两倍）
	 */
	public static CharSequence transform200SpanString(String text, boolean showFace) {
		// A null text gives an empty string rather than a span.
		if (text == null) {
			return "";
		}
		SpannableString ss = new SpannableString(text);
		Context context = MyApplication.getInstance();
		// Without showFace, or before the application instance exists, the text comes back
		// unstyled.
		if (!showFace || context == null) {
			return ss;
		}
		// Faces are drawn at a fixed 32dp square whatever the text size.
		int size = DensityUtil.dip2px(context, 32);
		Matcher matcher = FACE_PATTERN.matcher(text);
		while (matcher.find()) {
			int id = ResourceUtil.getDrawableId(matcher.group(1));
			// A code with no drawable of that name stays plain text.
			if (id != -1) {
				ss.setSpan(getFaceSpan(context, id, size), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}

	/**
	 * 表情图片
	 */
	public static ImageSpan getFaceSpan(Context context, int drawableId, int size) {
		Drawable drawable = context.getResources().getDrawable(drawableId);
		// An ImageSpan draws its drawable within its bounds, so they are set here to a size × size
		// square.
		drawable.setBounds(0, 0, size, size);
		return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
	}
}
