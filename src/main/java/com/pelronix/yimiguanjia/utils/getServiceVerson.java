/*
 * Asks the server for the newest client version through SAPIManager and compares it with the
 * installed version string. A mismatch shows an update dialog that can open the download address
 * in a browser; a non-success status shows the server's message. checkVersion returns the shared
 * static field as it stands when the request call returns, while the listener writes that field
 * whenever a response arrives.
 */
package com.pelronix.yimiguanjia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pelronix.yimiguanjia.controller.DataListener;
import com.pelronix.yimiguanjia.controller.SAPIManager;
import com.pelronix.yimiguanjia.model.IEntity;
import com.pelronix.yimiguanjia.model.Version;
import com.pelronix.yimiguanjia.utils.net.SysConfig;
import com.qualerix.utils.AndroidHelper;

public class getServiceVerson {
	/**
	 * Shared across calls: set to the installed version string on a status-1 response, then
	 * replaced by the server version (without a "v" prefix) once the dialog is shown.
	 */
	static String version = null;
	public static String checkVersion(final Context context,final boolean istips) {
		Log.i("asd", "版本跟新");
		SAPIManager.getInstance().getClientVersion(new DataListener<IEntity>() {
			
			@Override
			public void onResponse(IEntity response) {
				Version verson = response.getVersion();
				Log.i("asd", "当前版本号benn：   "+version);
				if(verson!=null){
					// Status 1 is the only case that compares versions; any other status shows the
					// server's message in a long toast, and a null version object does nothing.
					int  flag  = response.getStatus();
					if(flag==1){
						Log.i("asd", "filename="+verson.filename+":   versonNew="+verson.version+":   url="+verson.url);
						version = AndroidHelper.getApplicationVersionString(context);
						Log.i("asd", "当前版本号："+"   "+version);
						Log.i("asd", "当前服务器版本号："+"   "+verson.version);
						// The installed string must equal "v" plus the server version, e.g.
						// installed "v1.2" against server "1.2" counts as current, while server
						// "1.3" shows the dialog.
						if(!version.equals("v"+verson.version)){
							
							try{
								// 提示用户前往下载地址更新
								dialog(context ,verson.url);
								// Any exception from showing the dialog is swallowed, and version
								// then keeps the installed string.
								version = verson.version;
							}catch(Exception e){
								
							}
							
						}else{
							// Lets silent checks (istips false) say nothing when the app is
							// already current.
							if(istips)
							Toast.makeText(context, "已是最新版本!", Toast.LENGTH_SHORT).show();
							
						}
					}else{
						String s= response.getMsg();
						Toast.makeText(context, s, Toast.LENGTH_LONG).show();
					}
				}
				
			}

			// Network errors are ignored: no message, and version is left unchanged.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, SysConfig.MORE_NEW_VERSION); 
		
		return version;
	}
	
	public static void dialog(final Context context, final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("发现新版本是否更新？");
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent();
		          intent.setAction("android.intent.action.VIEW");
		          Uri content_url = Uri.parse("http://"+url);
		          intent.setData(content_url);
		          context.startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
