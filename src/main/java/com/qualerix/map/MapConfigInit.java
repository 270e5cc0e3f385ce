/*
 * Loads the floor configuration that MapController needs before any floor can be shown.
 * initMapFile runs an AsyncTask that copies a raw resource to storage when the init flag is 0 and
 * stores its path in the "cnf" preferences. It then parses the JSON at that path into a MapInfo
 * and indexes its floors by label in static fields. The static getters read those fields, so they
 * only return data once the task has finished.
 */
package com.qualerix.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.qualerix.location.model.FloorInfo;
import com.qualerix.location.model.MapInfo;
import com.qualerix.utils.ActivityHelper;
import com.qualerix.utils.AssetHelper;
import com.qualerix.utils.FileHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class MapConfigInit {

	private ObjectMapper mapper = new ObjectMapper();
	private static MapInfo mapInfo;
	/**
	 * Static, and replaced by an empty map in each constructor call, so creating a second instance
	 * drops floors read earlier.
	 */
	private static Map<String, FloorInfo> map;
	SharedPreferences mPreference;
	SharedPreferences.Editor editor;
	
	public static FloorInfo getFloorInfo(String floorno){
		
		return map.get(floorno);
	}
	public static List<FloorInfo> getFloorInfos(){
		
		return mapInfo.getFloor();
	}
	
	/**
	 * Returns 0 until inited stores 1; while it is 0 the task copies the resource again.
	 */
	public int isInit(){
		return mPreference.getInt("init", 0);
	}
	
	public void inited(){
		editor.putInt("init", 1);
		editor.commit();
	}
	
	public MapConfigInit (Context context){
		map = new HashMap<String, FloorInfo>();
		mPreference = context.getSharedPreferences("cnf", Context.MODE_PRIVATE);
		editor = mPreference.edit();
	}
	
	private boolean readConfig(String path) throws IOException{
		String configString = FileHelper.getConfigInfo(path);
		
		mapInfo = mapper.readValue(configString.getBytes(), MapInfo.class);
		List<FloorInfo> floors = mapInfo.getFloor();
		
		// Each floor gets the config path as its real path; floors sharing a label keep the last
		// one read.
		for (FloorInfo floorInfo : floors) {
			floorInfo.setRealPath(path);
			map.put(floorInfo.getLabel(), floorInfo);
			
		}
		
		return mapInfo != null;
	}
	
	public void initMapFile(Context context, int resid, IinitMapFile iinitMapFile){
		InitTask task = new InitTask(context, resid, iinitMapFile);
		task.execute("");
	}
	
	public interface IinitMapFile{
		void onFinish();
		void onException();
	}
	
	class InitTask extends AsyncTask<String, String , String>{

		private Context context;
		
		private IinitMapFile iinitMapFile;
		
		private int resid;
		
		public InitTask(Context context, int resid, IinitMapFile iinitMapFile){
			this.context = context;
			this.resid = resid;
			this.iinitMapFile = iinitMapFile;
		}
		
		@Override
		protected String doInBackground(String... params) {
			String savePath = null;
			
			try {
			SharedPreferences preference = mPreference;
			int isInit = isInit();
			
				if (isInit == 0) {
					savePath = FileHelper.copyFile(context, resid);
					editor.putString("path", savePath);
					editor.commit();
				}
				// The path is read back from preferences, so later runs reuse the path stored by
				// an earlier copy; if none is stored, null reaches readConfig.
				savePath = preference.getString("path", null);
				// 拷贝资源文件到存储目录
				AssetHelper.CopyAsset(context, ActivityHelper.getPath(context, false), "111");

				readConfig(savePath);
				
			} catch (IOException e) {
				iinitMapFile.onException();
				e.printStackTrace();
			}
			return savePath;
		}


		
		@Override
		protected void onPostExecute(String result) {
				iinitMapFile.onFinish();
			super.onPostExecute(result);
		}
		
		
	}
		
	
}
