/*
 * Starts the system gallery picker or the camera for a result, and turns the returned image into a
 * file path. For a photo, callers make a target Uri with getOutputMediaFileUri, pass it to
 * captureImage, and read the photo from that same Uri afterwards. Gallery results go through
 * getImagePathFromUri instead. Results arrive in the calling activity's onActivityResult under the
 * request code passed in.
 */
package com.sk.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.sk.im.Config;

import java.io.File;

/**
 * 拍照、选图工具
 */
public class CameraUtil {

	/** 媒体类型：图片 */
	public static final int MEDIA_TYPE_IMAGE = 1;

	/**
	 * 打开系统相册选择一张图片
	 */
	public static void pickImageSimple(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 生成拍照保存的文件地址（IMAGES_FOLDER 下，以时间命名）
	 */
	public static Uri getOutputMediaFileUri(Context context, int type) {
		// Makes sure the folder exists before the camera app is asked to write into it; the
		// boolean result is not checked.
		FileUtil.createFileDir(Config.IMAGES_FOLDER);
		// A millisecond timestamp keeps names distinct between calls, e.g. IMG_<millis>.jpg. Any
		// type other than MEDIA_TYPE_IMAGE gets no extension. The name is joined to IMAGES_FOLDER
		// with no separator added, so the folder string must end with one.
		String name = "IMG_" + System.currentTimeMillis() + (type == MEDIA_TYPE_IMAGE ? ".jpg" : "");
		return Uri.fromFile(new File(Config.IMAGES_FOLDER + name));
	}

	/**
	 * 打开相机拍照，照片存到 uri
	 */
	public static void captureImage(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full image to this Uri instead of returning a
		// small bitmap in the result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 由相册返回的 uri 得到文件路径
	 */
	public static String getImagePathFromUri(Context context, Uri uri) {
		// A file: Uri already carries the path. Any other scheme is treated as a content Uri and
		// looked up in the media store's DATA column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// Returns null when the query gives no cursor or no row; a cursor that was obtained is
		// closed in both cases.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
