/*
 * Keeps one Smack TCP connection per app as a lazily created singleton and keeps it logged in with
 * the credentials stored in UserSp. The constructor requires TLS, allows reconnection, sends no
 * presence at login and creates the session manager. startService runs a timer that, every 10 s
 * and while holding this object's lock, stamps lastUpdateTime and connects and logs in when
 * needed, reporting NOT, ING and SUCCESS through the session manager. disConnectionXmpp stops
 * those attempts until canReConnect is called, and reset tears everything down so the next
 * getInstance builds a fresh connection.
 */
package com.sk.im.xmpp;

import android.content.Context;
import android.util.Log;

import com.sk.im.sp.UserSp;
import com.sk.im.util.SystemUtil;
import com.sk.im.xmpp.listener.AuthStateListener;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.security.sasl.SaslException;
import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.packet.Presence;

public final class XmppServerManager
{
	private Context mContext;
	// Smack 核心连接对象
	private XMPPConnection mXmppConnection;
	// Smack 连接配置对象
	private ConnectionConfiguration mXmppConfig;
	// 用来管理功能的类
	private XmppSessionManager mSessionManager = null;
	/**
	 * Checked by every timer tick. disConnectionXmpp clears it and canReConnect sets it again.
	 */
	private boolean mReConnectEnable = true;
	/**
	 * Replaced on each startService. ExitService and reset cancel it.
	 */
	private Timer timer = null;

	/**
	 * Starts at construction time, so serviceIsRunning returns true for the first 20 s even before
	 * any tick has run.
	 */
	private long lastUpdateTime = System.currentTimeMillis();

	/**
	 * Only holds the flag passed to startService, for runService() to return. The tick never reads
	 * it.
	 */
	private boolean runService = false;

	/**
	 * Created by getInstance and set back to null only by reset.
	 */
	private static XmppServerManager instance = null;

	/**
	 * The tick sets it back to 0 after each successful login.
	 */
	private int tryTimes = 0; // 登录尝试次数

	/**
	 * 私有构造
	 * 
	 * @param Context
	 */
	private XmppServerManager(Context Context)
	{
		// Smack's Android setup runs before any configuration or connection object is created.
		mContext = Context;
		// 初始化xmpp连接参数
		SmackAndroid.init(mContext);
		// 如果是局域网应用，可以传入服务器地址
		mXmppConfig = new ConnectionConfiguration(
				"im.example", 5222);
		// 要求使用TLS加密连接
		mXmppConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		// 关闭压缩
		mXmppConfig.setCompressionEnabled(false);
		// 开启debug模式
		mXmppConfig.setDebuggerEnabled(true);
		// 开启重连
		mXmppConfig.setReconnectionAllowed(true);
		// 登录时不发初始出席：initialize 注册好监听后再上线，离线消息才收得到
		mXmppConfig.setSendPresence(false);
		// Built once per instance. Only reset drops it.
		mXmppConnection = new XMPPTCPConnection(mXmppConfig);
		mXmppConnection.addConnectionListener(new AbstractConnectionListener() {
			@Override
			public void authenticated(XMPPConnection arg0) {

				super.authenticated(arg0);
				android.util.Log.d("roamer","authenticated");
			}
		} );
		// 创建时创建XmppSessionManager
		mSessionManager =  XmppSessionManager.getInstance(this);
	}

	/**
	 * Does nothing when no instance exists.
	 */
	public static void disConnection()
	{

		if(instance!=null){
			instance.disConnectionXmpp();
		}
	}

	/**
	 * The next timer tick resumes connecting, as long as there is network.
	 */
	public static void canReConnect(){
		if(instance!=null){
			instance.mReConnectEnable = true;
		}
	}

	/**
	 * Sends nothing unless the connection is both connected and authenticated. A
	 * NotConnectedException is printed, not thrown.
	 */
	public void presenceOnline(){
		if(mXmppConnection.isConnected()&&mXmppConnection.isAuthenticated()) {
			Presence presence = new Presence(Presence.Type.available);
			try {
				mXmppConnection.sendPacket(presence);
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			}
		}
	}

