/*
 * Lets the user drill down from province to city to district, using a local SQLite database opened
 * through CityDBManager. flag holds the current level and selects the table that getS queries.
 * Tapping a province or city stores its name and code, raises flag, and reloads the list with the
 * children of that code. Back steps up one level and reloads, or closes the screen at the top
 * level, while tv shows the path chosen so far.
 */
package com.pelronix.yimiguanjia.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.ui.view.DialogLoading;
import com.pelronix.yimiguanjia.utils.CityDBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Aty_Dispatching_SelectCity extends BaseActivity {
	private TextView tv;// 中国
	private ListView lv;// 城市列表
	
	private int flag = 0;// 0省级 1市级-2县级
	
	/**
	 * Code of the chosen province at index 0 and of the chosen city at index 1. It is indexed by
	 * flag before flag is raised.
	 */
	private String[] code = new String[2];
	private String province = null;
	private String city = null;
	private String district = null;

	private CityDBManager dbm;
	private SQLiteDatabase db;

	private List<Map<String, String>> list;
	
	private SimpleAdapter adapter;
	
	private DialogLoading dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_select_city);

		initView();
		getS(null);
	}

	private void initView() {
		dialog = new DialogLoading(this);
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_cityselect));
		findViewById(R.id.daohang_detail_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		
		tv = (TextView) findViewById(R.id.aty_sel_city_tv);
		lv = (ListView) findViewById(R.id.aty_sel_city_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {	
				// code[(flag++)] reads the index before the increment. So getS receives the code
				// just chosen, while flag already names the child level. For example, a province
				// tap at flag 0 passes code[0], and getS queries the city table. Taps at level 2
				// do nothing.
				switch (flag) {
				case 0:
					province = list.get(position).get("city");
					code[flag] = list.get(position).get("code");
					
					getS(code[(flag++)]);
					tv.setText(province);
					break;
				case 1:
					city = list.get(position).get("city");
					code[flag] = list.get(position).get("code");
					getS(code[(flag++)]);
					tv.setText(province+"."+city);
					
					break;
				default:
					break;
				}
			}
		});
	}

	private void setData() {
		if (adapter != null) {
			adapter = null;
		}
		if (list != null) {
			adapter = new SimpleAdapter(Aty_Dispatching_SelectCity.this, list,
					R.layout.item_city, new String[] { "city" },
					new int[] { R.id.item_sel_city_tv });
			lv.setAdapter(adapter);
		}
	}

	/**
	 * Reopens the database on each call and rebuilds list from scratch; pcode is ignored at level
	 * 0. Each row becomes a map with the decoded name under "city" and its code under "code".
	 */
	private void getS(String pcode) {
		dbm = new CityDBManager(this);
		dbm.openDatabase();
		db = dbm.getDatabase();
		list = null;
		list = new ArrayList<Map<String, String>>();

		String sql = "";
		String[] args = null;
		switch (flag) {
		case 0:
			sql = "select * from province";
			break;
		case 1:
			sql = "select * from city where pcode=?";
			args = new String[] { pcode };
			break;
		case 2:
			sql = "select * from district where pcode=?";
			args = new String[] { pcode };
			break;
		}
		Cursor c = null;
		try {
			c = db.rawQuery(sql, args);
			// The loop adds every row except the last, and the statements after it add the last
			// one. With no rows the first read throws, the catch logs it, and the list stays
			// empty.
			c.moveToFirst();
			while (!c.isLast()) {
				String code = c.getString(c.getColumnIndex("code"));
				// Column 2 holds the name as bytes, which are decoded as GBK.
				byte[] city = c.getBlob(2);
				String cities = new String(city, "gbk");
				Map<String, String> map = new HashMap<String, String>();
				map.put("city", cities);
				map.put("code", code);
				list.add(map);
				c.moveToNext();
			}
			String code = c.getString(c.getColumnIndex("code"));
			byte[] city = c.getBlob(2);
			String cities = new String(city, "gbk");
			Map<String, String> map = new HashMap<String, String>();
			map.put("city", cities);
			map.put("code", code);
			list.add(map);
		} catch (Exception e) {
			Log.i("kill", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
			dbm.closeDatabase();
			db.close();
		}
		
		setData();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Going up a level reloads with code[0]. At level 1 this lists the chosen province's
		// cities again; at level 0 getS ignores the code and lists the provinces.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
	           if (flag > 0) {
	        	   flag--;
	        	   if (flag == 0) {
					tv.setText("中国");
				}else {
						tv.setText(province);
				}
				getS(code[0]);
			}else {
				
				finish();
			}
	        }
		// Back is reported as handled; other keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
