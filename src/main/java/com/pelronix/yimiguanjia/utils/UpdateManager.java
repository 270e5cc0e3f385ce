/*
 * Checks the server for a newer client version and offers a browser download. checkVersion reads
 * and clears the global Constant.gengxin flag, asks SAPIManager for the version, and compares the
 * reply with the installed version string. A newer version stores its URL and opens
 * showNoticeDialog. Up-to-date and error results are shown only when the flag was false.
 */
package com.pelronix.yimiguanjia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.DataListener;
import com.pelronix.yimiguanjia.controller.SAPIManager;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.Version;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.qualerix.utils.AndroidHelper;

/**
 * 版本更新：向服务器查询最新版本，比当前版本新时提示用户前往下载
 */
public class UpdateManager {

	private Context mContext;
	private String mUrl; // 下载地址（不带http://）

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 检查更新。启动时自动检查（Constant.gengxin为true）不提示"已是最新版本"，手动检查才提示
	 */
	public void checkVersion() {
		// Read before clearing, so only the first check after the flag is set stays silent; later
		// checks show their results.
		final boolean istips = !Constant.gengxin;
		Constant.gengxin = false;
		SAPIManager.getInstance().getClientVersion(new DataListener<IEntity>() {

			@Override
			public void onResponse(IEntity response) {
				Version version = response.getVersion();
				if (response.getStatus() == 1 && version != null) {
					String current = AndroidHelper.getApplicationVersionString(mContext);
					// Only a strictly newer server version prompts; an equal or older one counts
					// as up to date.
					if (compareVersion(version.version, current) > 0) {
						mUrl = version.url;
						showNoticeDialog();
					} else if (istips) {
						ShowToast.showTips(R.drawable.tips_smile, "已是最新版本!", mContext);
					}
				} else if (istips) {
					// A failed status shows the server's own message.
					ShowToast.showTips(R.drawable.tips_error, response.getMsg(), mContext);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (istips) {
					ShowToast.showTips(R.drawable.tips_error, "亲，网络可能出问题啦", mContext);
				}
			}
		}, SysConfig.MORE_NEW_VERSION);
	}

	/**
	 * 比较版本号（可带前缀v，按点分段比较数字），a新返回正数
	 */
	private static int compareVersion(String a, String b) {
		// Example: "v1.2.10" and "1.2.9" split to [1,2,10] and [1,2,9]; the third parts give 10 -
		// 9 = 1, so a is newer.
		String[] sa = a == null ? new String[0] : a.replaceFirst("^[vV]", "").split("\\.");
		String[] sb = b == null ? new String[0] : b.replaceFirst("^[vV]", "").split("\\.");
		for (int i = 0; i < Math.max(sa.length, sb.length); i++) {
			// Missing parts count as 0, so "1.2" equals "1.2.0".
			int na = i < sa.length ? toInt(sa[i]) : 0;
			int nb = i < sb.length ? toInt(sb[i]) : 0;
			if (na != nb) {
				return na - nb;
			}
		}
		return 0;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			// Non-numeric parts such as "3beta" count as 0.
			return 0;
		}
	}

	/**
	 * 提示有新版本，确认后用浏览器打开下载地址
	 */
	public void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件更新");
		builder.setMessage("发现新版本是否更新？");
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (mUrl != null && mUrl.length() > 0) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + mUrl));
					mContext.startActivity(intent);
				}
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
