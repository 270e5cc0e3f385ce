/*
 * Blocking Apache HttpClient helpers. sendMsg posts form params and getMsg issues a GET; both
 * return the body on status 200 and an empty string on any other status or on an exception. Both
 * log the URL, status, elapsed milliseconds and result. entityToList turns an object's fields into
 * the form pairs that sendMsg takes.
 */
package com.sk.im.network;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NetManager {
	private static final String TAG = "NetManager";
	/**
	 * One client shared by every sendMsg call; getMsg builds and shuts down its own instead.
	 */
	private static DefaultHttpClient dHttpClient = new DefaultHttpClient();

	@SuppressWarnings("deprecation")
	public static String sendMsg(String url, List<BasicNameValuePair> params) {
		HttpPost httppost = new HttpPost(url);
		Log.i("http url = >", url);
		Log.i("http params = >", params.toString());

		String strResult = "";
		long start = System.currentTimeMillis();
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// Turns off the Expect: 100-continue handshake, so the body is sent together with the
			// headers.
			httppost.getParams().setBooleanParameter(
					"http.protocol.expect-continue", false);
			httppost.addHeader("Content-Type",
					"application/x-www-form-urlencoded; charset=utf-8");
			// The 10000 ms connect and socket timeouts are set on the shared client's params, so
			// they apply to all of its requests.
			dHttpClient.getParams().setParameter("http.connection.timeout",10000);
			dHttpClient.getParams().setParameter("http.socket.timeout", 10000);

			HttpResponse httpResponse = dHttpClient.execute(httppost);

			int httpResponseStatusCode = httpResponse.getStatusLine()
					.getStatusCode();

			Log.i("status = >", " = " + httpResponseStatusCode);

			if (httpResponseStatusCode == 200) {
				// 通过HttpResponse的getEntity()方法获取服务器端返回的相应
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

	@SuppressWarnings("deprecation")
	public static String getMsg(String url) {
		// 首先，需要定义一个HttpGet对象,并将url传入
		HttpGet httpget = null;
		try {
			httpget = new HttpGet(url);
		} catch (Exception e) {
			// 无效的url：记录错误并返回空字符串
			Log.e(TAG, "invalid url: " + url, e);
			// A malformed URL makes the HttpGet constructor throw; returning "" keeps the same
			// empty-string failure value that the rest of the method uses.
			return "";
		}
		Log.i("http url = >", url);

		String strResult = "";
		DefaultHttpClient client = null;
		long start = System.currentTimeMillis();
		try {
			httpget.getParams().setBooleanParameter(
					"http.protocol.expect-continue", false);
			httpget.addHeader("Content-Type",
					"application/x-www-form-urlencoded; charset=utf-8");

			// 设置超时期
			HttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			// Replaces the request's params object with one that holds a 5000 ms connect timeout
			// and a 10000 ms socket timeout.
			httpget.setParams(httpParameters);

			// 第二步，使用execute方法发送HTTP GET请求，并返回HttpResponse对象
			client = new DefaultHttpClient();
			HttpResponse httpResponse = client
					.execute(httpget);

			int httpResponseStatusCode = httpResponse.getStatusLine()
					.getStatusCode();

			Log.i("status = >", " = " + httpResponseStatusCode);

			if (httpResponseStatusCode == 200) {
				// 通过HttpResponse的getEntity()方法获取服务器端返回的相应
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				// Shutting down the per-call client releases its connections; this runs after the
				// body has already been read into strResult.
				client.getConnectionManager().shutdown();
			}
		}

		long end = System.currentTimeMillis();
		Log.i("http post time = >", "" + (end - start));

		Log.i("http post result = ", strResult);

		return strResult;
	}

	/**
	 * 将字段名和其值封装为键值对
	 */
	public static List<BasicNameValuePair> entityToList(Object obj) {

		List<BasicNameValuePair> listMap = new ArrayList<BasicNameValuePair>();
		if (obj != null) {
			// Reads only fields declared on the runtime class itself, not inherited ones, and
			// static fields count too. Null values are skipped and the rest go through
			// String.valueOf. E.g. fields name="a", age=3 and nick=null give [name=a, age=3].
			// Order follows getDeclaredFields, which is not guaranteed.
			Field[] fields = obj.getClass().getDeclaredFields();

			for (Field field : fields) {
				// Lets private fields be read; a field that still fails is logged and skipped.
				field.setAccessible(true);

				try {
					String name = field.getName();

					Object obj2 = field.get(obj);

					if (obj2 != null) {
						listMap.add(new BasicNameValuePair(name, String
								.valueOf(obj2)));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return listMap;
	}

}
