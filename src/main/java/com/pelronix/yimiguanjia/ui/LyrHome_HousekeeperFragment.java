/*
 * Shows the user's service staff in a two-tab list, with the tab picked by a radio group. Checking
 * a tab clears TeamList, sets the static mQueryType to "1" or "2" and calls getEmpServiceTeam,
 * which starts an EmpServiceTeam task and binds a TeamAdapter to the list. The task runs getTeam
 * on a background thread to fetch and parse the server JSON into row maps. Back on the main thread
 * it appends those rows to TeamList and refreshes the adapter. A row click branches on the row's
 * "hui" label and passes data on through static Constant fields and intent extras.
 */
package com.pelronix.yimiguanjia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.ui.view.TeamAdapter;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.ShowToast;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LyrHome_HousekeeperFragment extends Fragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private View v;
	private RatingBar app_ratingbar;
	private Button btn_im;
	private ListView lv_housekeeperfragment;
	private RadioButton button0, button1;
	private RadioGroup radioGroup;
	private TeamAdapter adapter;
	private List<HashMap<String, Object>> TeamList;
	/**
	 * Static, so it outlives this fragment instance; "1" selects the first tab and any other value
	 * selects the second.
	 */
	public static String mQueryType = "1";
	/**
	 * Created by the first task that runs and reused by later tasks.
	 */
	private ProgressDialog netPd;
	/**
	 * onClick hands this to HK_ViewPager_Status through Constant.image; nothing in this class
	 * assigns it.
	 */
	private String url;
	private ImageView tv_radio0, tv_radio1,iv_logo ;
	/**
	 * The most recent load task, kept so that a new tab selection can cancel it.
	 */
	private EmpServiceTeam serviceTeam;
	private String StewardName;
	private TextView title, includbar_location;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.lyrhome_housekeeperfragment, container,
				false);
	
		
		iv_logo= (ImageView) v.findViewById(R.id.iv_logo);
		title= (TextView) v.findViewById(R.id.actionbar_home_tv);
		title.setText("我的管家");
		includbar_location=(TextView) v.findViewById(R.id.includbar_location);
		iv_logo.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		includbar_location.setVisibility(View.GONE);
		lv_housekeeperfragment = (ListView) v
				.findViewById(R.id.lv_housekeeperfragment);
		TeamList = new ArrayList<HashMap<String, Object>>();
		radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
		button0 = (RadioButton) v.findViewById(R.id.radio0);
		button1 = (RadioButton) v.findViewById(R.id.radio1);
		tv_radio0 = (ImageView) v.findViewById(R.id.tv_radio0);
		tv_radio1 = (ImageView) v.findViewById(R.id.tv_radio1);
		// The listener is attached before the tab is checked, so the setChecked call below fires
		// onCheckedChanged and starts the first load.
		radioGroup.setOnCheckedChangeListener(this);
		// Restores the tab from the static mQueryType; for example, "2" left over from an earlier
		// visit checks button1.
		if ("1".equals(mQueryType)) {
			button0.setChecked(true);
		} else {
			button1.setChecked(true);
		}
		Log.e("mQueryTypemQueryType", mQueryType);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_hua:
			Constant.position = Constant.id_Emp;
			Constant.image = url;
			getActivity().startActivity(
					new Intent(getActivity(), HK_ViewPager_Status.class));
			break;
		}
	}

	/**
	 * Starts the background load and binds an adapter to TeamList; the task reads the rows in the
	 * background and onPostExecute adds them to TeamList and refreshes the adapter.
	 */
	private void getEmpServiceTeam() {

		try {
			// cancel(true) means AsyncTask skips onPostExecute for the old task, so its rows are
			// never appended after the user switches tabs.
			if (serviceTeam != null) {
				serviceTeam.cancel(true);
			}
			serviceTeam = new EmpServiceTeam();
			serviceTeam.execute();
			// Each call builds a new adapter over the same TeamList; the task fills that list
			// later and calls notifyDataSetChanged.
			adapter = new TeamAdapter(getActivity(), TeamList);
			lv_housekeeperfragment.setAdapter(adapter);

			lv_housekeeperfragment
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// The labels come from getTeam. "有话说" rows (the steward, or every row
							// on tab 2) open HK_ViewPager_Status. "档  案" rows (the jujia entries
							// on tab 1) open a web profile. All other rows, the "成  员" position
							// rows, open Housekeeper_baojie.
							if (TeamList.get(position).get("hui").toString()
									.equals("有话说")) {
								// The employee id is read from the rendered row view, not from the
								// map.
								TextView btn = (TextView) view.findViewById(
												R.id.emp_id);
								Intent intent = new Intent(getActivity(),
										HK_ViewPager_Status.class);
								Constant.image = TeamList.get(position)
										.get("stewardImage").toString();
								intent.putExtra("empId", btn.getText()
										.toString());
								intent.putExtra("ping", "1");
								intent.putExtra("serviceClass", "0");
								intent.putExtra("serviceName", "");
								startActivity(intent);

							} else if (TeamList.get(position).get("hui")
									.toString().equals("档  案")) {
								Intent in = new Intent(getActivity(),
										HomeHelpWeb.class);
								in.putExtra(

								"url",
										SysConfig
												.ServiceShowEmpInfoHtml(
														TeamList.get(position)
																.get("empId")
																.toString(),
														"32", "1"));
								in.putExtra("gone", "1");
								in.putExtra("distitle", "个人情况");
								startActivity(in);
							} else {
								// On position rows, stewardName holds the server's posName. Five
								// known names map to Constant.queryTypes 1 to 5, and any other
								// name leaves the previous value in place.
								String name = TeamList.get(position)
										.get("stewardName").toString();
								Constant.m=position;
								if ("保洁".equals(name)) {
									Constant.queryTypes = 1;
								} else if ("工程".equals(name)) {
									Constant.queryTypes = 2;
								} else if ("技术".equals(name)) {
									Constant.queryTypes = 3;
								} else if ("园林".equals(name)) {
									Constant.queryTypes = 4;
								} else if ("居家".equals(name)) {
									Constant.queryTypes = 5;
								}
								Intent item = new Intent();
								item.setClass(getActivity(),
										Housekeeper_baojie.class);
								getActivity().startActivity(item);
							}
						}
					});

		} catch (Exception e) {
			Toast.makeText(getActivity(), "请检查网络连接！", Toast.LENGTH_LONG).show();
			netPd.dismiss();
			e.printStackTrace();
		}
	}

	/**
	 * Blocking network call, run from doInBackground. It appends rows to teamlist and returns 0 on
	 * success, 1 when the status is not 1, and 2 when there is no response or the JSON is
	 * malformed. Rows appended before a JSON error stay in the list. The order is the steward row,
	 * then on tab 1 the jujia entries, then the data entries.
	 */
	public Integer getTeam(List<HashMap<String, Object>> teamlist,
			String queryType) {
		Integer integer = 0;
		// The current time is sent twice, once as is and once through Md5.getEncrypted, together
		// with the session id.
		long times = new Date().getTime();
		String myTeamUrl = SysConfig.emp_ServiceTeam(
				SysConfig.EMP_SERVICE_TEAM,
				Md5.getEncrypted(Md5.LongOrString(times)),
				Md5.LongOrString(times), SysConfig.terminal,
				Constant.sessionId, Constant.sessionId, queryType);
		String result = NetManager.getMsg(myTeamUrl);
		if (result != null) {
			try {
				// 将返回结果的json串转换成json对象
				JSONObject jsonObject = new JSONObject(result);
				int status = jsonObject.getInt("status");
				// 1成功
				if (status == 1) {

					// An empty id_Ste skips both the steward row and the jujia rows, and leaves
					// Constant.id_Ste unchanged; the data array is still read.
					if (!jsonObject.getString("id_Ste").equals("")) {
						String posName = jsonObject.getString("stewardName");
						String stewardName = "为您服务的管家";
						String average = jsonObject.getString("average");
						String stewardImage = jsonObject
								.getString("stewardImage");
						String empId = jsonObject.getString("Id_Emp");
						Constant.id_Ste = jsonObject.getString("id_Ste");
						// 将取出来的值保存到key中去
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("stewardName", stewardName);
						map.put("posName", "姓名：" + posName);
						map.put("average", average);
						String chat_userId = jsonObject.getString("chat_userId");
						map.put("chat_userId", chat_userId);
						// The server returns relative image paths, so each one is prefixed with
						// the fixed image host.
						map.put("stewardImage", "http://www.housekeeping.example/" + stewardImage);
						// Both tabs put empId on the steward row: TeamAdapter shows it and the chat reads it.
						if (queryType.equals("1")) {
							map.put("hui", "有话说");
							map.put("empId", empId);
						} else {
							map.put("hui", "有话说");
							map.put("empId", empId);
						}
						teamlist.add(map);
						// The jujia array is read only on tab 1; on tab 2 a missing jujia array
						// does no harm.
						if (queryType.equals("1")) {
							JSONArray array = jsonObject.getJSONArray("jujia");
							for (int i = 0; i < array.length(); i++) {
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								// 解析array数组
								JSONObject object = (JSONObject) array.opt(i);
								// 从object这个json对象中获取值
								String name = object.getString("name");
								String empImage = object.getString("feadImage");
								String empStar = object.getString("starLevel");
								String employeeId = object
										.getString("employeeId");

								hashMap.put("stewardName", "为您服务的保姆");
								hashMap.put("average", empStar);
								hashMap.put("stewardImage", "http://www.housekeeping.example/"
										+ empImage);
								hashMap.put("posName", "姓名：" + name);
								hashMap.put("empId", employeeId);
								hashMap.put("hui", "档  案");
								teamlist.add(hashMap);
							}
						}
					}
					// The data array is required whenever status is 1; if it is missing,
					// getJSONArray throws and the method returns 2.
					JSONArray array = jsonObject.getJSONArray("data");
					// 解析array数组
					for (int i = 0; i < array.length(); i++) {
						// 这里放专员的数据
						HashMap<String, Object> hashMap = new HashMap<String, Object>();
						// 解析array数组
						JSONObject object = (JSONObject) array.opt(i);
						// 从object这个json对象中获取值
						String name = object.getString("posName");
						String empImage = object.getString("empImage");
						String empStar = object.getString("empStar");
						String posNumber = object.getString("posNumber");
						hashMap.put("stewardName", name);
						hashMap.put("average", empStar);
						hashMap.put("stewardImage", "http://www.housekeeping.example/"
								+ empImage);
						// Tab 1 adds one row per position with a head count; for example,
						// posNumber "3" gives "共3人", with the integer 0 as its empId. Tab 2 adds
						// one chat row per employee.
						if (queryType.equals("1")) {
							hashMap.put("hui", "成  员");
							hashMap.put("posName", "共" + posNumber + "人");
							hashMap.put("empId", 0);
						} else {
							String chat_userId = object
									.getString("chat_userId");
							hashMap.put("chat_userId", chat_userId);
							hashMap.put("hui", "有话说");
							String empName = object.getString("empName");
							String empId = object.getString("empId");
							hashMap.put("posName", "姓名：" + empName);
							hashMap.put("empId", empId);
						}
						teamlist.add(hashMap);
					}
					// Logging only; it does not change the rows.
					for (int i = 0; i < teamlist.size(); i++) {
						System.out.println("id:"
								+ teamlist.get(i).get("chat_userId"));
					}

				} else {
					integer = 1;
				}
			} catch (JSONException e) {
				// 这里是需要提示返回失败的异常信息
				e.printStackTrace();
				integer = 2;
			}

		} else {
			integer = 2;
		}
		return integer;
	}

	/** ==========获取服务专员 管家展示 ============= */
	class EmpServiceTeam extends AsyncTask<Object, Integer, Integer> {
		// 后台读到的行，主线程里再放进 TeamList（列表显示中不能在后台改它）
		private List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();

		@Override
		protected void onPreExecute() {
			// The same dialog is reused, and shown again only if it has been hidden.
			if (netPd == null) {
				netPd = ProgressDialog.show(getActivity(), null, "请稍后...");
				netPd.setCancelable(true);
			} else if (!netPd.isShowing())
				netPd.show();
		}

		@Override
		protected Integer doInBackground(Object... params) {
			// rows belongs to this task only, so the background thread never changes the TeamList
			// the adapter is reading.
			return getTeam(rows, mQueryType);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A detached fragment has no activity for toasts or dialogs, so the task stops here.
			if (getActivity() == null) {
				return;
			}
			if (result == 1) {
				ShowToast.showTips(R.drawable.tips_error, "对不起，你还没有专属管家！！",
						getActivity());
			} else if (result == 2) {
				Toast.makeText(getActivity(), "请检查网络连接！", Toast.LENGTH_LONG)
						.show();
			}
			// The rows are appended whatever the result code, so a failed parse can still show the
			// rows read before the error.
			netPd.dismiss();
			TeamList.addAll(rows);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio0:
			setBackground(tv_radio0, tv_radio1);
			// The old rows are removed at once, before the new task starts.
			TeamList.clear();
			mQueryType = "1";
			getEmpServiceTeam();
			break;
		case R.id.radio1:
			setBackground(tv_radio1, tv_radio0);
			TeamList.clear();
			mQueryType = "2";
			getEmpServiceTeam();
			break;
		default:
			break;
		}

	}

	/**
	 * Marks the chosen tab's indicator as selected and the other as unselected.
	 */
	private void setBackground(ImageView tv_yes, ImageView tv_no) {
		tv_yes.setImageResource(R.drawable.paicheng_yes);
		tv_no.setImageResource(R.drawable.paicheng_no);
	}
}
