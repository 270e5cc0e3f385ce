/*
 * Background thread that POSTs form parameters to a URL, parses the JSON reply into ListToeal
 * items and hands the list to a Handler. run calls sendMsg, then sends a message whose what is
 * MESSAGE_GRID_JSON when signNum is MESSAGE_GRID_JSON, or MESSAGE_GALLERY_JSON when signNum is 5.
 * All instances share one static DefaultHttpClient, and sendMsg locks on it, so requests from
 * several threads run one after another.
 */
package com.pelronix.yimiguanjia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelronix.yimiguanjia.model.Beauty;
import com.pelronix.yimiguanjia.model.ListToeal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUrlToJsonToBeautyThread extends Thread {

	private Handler handler;
	private String url;
	/**
	 * Shared by every instance; its timeouts are set and its requests executed only inside the
	 * synchronized block in sendMsg.
	 */
	private static DefaultHttpClient dHttpClient = new DefaultHttpClient();
	private List<BasicNameValuePair> params;
	private int signNum;
	/**
	 * Set by run from sendMsg, which returns a list that may be empty but is never null.
	 */
	private ArrayList<ListToeal> data = null;
	private Context context;

	public final static int MESSAGE_GRID_JSON = 0;
	public final static int MESSAGE_GALLERY_JSON = 2;

	public MyUrlToJsonToBeautyThread(Handler handler, String url, int signNum,
			List<BasicNameValuePair> params, Context context) {
		super();
		this.handler = handler;
		this.url = url;
		this.signNum = signNum;
		this.params = params;
		this.context = context;
	}

	@Override
	public void run() {
		// A failed request or a bad reply yields an empty list, so the logging below still works.
		data = sendMsg(url, params);
		Log.d("Beauty", "data=" + data);
		Message message = null;
		Log.d("jiaoshou", data.toString());
		// A signNum of 5 is reported under MESSAGE_GALLERY_JSON, whose value is 2.
		if (signNum == MESSAGE_GRID_JSON) {
			message = handler.obtainMessage(MESSAGE_GRID_JSON, data);
		} else if (signNum == 5) {
			message = handler.obtainMessage(MESSAGE_GALLERY_JSON,data );
		}
		handler.sendMessage(message);
	}

	private ArrayList<ListToeal> sendMsg(String url,
			List<BasicNameValuePair> params) {
		HttpPost httppost = new HttpPost(url);
		String strResult = "";
		ArrayList<ListToeal> parseJson = null ;
		Log.i("http url = >", url);
		Log.i("http params = >", params.toString());
		try {
			// 发出http请求
			httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// Turning off Expect: 100-continue sends the body at once instead of waiting for an
			// interim reply.
			httppost.getParams().setBooleanParameter("http.protocol.expect-continue",false);
			// 设置Content-Type，使服务器识别
			httppost.addHeader("Content-Type","application/x-www-form-urlencoded; charset=utf-8");
			synchronized (dHttpClient) {
				// 设置连接超时和 Socket 超时
				dHttpClient.getParams().setParameter("http.connection.timeout",10000);
				dHttpClient.getParams().setParameter("http.socket.timeout", 10000);
				// 取得HTTP response
				HttpResponse httpResponse = dHttpClient.execute(httppost);
				int httpResponseStatusCode = httpResponse.getStatusLine()
						.getStatusCode();
				Log.i("status = >", " = " + httpResponseStatusCode);

				// 若状态码为200 ok
				if (httpResponseStatusCode == 200) {
					strResult = EntityUtils.toString(httpResponse.getEntity());
				} else if (httpResponse.getEntity() != null) {
					httpResponse.getEntity().consumeContent();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 将json字符串解析成LIST对象
			parseJson = new ArrayList<ListToeal>();
				JSONObject jsObject = new JSONObject(strResult);

			String status = jsObject.getString("status");
			// Any status other than "0" is read as success: "1" fills the list from data, while
			// "0" leaves the list empty.
			if (!"0".equals(status)) {
				JSONArray jsArray = jsObject.getJSONArray("data");
				for (int i = 0; i < jsArray.length(); i++) {
					// Each element needs appPicAddr, projectName and projectID; a missing key
					// throws, and the items added so far are returned.
					String imageUrl = jsArray.getJSONObject(i).getString("appPicAddr");
					String name = jsArray.getJSONObject(i).getString("projectName");
					String ID = jsArray.getJSONObject(i).getString("projectID");
					ListToeal beauty = new ListToeal();
					beauty.setProjectID(ID);
					beauty.setAppPicAddr(imageUrl);
					beauty.setProjectName(name);
					parseJson.add(beauty);
				}
			} else {
				jsObject.getString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parseJson;
	}

	/**
	 * A separate GET helper with its own client and no timeouts; it reads cover and name from the
	 * groups array into Beauty objects.
	 */
	private ArrayList<Beauty> getBeauties(String url) {
		ArrayList<Beauty> parseJson = null;
		String json = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity entity = response.getEntity();
				json = EntityUtils.toString(entity);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			parseJson = new ArrayList<Beauty>();
			JSONObject jsObject = new JSONObject(json);

			JSONArray jsArray = jsObject.getJSONArray("groups");
			for (int i = 0; i < jsArray.length(); i++) {
				String imageUrl = jsArray.getJSONObject(i).getString("cover");
				String name = jsArray.getJSONObject(i).getString("name");
				Beauty beauty = new Beauty(imageUrl, name);
				parseJson.add(beauty);
			}
			return parseJson;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parseJson;
	}

}
