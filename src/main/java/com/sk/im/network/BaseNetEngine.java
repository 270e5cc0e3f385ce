/*
 * Template for one HTTP request to the API. A subclass supplies the command and params and sets
 * mBaseResultData. getNetData then sends GET or POST according to mHttpMethod, reads the whole
 * body as a string and lets mBaseResultData turn it into REQUEST_SUCCESS or REQUEST_FAIL. A null
 * command, a non-200 status or an I/O error all end as REQUEST_FAIL. mHttpConn is replaced on
 * every request.
 */
package com.sk.im.network;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public abstract class BaseNetEngine {

	/**
	 * Values for mHttpMethod; doHttpDownload acts only on these two, and any other value makes
	 * getNetData return REQUEST_FAIL.
	 */
	public static final int HTTP_GET = 0;// GET请求
	public static final int HTTP_POST = 1;// POST请求

	/**
	 * Milliseconds, applied separately as the connect timeout and the read timeout in both httpGet
	 * and httpPost.
	 */
	public static final int TIME_OUT = 8000;

	protected int mHttpMethod = HTTP_GET;// 默认GET请求
	/**
	 * Parser for the response body; a subclass must set it before getNetData receives a body,
	 * because getNetData calls it without a null check.
	 */
	protected BaseResultData mBaseResultData;

	public BaseResultData getBaseResultData() {
		return mBaseResultData;
	}

	private HttpURLConnection mHttpConn = null;

	public int getNetData(Context context) {
		String ret = doHttpDownload(context);
		if (ret == null)
			return NetConstant.REQUEST_FAIL;

		return mBaseResultData.parseData(ret);
	}

	protected String getCommand() {
		return null;
	}

	protected abstract HashMap<String, String> getParams();

	/**
	 * Joins getParams into key=value pairs separated by '&', URL-encoding only the values; e.g.
	 * {a:"1", b:"x y"} gives "a=1&b=x%20y" once the trailing '&' is cut off. Pair order follows
	 * HashMap iteration, so it is not fixed, and an empty or null map returns null.
	 */
	public String getParamsData() {
		String dataParams = "";
		HashMap<String, String> params = getParams();
		if (params != null && params.size() > 0) {
			for (String key : params.keySet()) {
				dataParams += key + "=" + Uri.encode(params.get(key))
						+ "&";
			}
			return dataParams.substring(0, dataParams.length() - 1);
		}
		return null;
	}

	/**
	 * Builds SERVER_URL + command; for GET a '?' is added so httpGet can append the query string
	 * directly, while POST sends the params in the body instead.
	 */
	public String getHttpUrl() {
		String command = getCommand();
		if (command == null)
			return null;

		String ret = NetConstant.SERVER_URL + command;
		if (mHttpMethod == HTTP_GET) {
			ret += "?";
		}

		return ret;
	}

	private String doHttpDownload(Context context) {
		String ret = null;

		if (mHttpMethod == HTTP_GET) {
			ret = httpGet(context);
		} else if (mHttpMethod == HTTP_POST) {
			ret = httpPost(context);
		}

		return ret;
	}

	private String httpGet(Context context) {
		String httpUrl = getHttpUrl();
		if (httpUrl == null)
			return null;

		String url = httpUrl + getParamsData();
		InputStream is;
		try {
			URL mUrl = new URL(url);
			mHttpConn = (HttpURLConnection) mUrl.openConnection();
			mHttpConn.setConnectTimeout(TIME_OUT);
			mHttpConn.setReadTimeout(TIME_OUT);
			mHttpConn.setRequestMethod("GET");
			int resultCode = mHttpConn.getResponseCode();
			if (resultCode == HttpURLConnection.HTTP_OK) {
				is = mHttpConn.getInputStream();
				return getServerData(is);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected String httpPost(Context context) {
		String url = getHttpUrl();
		if (url == null)
			return null;
		try {
			String ret = null;
			URL mUrl = new URL(url);
			mHttpConn = (HttpURLConnection) mUrl.openConnection();
			mHttpConn.setDoOutput(true);
			mHttpConn.setDoInput(true);
			mHttpConn.setConnectTimeout(TIME_OUT);
			mHttpConn.setReadTimeout(TIME_OUT);
			mHttpConn.setRequestMethod("POST");
			mHttpConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");

			DataOutputStream out = new DataOutputStream(
					mHttpConn.getOutputStream());
			out.write(getParamsData().getBytes("UTF-8"));
			out.flush();
			out.close();

			int resultCode = mHttpConn.getResponseCode();

			if (resultCode == HttpURLConnection.HTTP_OK) {
				InputStream is = mHttpConn.getInputStream();
				ret = getServerData(is);
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将服务端数据读出来返回
	 * 
	 * @param inputStream
	 * @return 字符串形式
	 */
	public String getServerData(InputStream inputStream) {

		if (inputStream != null) {
			// 字节读完再一起解码，一个字被两次读取分开也不会坏
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			try {
				int len = 0;
				while ((len = inputStream.read(buf)) != -1) {
					buffer.write(buf, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return buffer.toString();
		}
		return null;
	}

}
