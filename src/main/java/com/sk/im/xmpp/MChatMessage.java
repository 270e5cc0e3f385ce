/*
 * Chat message model used in both directions. The JSON constructor parses an incoming message and
 * marks it delivered and unread. For image and voice types it also fetches the file from
 * Constant.webUrl plus the relative path in content, keeps the file as Base64 in fileData, writes
 * it under a cache folder and records that path in filePath. Images are fetched on a new thread,
 * so filePath and fileData can change after the constructor returns; voice is fetched on the
 * calling thread. toJsonString builds the outgoing JSON and leaves out empty optional fields.
 */
package com.sk.im.xmpp;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.utils.BitmapToByte;
import com.sk.im.Config;
import com.sk.im.util.Base64Util;
import com.sk.im.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MChatMessage {
	/**
	 * Values for type; parsing downloads a file only for IMAGE and VOICE.
	 */
	public static final int CHAT_MESSAGE_TYPE_TEXT 		= 1;
	public static final int CHAT_MESSAGE_TYPE_IMAGE 		= 2;
	public static final int CHAT_MESSAGE_TYPE_VOICE 		= 3;
	public static final int CHAT_MESSAGE_TYPE_LOCATION 	= 4;
	public static final int CHAT_MESSAGE_TYPE_GIF 		= 5;
	public static final int CHAT_MESSAGE_TYPE_TIP 		= 6;
	
	public long msg_id;
	public int type;
	public String timeSend;
	public String fromUserId;
	public String toUserId;
	public String content;
	public String packetId;
	public String fileName;
	public int fileSize;
	public String location_x;
	public String location_y;
	public String fromUserName;
	public int timeLen;
	/**
	 * Base64 text of the downloaded file, cleared to "" when writing it to disk failed.
	 */
	public String fileData;
	
	//上(下)载生成的文件路径
	public String filePath;
	
	public boolean upAndDown = true;
	/**
	 * 1：发送中，2：发送失败， 3：发送succ
	 */
	public int messageState = 1;
	/**
	 * 0:未读 ，1:已读
	 */
	public int isRead = 0;

	/**
	 * filePath starts as "" rather than null.
	 */
	public MChatMessage() {
		//文件路径初始化为空字符串
		filePath = "";
	}

	public MChatMessage(String jsonData) {
		//文件路径初始化为空字符串
		filePath = "";
		// filePath is set first because parsing may replace it with a download path.
		parserJsonData(jsonData);
	}
	
	/**************************************以下为解析收到的消息*****************************************/
	private void parserJsonData(String jsonData) {

		try {

			JSONObject jObject = JSON.parseObject(jsonData);
			type = getIntValueFromJSONObject(jObject, "type");
			timeSend = getStringValueFromJSONObject(jObject, "timeSend");
			fromUserId = getStringValueFromJSONObject(jObject, "fromUserId");
			toUserId = getStringValueFromJSONObject(jObject, "toUserId");
			content = getStringValueFromJSONObject(jObject, "content");
			fileName = getStringValueFromJSONObject(jObject, "fileName");
			fileSize = getIntValueFromJSONObject(jObject, "fileSize");
			location_x = getStringValueFromJSONObject(jObject, "location_x");
			location_y = getStringValueFromJSONObject(jObject, "location_y");
			fromUserName = getStringValueFromJSONObject(jObject, "fromUserName");
			// An incoming timeLen of 60 or below is read as seconds and converted, so 5 becomes 5000.
			// Values above 60 are kept as they are.
			timeLen = getIntValueFromJSONObject(jObject, "timeLen");
			// 秒数换算成毫秒
			if(timeLen<=60)timeLen=timeLen*1000;
			fileData = getStringValueFromJSONObject(jObject, "fileData");
			// Every parsed message is marked as state 3 and unread, whatever the JSON holds.
			messageState = 3;
			isRead = 0;
			if (type == CHAT_MESSAGE_TYPE_IMAGE) {
				// The image download runs here, so the constructor returns before filePath and
				// fileData hold the image.
				new Thread(){
					@Override
					public void run() {
						//文件的网络路径，这里使用webUrl 加上相对路径进行请求
						 HttpGet httpRequest =new HttpGet(Constant.webUrl + content);
						 HttpClient httpclient = new DefaultHttpClient();
						 try {
							HttpResponse httpResponse=httpclient.execute(httpRequest);
							// Only status 200 stores anything; other statuses leave the fields
							// unchanged.
							if(httpResponse.getStatusLine().getStatusCode() == 200){
								//拿到文件流
								HttpEntity httpEntity = httpResponse.getEntity();
								InputStream is = httpEntity.getContent();
	                                		
	                            if(content.length()>0){
	                            	String cacheName = "mk";
	                            	//获得本地文件根路径
	                            	filePath = Config.IMAGES_FOLDER + cacheName + File.separator;
	                            	// The stream is decoded into a Bitmap and re-encoded by
	                            	// BitmapToByte, so the saved bytes need not equal the
	                            	// downloaded bytes.
	                            	fileData = BitmapToByte.bitmapToBase64(BitmapFactory.decodeStream(is));
	                            	FileUtil.createFileDir(filePath);
	                                // The file name is the text after the last slash: "a/b/c.jpg"
	                                // gives "c.jpg". Content with no slash is used whole, because
	                                // lastIndexOf returns -1 and -1 + 1 = 0.
	                                String sssname = content.substring(content.lastIndexOf("/")+1,content.length());
	                                //组装完成文件路径
	                            	filePath += sssname;
	                            	File file=null;
	                            	try {
	                            		// Base64Util.decode writes fileData to filePath; on a null
	                            		// result or an exception fileData is cleared, while
	                            		// filePath keeps the target path.
	                            		file=Base64Util.decode(fileData, filePath);
	                            	} catch (Exception e) {
	                            		e.printStackTrace();
	                            	}
	                            	if(file==null){
	                            		fileData="";
                                			System.gc();
	                            	}
	                            }
	                    		is.close();						
							}
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							// Runs whether or not the request succeeded, releasing the client's
							// connections.
							httpclient.getConnectionManager().shutdown();
						}
					}
					}.start();
			} else if (type == CHAT_MESSAGE_TYPE_VOICE) {
				
				// Unlike images, the voice file is read synchronously, so the constructor blocks
				// until the download ends.
				URL url=new URL(Constant.webUrl + content);
				URLConnection con = url.openConnection();                                    
				InputStream is = con.getInputStream();
								
                if(content.length()>0){
                	String cacheName = "mk";
                	//获得给定音频文件的存储路径
                	filePath = Config.VOICES_FOLDER + cacheName + File.separator;
                	byte[] data = null;
        			try {
                        // 读取音频字节数组
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        // Copies the stream in 4096-byte chunks until read returns -1.
                        while ((n = is.read(buf)) != -1) {
                            bos.write(buf, 0, n);
                        }
                        data = bos.toByteArray();
                     } catch (Exception e) {
                    	 // On a read failure the stream is closed here and data is left null.
                    	 if (is != null) {
                    		 is.close();
                    	 }
        			}
        			//进行编码成字符串
                	fileData = Base64.encodeToString(data, Base64.DEFAULT);
                	//创建多级目录
                	FileUtil.createFileDir(filePath);
                    String sssname = content.substring(content.lastIndexOf("/")+1,content.length());
                	//组装成完整的路径
                	filePath += sssname;
                	File file=null;
                	try {
                		file=Base64Util.decode(fileData, filePath);
                	} catch (Exception e) {
                		e.printStackTrace();
                	}
                	if(file==null){
                		fileData="";
                		 System.gc();
                	}
                	is.close();
                }
				
			}
		} catch (Exception e) {
			// Any failure is printed, and the fields set before it keep their values.
			e.printStackTrace();
		}
	}
	
/**
 * Returns "" instead of null for a missing key or a failed read, so callers can use string methods
 * on the result directly.
 */
private String getStringValueFromJSONObject(JSONObject jObject, String key) {
		
		String value = "";
		
		try {
			value = jObject.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(value == null)
			value = "";
		
		return value;
	}
	
	/**
	 * A missing or unreadable key gives 0; for example, JSON without fileSize leaves fileSize at
	 * 0.
	 */
	private int getIntValueFromJSONObject(JSONObject jObject, String key) {
		
		int value = 0;
		try {
			value = jObject.getIntValue(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	/*********************************以下为转换成JSON进行发送************************************************/
	public static String toJsonString(MChatMessage chatMessage, boolean isChatGroup) {

		JSONObject object = new JSONObject();
		object.put("type", chatMessage.type);
		object.put("timeSend", chatMessage.timeSend);

		if (isChatGroup) {
			object.put("fromUserId", chatMessage.fromUserId);
		}

		object.put("content", chatMessage.content);

		if (!TextUtils.isEmpty(chatMessage.fileName)) {
			object.put("fileName", chatMessage.fileName);
		}

		// A fileSize of zero or less is omitted.
		if (chatMessage.fileSize > 0) {
			object.put("fileSize", chatMessage.fileSize);
		}

		if (!TextUtils.isEmpty(chatMessage.location_x)) {
			object.put("location_x", chatMessage.location_x);
		}

		if (!TextUtils.isEmpty(chatMessage.location_y)) {
			object.put("location_y", chatMessage.location_y);
		}

		object.put("fromUserName", chatMessage.fromUserName);

		// Values above 60 are taken as milliseconds and sent as seconds with a minimum of 1: 4500
		// gives 4, 800 gives 1, and 30 is sent unchanged.
		if (chatMessage.timeLen > 0) {
			int timeLen = chatMessage.timeLen;
			// 毫秒换算成秒，至少1秒
			if(timeLen>60){timeLen=timeLen/1000;if(timeLen<=0){timeLen=1;}}
			object.put("timeLen", timeLen);
		}

		// A message whose file write failed has an empty fileData, so no fileData key is sent.
		if (!TextUtils.isEmpty(chatMessage.fileData)) {
			object.put("fileData", chatMessage.fileData);
		}
		return object.toString();
	}
}