	public void presenceOffline(){
		if(mXmppConnection.isConnected()&&mXmppConnection.isAuthenticated()) {
			Presence presence = new Presence(Presence.Type.unavailable);
			try {
				mXmppConnection.sendPacket(presence);
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unavailable presence goes out before the stream closes. The gate is cleared even when
	 * disconnect throws, so the timer stops reconnecting either way.
	 */
	public void disConnectionXmpp()
	{
		try {

			if(mXmppConnection.isConnected()){
				presenceOffline();
				mXmppConnection.disconnect();//断开连接
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		mReConnectEnable = false;
	}

	/**
	 * Keeps the instance and its connection, so a later startService can reuse them.
	 */
	public static void ExitService()
	{
		disConnection();
		if(instance!=null){
			if(instance.timer!=null){
				instance.timer.cancel();
			}
		}
	}

	/**
	 * Cancels the timer first so that no tick runs against a connection that is being discarded.
	 */
	public static void reset(){
		if(instance!=null){

			if(instance.timer!=null){
				instance.timer.cancel();
				instance.timer = null;
			}

			if(instance.mXmppConnection!=null) {
				try {

					if (instance.mXmppConnection.isConnected()) {
						instance.presenceOffline();
						instance.mXmppConnection.disconnect();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				instance.mXmppConnection = null;
			}
			// The session manager is reset too, so it is not left bound to the dropped instance.
			XmppSessionManager.reset();
			instance = null;
		}
	}

	public static boolean isConnenct(){

		// Returns false when no instance exists.
		return instance!=null&&instance.mXmppConnection.isConnected()&&instance.mXmppConnection.isAuthenticated();
	}

	public Context getContext(){
		return mContext;
	}

	/**
	 * 获取管理对象
	 * 
	 * @return
	 */
	public XmppSessionManager getSessionManager()
	{
		return mSessionManager;
	}

	/**
	 * 获取实例
	 */
	public static  XmppServerManager getInstance(Context context)
	{
		if(instance == null) {
			instance = new XmppServerManager(context);
		}
		return instance;
	}

	public boolean serviceIsRunning(){
		
		// Ticks come every 10 s, so one missed tick is tolerated. For example, with the last tick
		// at time t, the result is true at t+15 s and false at t+25 s.
		return System.currentTimeMillis() - lastUpdateTime < 20000;
	}
	
	public boolean runService(){
		
		return runService;
	}


	/**
	 * 创建连接
	 */
	public void startService(boolean hasService)
	{
		Log.i("roamer", "XmppServerManager------------start");
		// Cancelling the old timer ensures that repeated calls leave only one tick loop.
		if(timer!=null){
			timer.cancel();
		}
		runService = hasService;
		timer = new Timer();
		// The first tick runs at once (delay 0), then every 10,000 ms, within serviceIsRunning's 20 s window.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// 服务的计时器和登录成功后重启的计时器不能同时连接
				synchronized (XmppServerManager.this) {
				// The stamp comes before the network and gate checks, so serviceIsRunning stays
				// true while the device is offline or reconnecting is disabled.
				lastUpdateTime = System.currentTimeMillis();
				boolean hasNet = false;
				hasNet = SystemUtil.hasNet(mContext);
				if(hasNet&&mReConnectEnable){
					// 第一次登陆的时候，吧当前状态置为ing
					if (!mXmppConnection.isConnected()
							|| !mXmppConnection.isAuthenticated()){
						// 用户名和密码都不能为空
						String userId = UserSp.getInstance(mContext)
								.getUserId(null);
						String password = UserSp.getInstance(mContext)
								.getUserPassword(null);
						android.util.Log.d("roamer","userId:"+userId);
						// When either lookup returns null, the tick makes no attempt and sends no
						// state.
						if (userId != null
								&& password != null
								) {

							// ING is sent before every attempt, including each retry after a
							// failed one.
							mSessionManager
									.notifyAuthStateChange(AuthStateListener.AUTH_STATE_ING);
							if (!mXmppConnection.isConnected()) {

								try {
                                    Log.e("kill","start connected xmpp");
									// A failure is only logged. isConnected below decides what
									// happens next.
									mXmppConnection.connect();
								} catch (XMPPException e) {
                                    Log.e("kill",e.toString());
									e.printStackTrace();
								} catch (NullPointerException e) {
                                    Log.e("kill",e.toString());
									e.printStackTrace();
								} catch (IllegalStateException e) {
                                    Log.e("kill",e.toString());
									e.printStackTrace();
								} catch (SmackException e) {
                                    Log.e("kill",e.toString());
									e.printStackTrace();
								} catch (IOException e) {
                                    Log.e("kill",e.toString());
									e.printStackTrace();
								}
							}

							if (mXmppConnection.isConnected()) {
                                android.util.Log.d("roamer","start Authenticated xmpp");
								if (!mXmppConnection.isAuthenticated()) {

									try {
										// If login throws, the exception is printed and no state
										// is sent. The next tick tries again, starting with ING.
										mXmppConnection.login(
												String.valueOf(userId),
												password);
										// Runs after login and before SUCCESS is reported, so
										// listeners see SUCCESS only once the session is set up.
										mSessionManager.initialize();

										mSessionManager
												.notifyAuthStateChange(AuthStateListener.AUTH_STATE_SUCCESS);


										tryTimes = 0; // 登录成功了
										Log.i("roamer", "xmppConnection.login------------succ");
									} catch (XMPPException e) {
										e.printStackTrace();
									} catch (NullPointerException e) {
										e.printStackTrace();
									} catch (IllegalStateException e) {
										e.printStackTrace();
									} catch (SaslException e) {
										e.printStackTrace();
									} catch (SmackException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
								} else {
									mSessionManager
											.notifyAuthStateChange(AuthStateListener.AUTH_STATE_SUCCESS);
								}
							} else {
								// Reached only when connect did not succeed.
								mSessionManager
										.notifyAuthStateChange(AuthStateListener.AUTH_STATE_NOT);
							}
						}
					} 
				}
				}
			}
		}, 0, 10000);
	}
	
	/**
	 * After reset has run, an instance reference kept from before returns null here.
	 */
	public XMPPConnection getXmppConnection(){
		return mXmppConnection;
	}
}
