/*
 * Runs the main tabbed screen: it restarts the chat service, logs in over HTTP if needed, and
 * switches content fragments from four radio-button tabs. onCreate resets XmppServerManager and
 * stops CoreService. It then queues login() on the thread pool, starts the service if not
 * connected, and builds the tabs. The login result goes to mLoginHandler, which retries failures
 * and on success starts the XMPP service. Tab changes go through changeFragment, which keeps the
 * visible fragment in mLastFragment. The find-friend tab and the back key both leave for
 * LyrHomeActivity and finish this activity.
 */
package com.sk.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.ui.LyrHomeActivity;
import com.sk.im.MyApplication;
import com.sk.im.bean.UserEntity;
import com.sk.im.network.BaseNetEngine;
import com.sk.im.network.NetTask;
import com.sk.im.network.engine.LoginNetEngine;
import com.sk.im.network.resultdata.LoginResultData;
import com.sk.im.sp.UserSp;
import com.sk.im.util.DeviceInfoUtil;
import com.sk.im.util.ThreadManager;
import com.sk.im.xmpp.CoreService;
import com.sk.im.xmpp.XmppServerManager;
import com.sk.im.xmpp.listener.AuthStateListener;

/**
 * 登录成功后状态的主activity
 */
public class MainActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener,
		AuthStateListener {

	private RadioButton mWeiXinRb, mAddressRb, mFindFriendRb, mMeRb;

	private WeiXinFragment mWeiXinFragment;
	private AddressFragment mAddressFragment;
	private FindFriendFragment mFindFriendFragment;
	private MeFragment mMeFragment;

	private Fragment mLastFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Constant.gengxin=false;
		// 开启服务
		XmppServerManager.reset();
		// Stopping the service right after the reset means the startService call below starts from
		// a stopped service. Login is queued before that call.
		stopService(new Intent(this, CoreService.class));

		login();
		startService();
		initView(savedInstanceState);

		Log.d("TRoamer", "thread:" + Thread.currentThread().getId());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the visible fragment so initView can restore mLastFragment instead of re-checking
		// the first tab.
		getSupportFragmentManager().putFragment(outState, "mLastFragment", mLastFragment);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Counts failed login attempts. It is never reset, so it covers the whole life of this
	 * activity.
	 */
	private int mLoginTryTime = 0;
	private final static int LOGIN_FAILED = 0;
	private final static int LOGIN_SUCCESS = 1;

	/**
	 * Does nothing once the application is marked logged in. Success needs both result code 1 and
	 * a true return from UserSp.setLoginUser.
	 */
	private void login() {
		if (!MyApplication.getInstance().isLogined) {
			NetTask netTask = new NetTask(this, new LoginNetEngine(Constant.user_name,
					Constant.im_password, DeviceInfoUtil.deviceId, DeviceInfoUtil.versionName), 101);
			netTask.setNetTaskLinstener(new NetTask.NetTaskListener() {

				@Override
				public void onTaskRunSuccessful(int tag, BaseNetEngine netEngine) {

					// A null result, any code other than 1, or a failed save all send
					// LOGIN_FAILED. onTaskRunError and onTaskRunCanceled send nothing, so those
					// failures are never retried.
					LoginResultData data = (LoginResultData) netEngine.getBaseResultData();

					if (data != null) {
						if (data.getResult_code() == 1) {
							// 登陆保存数据
							UserEntity user = new UserEntity();
							user.setUserId(Constant.chat_userId);
							Log.e("kill","kill----->"+Constant.chat_userId);
							user.setUserName(Constant.user_name);
							user.setUserPassword(Constant.im_password);
							user.setUserNickname(data.getUserNickname());
							user.setUserHead(data.getUserHead());
							user.setUserDescription(data.getUserDescription());
							MyApplication.getInstance().isLogined = UserSp
									.getInstance(MainActivity.this).setLoginUser(user);
							if (MyApplication.getInstance().isLogined) {
								mLoginHandler.sendEmptyMessage(LOGIN_SUCCESS);
							} else {
								mLoginHandler.sendEmptyMessage(LOGIN_FAILED);
							}

						} else {
							mLoginHandler.sendEmptyMessage(LOGIN_FAILED);

						}
					} else {
						mLoginHandler.sendEmptyMessage(LOGIN_FAILED);

					}

				}

				@Override
				public void onTaskRunError(int tag) {

				}

				@Override
				public void onTaskRunCanceled(int tag) {

				}
			});
			ThreadManager.getPool().execute(netTask);
		}

	}

	/**
	 * Created with the activity, so messages are handled on the main thread whatever thread ran
	 * the NetTask.
	 */
	private Handler mLoginHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN_FAILED:
				// Trace: the first failure makes it 1 and retries, the second makes it 2 and
				// retries, the third makes it 3 and stops. That is at most three requests.
				mLoginTryTime++;
				if (mLoginTryTime < 3) {
					login();
				}
				break;
			case LOGIN_SUCCESS:
				// 用户信息已保存：马上登录 XMPP（服务第一次检查时可能还没有）
				XmppServerManager.getInstance(MainActivity.this).startService(true);
				break;
			default:
				break;
			}

		}

	};

	private void initView(Bundle savedInstanceState) {
		mWeiXinRb = (RadioButton) findViewById(R.id.main_tab_weixin);
		mAddressRb = (RadioButton) findViewById(R.id.main_tab_address);
		mFindFriendRb = (RadioButton) findViewById(R.id.main_tab_find_friend);
		mMeRb = (RadioButton) findViewById(R.id.main_tab_more);

		mWeiXinRb.setOnCheckedChangeListener(this);
		mAddressRb.setOnCheckedChangeListener(this);
		mFindFriendRb.setOnCheckedChangeListener(this);
		mMeRb.setOnCheckedChangeListener(this);

		// On a fresh start, checking the first tab fires onCheckedChanged, which adds
		// WeiXinFragment. On restore only mLastFragment is read back; the per-tab fields stay null
		// until their tab is selected again.
		if (savedInstanceState == null) {
			mWeiXinRb.setChecked(true);
		} else {
			mLastFragment = getSupportFragmentManager().getFragment(savedInstanceState,
					"mLastFragment");
		}
	}

	private void startService() {
		// isConnenct decides whether CoreService is started. The listener below is registered
		// either way.
		if (!XmppServerManager.isConnenct()) {
			Log.i("roamer", "startService");
			Intent i = new Intent(this, CoreService.class);
			this.startService(i);
		}

		// Registration is best effort: any exception is dropped, and onAuthStateChange does
		// nothing anyway.
		try {
			XmppServerManager.getInstance(this).getSessionManager().addAuthStateChangeListener(this);
		} catch (Exception e) {
		}

	}

	@Override
	public void onAuthStateChange(final int state) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only checked events act. Unchecking the other buttons below fires this listener again
		// with isChecked false, which is ignored, so the calls do not recurse.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.main_tab_weixin:

				if (mWeiXinFragment == null) {
					mWeiXinFragment = new WeiXinFragment();
				}
				changeFragment(this, mWeiXinFragment, null, null);
				mAddressRb.setChecked(false);
				mFindFriendRb.setChecked(false);
				mMeRb.setChecked(false);
				break;
			case R.id.main_tab_address:
				if (mAddressFragment == null) {
					mAddressFragment = new AddressFragment();
				}
				changeFragment(this, mAddressFragment, null, null);
				mWeiXinRb.setChecked(false);
				mFindFriendRb.setChecked(false);
				mMeRb.setChecked(false);
				break;
			case R.id.main_tab_find_friend:
				// This tab shows no fragment. It opens LyrHomeActivity with GET_INTO set to 0, the
				// same as the back key, and finishes, so mFindFriendFragment is never created
				// here.
				Constant.GET_INTO=0;
				startActivity(new Intent(this, LyrHomeActivity.class));
				this.finish();
				break;
			case R.id.main_tab_more:
				if (mMeFragment == null) {
					mMeFragment = new MeFragment();
				}
				changeFragment(this, mMeFragment, null, null);
				mWeiXinRb.setChecked(false);
				mAddressRb.setChecked(false);
				mFindFriendRb.setChecked(false);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 切换fragment
	 * 
	 * @param activity
	 * @param addFragment要添加的fragment
	 * @param tag
	 * @param removeFragment要移除fragment的fragment
	 */
	private void changeFragment(FragmentActivity activity, Fragment addFragment, String tag,
			Fragment removeFragment) {
		// If addFragment is already visible, nothing is done. The old fragment is detached, not
		// removed, so it stays in the manager. Example: going from the chat tab to the address tab
		// detaches the first and adds the second. Going back finds the first fragment still added
		// and detached, so it is attached again.
		final FragmentManager fragmentManager = activity.getSupportFragmentManager();
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// 当前fragment不是现实的fragment，才添加
		if (mLastFragment != addFragment) {

			if (mLastFragment != null && mLastFragment != addFragment) {
				fragmentTransaction.detach(mLastFragment);
			}
			if (removeFragment != null) {
				fragmentTransaction.remove(removeFragment);
			}

			if (addFragment != null) {
				if (!addFragment.isAdded()) {
					fragmentTransaction.add(R.id.fragment_content, addFragment, tag);
				}

				if (addFragment.isDetached()) {
					fragmentTransaction.attach(addFragment);
				}

				mLastFragment = addFragment;
				// Commits only when addFragment is non-null, so a remove alone is never committed.
				// Allowing state loss lets a tab switch after onSaveInstanceState still go
				// through. Every call here passes a null tag and a null removeFragment.
				fragmentTransaction.commitAllowingStateLoss();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu and back are consumed by returning true. Menu does nothing, and back opens
		// LyrHomeActivity instead of the default finish.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			Constant.GET_INTO=0;
			startActivity(new Intent(MainActivity.this, LyrHomeActivity.class));
			MainActivity.this.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}

		// Returning true for menu and back stops the default handling.
		return true;
	}
}
