/*
 * Offers blocking HTTP helpers over Apache HttpClient. sendMsg posts form-encoded pairs through
 * one shared client, and the class lock serializes those calls. getMsg builds a new client per
 * call with its own timeouts. entityToList turns an object's fields into the pairs sendMsg takes.
 * Both requests return the body only on status 200, and an empty string otherwise or on any
 * exception.
 */
package com.pelronix.yimiguanjia.utils.net;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 连接管理类
 */
public class NetManager {
	private static final String TAG = "NetManager";
	/**
	 * Used only by sendMsg. Its synchronized modifier keeps concurrent calls off this single
	 * client.
	 */
	private static DefaultHttpClient dHttpClient = new DefaultHttpClient();
	
	/**
	 * post方式请求数据
	 * @param url   上传路径
	 * @param params  请求参数
	 */
	public static synchronized String sendMsg(String url,List<BasicNameValuePair> params) {

		// An empty string is what callers get on any failure.
		String strResult = "";
		HttpPost httppost = new HttpPost(url);
		
			Log.i("http url = >", url);
			// params must be non-null; this line runs before the try, so null throws out of
			// sendMsg.
			Log.i("http params = >", params.toString());

			long start = System.currentTimeMillis();
			try {
				httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				// Disables Expect: 100-continue so the body is sent at once, without waiting for
				// an interim server reply.
				httppost.getParams().setBooleanParameter("http.protocol.expect-continue", false);
				httppost.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				//请求超时:10秒,连接超时:10秒
				dHttpClient.getParams().setParameter("http.connection.timeout", 10000);
				dHttpClient.getParams().setParameter("http.socket.timeout", 10000);
				HttpResponse httpResponse = dHttpClient.execute(httppost);
				int httpResponseStatusCode = httpResponse.getStatusLine().getStatusCode();
				Log.i("status = >", " = " + httpResponseStatusCode);
				if (httpResponseStatusCode == HttpStatus.SC_OK) {
					strResult = EntityUtils.toString(httpResponse.getEntity());
				} else {
					// Aborting without reading the entity releases the connection so the shared
					// client can be used again.
					httppost.abort();
				}

			} catch (Exception e) {
				// Any exception, timeouts included, is logged and swallowed; the result stays "".
				httppost.abort();
				e.printStackTrace();
			}
			long end = System.currentTimeMillis();
			Log.i("http post time = >", "" + (end - start));
			Log.i("http post result = ", strResult);

		return strResult;
	}
	
	/**
	 * get方式请求数据
	 * @param url    请求路径
	 */
	public static String getMsg(String url) {

		// The request is built before the try, so a URL with illegal characters other than spaces,
		// e.g. "|", throws out of getMsg instead of returning "".
		String strResult = "";
		// 输入的文字不编码就拼进地址，空格要写成 %20，HttpGet 才收
		HttpGet httpget = new HttpGet(url.replace(" ", "%20"));
		
			Log.i("http url = >", url);

			long start = System.currentTimeMillis();
			try {
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
				httpget.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				HttpParams httpParams = new BasicHttpParams();
								// 设置连接超时和 Socket 超时
				HttpConnectionParams.setConnectionTimeout(httpParams ,5000);
				HttpConnectionParams.setSoTimeout(httpParams ,10000);
				// Per-request params give a 5000 ms connect timeout and a 10000 ms socket timeout
				// for this call only.
				httpget.setParams(httpParams);
				// A new client per call shares no state, which is why getMsg needs no lock.
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(httpget);
				int httpResponseStatusCode = httpResponse.getStatusLine().getStatusCode();
				Log.i("status = >", " = " + httpResponseStatusCode);
				// Any other status returns "" without reading the body.
				if (httpResponseStatusCode == HttpStatus.SC_OK) {
					strResult = EntityUtils.toString(httpResponse.getEntity());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			long end = System.currentTimeMillis();
			Log.i("http post time = >", "" + (end - start));
			Log.i("http post result = ", strResult);

		return strResult;
	}
	
	/**
	 * Reads every field declared on the runtime class itself, including private and static ones
	 * but not inherited ones. Null values are skipped and others go through String.valueOf. For
	 * example, name="a", age=3, note=null gives [name=a, age=3]; a null obj gives an empty list.
	 */
	public static List<BasicNameValuePair> entityToList(Object obj){
		
		String name;
		Object val;
		List<BasicNameValuePair> listMap = new ArrayList<BasicNameValuePair>();
         if (obj != null) {
        	 Field[] fields = obj.getClass().getDeclaredFields();
        	 for(Field field:fields)
        	   {
        	     // Needed so private fields can be read.
        	     field.setAccessible(true);
        	        try {
						name = field.getName();
						val = field.get(obj);
						if (val != null) {
							listMap.add(new BasicNameValuePair(name, String.valueOf(val)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
        	        
        	   }
         }
	return listMap;
		
	}
}
