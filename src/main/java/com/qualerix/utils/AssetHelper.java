/*
 * Copies one asset into a directory, creating the directory first and naming the file after the
 * asset.
 */
package com.qualerix.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetHelper {

	/**
	 * 把 assets 中的文件拷贝到 destDir 目录下, 同名覆盖
	 */
	public static void CopyAsset(Context context, String destDir, String assetName) throws IOException {
		new File(destDir).mkdirs();
		InputStream in = context.getAssets().open(assetName);
		try {
			// FileHelper.copy closes the output stream; the input stream is closed here in the
			// finally block.
			FileHelper.copy(in, new FileOutputStream(new File(destDir, assetName)));
		} finally {
			in.close();
		}
	}
}
