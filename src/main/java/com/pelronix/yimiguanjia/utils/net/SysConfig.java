package com.pelronix.yimiguanjia.utils.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.ui.HomeHelpWeb;
import com.pelronix.yimiguanjia.utils.Md5;

import java.util.Date;
import java.util.Map;

/**
 * Every member is static, so callers use the class by name and the non-final fields act as
 * process-wide settings that any code can change.
 */
public class SysConfig {

	/**
	 * Holds the same text as the shop_default_AddressInfo action constant further down, so either
	 * name yields the same action string.
	 */
	public static final String DAFAULTADDRESS = "shop_default_AddressInfo";

	public static final String DEAULTLIST = "default_ServiceOrderAdd";

	/**
	 * Static and unset, so both stay null until other code assigns them.
	 */
	public static String mAddressLine;
	public static String mLocality;
	public static final String scheme = "http";
	public static int userSessionId = -1;
	//图片路径
	public static final String IMGURL ="http://www.butler.example/";
	/**
	 * Shared wording for a failed network request; unlike the address fields below it is final and
	 * cannot be reassigned.
	 */
	public static final String errorRequest = "亲，网络可能出问题啦";
	public static String ip = "www.butler.example/app/phoneapi.php";
	/**
	 * Full URL that already includes the scheme and the script, used as-is by
	 * steward_service_evaluate, steward_service_evaluate_save, evaluation_system and
	 * service_order_log; changing ip does not affect those four.
	 */
	public static String innerUrl = "http://www.butler.example/app/steward.php";
	/**
	 * Ends in a slash because bmmanage_registrationform appends a script name directly to it;
	 * removing the slash would merge the two path parts.
	 */
	public static String extFuncWebUrl = "http://www.butler.example/app/web/";
	/**
	 * Read only by methods that sign themselves; in every builder that declares a terminal
	 * parameter, Java scoping lets that parameter hide this field, so the caller's value is sent
	 * instead.
	 */
	public static String terminal = "1";

	/**
	 * Builds a signed URL for a server page and opens it in HomeHelpWeb. purl is a path under the
	 * site root and must not already hold a query, because this method adds its own "?action=".
	 * ptitle travels as the distitle extra and becomes the screen's title.
	 */
	public static void call_myHtmlFunc(String ptitle,String purl,String paction,Context context){
		// A single clock reading feeds both encrypted and timestamp, so the two always describe
		// the same millisecond; reading the clock twice could let them disagree.
		long times = new Date().getTime();
		// encrypted is computed by Md5.getEncrypted from the same text that is sent as timestamp.
		String encrypted = Md5.getEncrypted(Md5.LongOrString(times));
		String timestamp = Md5.LongOrString(times);
		// For purl "a/b.php" and paction "list" the tail is
		// "a/b.php?action=list&encrypted=E&timestamp=T&terminal=<terminal>&uid=S&sessionId=S&role=R",
		// where S and R are read from Constant at this moment; uid and sessionId both carry the
		// session id.
		String urlstr = "http://www.butler.example/" + purl+"?action="+paction+"&encrypted="+encrypted+"&timestamp="+timestamp+"&terminal="+terminal+"&uid="+Constant.sessionId+"&sessionId="+Constant.sessionId+"&role="+Constant.role;
		Log.i("demo webview test", "HTML地址: "+urlstr);
		Intent myAct = new Intent(context, HomeHelpWeb.class);
		myAct.putExtra("url", urlstr);
		// The flags are passed as the string "1", not as booleans, so the receiving screen has to
		// read them with a string getter.
		myAct.putExtra("gone", "1");
		myAct.putExtra("is_change_title", "1");
		myAct.putExtra("distitle", ptitle);
		context.startActivity(myAct);
	}
	
	/**
	 * Returns a signed page URL instead of opening one. Unlike call_myHtmlFunc it adds no
	 * "?action=", so purl must already contain the "?" and its first parameter, because every pair
	 * added here begins with "&".
	 */
	public static String get_myHtmlFunc(String purl,String para_user){
		long times = new Date().getTime();
		String encrypted = Md5.getEncrypted(Md5.LongOrString(times));
		String timestamp = Md5.LongOrString(times);
		// para_user names the key that receives the session id, so the id is sent twice. For purl
		// "x.php?id=5" and para_user "vid" the tail becomes
		// "x.php?id=5&encrypted=E&timestamp=T&terminal=<terminal>&vid=S&sessionId=S&role=R".
		String urlstr = "http://www.butler.example/" + purl+"&encrypted="+encrypted+"&timestamp="+timestamp+"&terminal="+terminal+"&"+para_user+"="+Constant.sessionId+"&sessionId="+Constant.sessionId+"&role="+Constant.role;
		return urlstr;
	}
	
	// 用户注册验证本地手机短信码接口
	public static String REGIST_CODE = "user_Regfirst";

	// 用户注册验证远程短信码接口
	public static String REGIST_NEXT = "user_RegNext";

	// 用户注册设置密码接口
	public static String REGIST_SET_PWD = "user_SetPwd";

	// 用戶登录接口
	public static String USER_LOGIN = "user_Login";

	// 用户找回密码第一步接口
	public static String USER_FIND_PWD_FIRST = "user_FindPwdFirst";

	// 用户找回密码第二步接口
	public static String USER_FIND_PWD_NEXT = "user_FindPwdNext";

	// 用户找回密码第三步接口
	public static String USER_FIND_PWD_LAST = "user_FindPwdLast";

	// 修改密码接口
	public static String USER_UPDATE_PWD = "user_UpdatePwd";

	// 获取个人信息接口
	public static String USER_INFORMATION = "user_Information";

	// 获取首页banner地址接口
	public static String SHOW_BANNER = "show_Banner";

	// 获取服务项目分类接口
	public static String SHOW_SERVICE_ITEM_LIST = "show_ServiceItemList";

	// 获取单个服务项目内容接口
	public static String SHOW_SERVICE_ITEM_CONTENT = "show_ServiceItemContent";

	// 提交服务订单接口
	public static String SHOW_SERVICE_ORDER_SUBMIT = "show_ServiceOrderSubmit";

	// 可预订服务列表接口
	public static String SALES_SERVICE_ORDER_LIST = "sales_ServiceOrderList";
	
	// 可预订服务列表接口
	public static String sales_ServiceOrderListForSteward = "sales_ServiceOrderListForSteward";

	// 服务订单详情
	public static String SALES_SERVICE_ORDER_INFO = "sales_ServiceOrderInfo";

	// 提交订单
	public static String SALES_SERVICE_ORDER_SAVE = "sales_ServiceOrderSave";

	// 提交用户个人信息
	public static String USER_UPDATE_INFO = "user_UpdateInfo";

	// 管家匹配
	public static String match_steward = "user_match_steward";
	// 来自管家的服务评价
	public static String USER_SERVICE_EVALUATE = "user_ServiceEvaluate";
	
	/**
	 * A method with the same name further down builds its URL on innerUrl rather than on ip.
	 */
	public static String steward_service_evaluate = "steward_service_evaluate";
	
	
	// 我的消息列表
	public static String USER_MESSAGE_LIST = "user_MessageList";

	// 新闻列表
	public static String MORE_NEWS_LIST = "more_NewsList";

	// 我的评价
	public static String SALES_SERVICE_EVALUATE_SAVE = "sales_ServiceEvaluateSave";

	// 意见与投诉
	public static String MORE_COMPLAINT_SUGGESTION = "more_ComplaintSuggestion";

	// 软件自动更新
	public static String MORE_NEW_VERSION = "updateVersion";
	
	// 获取管家
	public static String EMP_SERVICE_TEAM = "emp_ServiceTeam";

	// 管家结果
	public static String sales_ServiceEmpInfo = "sales_ServiceEmpInfo";

	// 浏览团队列表
	public static String EMP_SERVICE_TEAM_LIST = "emp_ServiceTeamList";

	// 介绍服务员
	public static String EMP_INTRODUCE = "emp_Introduce";

	// 查询员工评价
	public static String emp_ServiceEmpEvaluationQuery = "emp_ServiceEmpEvaluationQuery";
	// 员工评价
	public static String EMP_SERVICE_EMP_EVALUATION = "emp_ServiceEmpEvaluation";

	// 我的积分
	public static String USER_VIP_SCORE = "user_VipScore";

	// 获取所有分类文章
	public static String show_Article = "show_Article";

	// 积分规则
	public static String USER_VIP_SCORE_RULE = "user_VipScoreRule";

	// 消息内容
	public static String USER_MESSAG_INFO = "user_MessageInfo";

	// 管家已排期
	public static String STEWARD_SCHEDULED = "steward_Scheduled";

	// 可预定服务列表
	public static String SALES_SERVICE_ORDER_LIST_FOR_STEWARD = "sales_ServiceOrderListForSteward";

	// 管家未排期
	public static String STEWARD_NO_SCHEDULE = "steward_NoSchedule";
	
	// 管家已连接中排期
	public static String STEWARD_RUN_SCHEDULE = "steward_RunSchedule";

	// 管家指派人员
	public static String STEWARD_PERSONNEL_ASSIGNMENT = "steward_PersonnelAssignment";

	// 学院介绍
	public static String SHOW_SCHOOL_INTRODUCE = "show_SchoolIntroduce";

	// 商品首页广告
	public static String SHOP_HOME_PAGE_CLASS = "shop_HomePageClass";

	// 首页图片
	public static String SHOP_HOME_PAGE_SHOW = "shop_HomePageShow";

	// 获取商品列表
	public static String SHOP_HOME_PAGE_LIST = "shop_HomePageList";

	// 商品购买
	public static String SHOP_GOODS_BUY = "shop_GoodsBuy";

	// 推荐商品列表
	public static String SHOP_RECOMMEND_GOODS_LIST = "shop_RecommendGoodsList";

	// 获取左右滑动商品列表
	public static String SHOP_FIND_SHOW_LIST = "shop_FindShowList";

	// 商品评论列表
	public static String SHOP_GOODS_EVALUAT = "shop_GoodsEvaluat";

	// 获取商品属性
	public static String SHOP_GOODS_ATTRIBUTE = "shop_GoodsAttribute";

	// 获取筛选的信息
	public static String SHOP_FILTRATE_GOODS_CONDITION = "shop_FiltrateGoodsCondition";

	// 根据条件进行筛选
	public static String SHOP_SELECT_GOODS_CONDITION = "shop_SelectGoodsCondition";

	// 商品详情
	public static String SHOW_GOODS_INFO = "show_GoodsInfo";

	// 商品确认订单
	public static String SHOP_CONFIRMATION_ORDER = "shop_ConfirmationOrder";

	// 店铺信息
	public static String SHOP_MENDIANPIPEI = "shop_matchingDoorInformation";
	// 店铺信息
	public static String SHOP_MENDIANPIPEI1 = "shop_goodsDoorStore";

	// 地址信息
	public static String SHOP_ADDRESS_INFO = "shop_AddressInfo";

	// 添加收货地址
	public static String SHOP_ADD_ADDRESS = "shop_AddAddress";

	// 删除收货地址
	public static String SHOP_DELETE_ADDRESS = "shop_DeleteAddress";

	// 修改收货地址
	public static String SHOP_MODIFY_ADDRESS = "shop_ModifyAddress";

	// 读取地址信息
	public static String SHOP_READADDRESSINFO = "shop_ReadAddressInfo";

	// 默认地址
	public static String shop_default_AddressInfo = "shop_default_AddressInfo";

	// 提交评论接口
	public static String SHOP_GOODS_EVALUATION_SUBMIT = "shop_GoodsEvaluationSubmit";

	// 获取购物车商品列表
	public static String SHOP_GET_CARTGOODS = "shop_CartGoodsList";

	// 购物车提交商品数据到服务器接口
	public static String SHOP_CART_SUBMIT = "shop_CartSubmit";

	// 删除购物车商品 
	public static String SHOP_CART_GOODS_DELETE = "shop_CartGoodsDelete";

	// 提交修改购物车商品  
	public static String SHOP_CART_GOODS_ADD = "shop_CartGoodsAdd";

	// 获取购物车数量
	public static String SHOP_CART_GOODS_NUM = "shop_CartGoodsNum";

	// 我的购物信息订单管理更多接口
	public static String SHOP_MY_ORDER_LIST = "shop_MyOrderList";

	// 获取订单详情
	public static String SHOP_MY_ORDER_INFO = "shop_MyOrderInfo";

	// 删除订单
	public static String SHOP_MY_ORDER_DELETE = "shop_MyOrderDelete";

	// 获取地区列表 
	public static String BASIC_AREA_DATA = "basic_AreaData";
	
	// 获取地区列表 
	public static String BASIC_AREA_DATA_SHI = "basic_cityData";
	
	// 获取地区列表 
		public static String BASIC_AREA_DATA_QU = "basic_countyData";

	// 检测支付状态
	public static String SHOP_PAY_TYPE = "shop_PayType";

	// 消息详情接口
	public static String SHOW_NEWS_INFO = "show_NewsInfo";

	// 我的订单列表
	public static String SHOW_MY_ORDER_LIST = "shop_MyOrderList";

	// 获取订单详情
	public static String SHOW_MY_ORDER_INFO = "shop_MyOrderInfo";

	// 删除订单
	public static String SHOW_MY_ORDER_DELETE = "shop_MyOrderDelete";

	// 确认收货接口
	public static String shop_ConfirmReceiveGoods = "shop_ConfirmReceiveGoods";

	// 获取所有分类文章
	public static String SHOW_ARTICLE = "show_Article";

	// 新增服务订单接口
	public static String sales_ServiceOrderAdd = "sales_ServiceOrderAdd";

	// 通过 卡号/手机号/业主姓名 进行查询是否有此人
	public static String sales_QueryVipInfo = "sales_QueryVipInfo";

	// 通过手机号查询 租户新信息
	public static String sales_QueryVipTenement = "sales_QueryVipTenement";

	// 服务订单评价
	public static String sales_ServiceEvaluateSave = "sales_ServiceEvaluateSave";
	
	// 服务订单评价
	public static String steward_service_evaluate_save = "steward_service_evaluate_save";

	// 卡号反馈
	public static String user_cardsrecord = "user_cardsrecord";

	// 会员信息统计接口
	public static String Statistical_data = "Statistical_data";

	// 会员离线数据接口
	public static String offline_user_data = "offline_user_data";

	// 新版本验证
	public static String more_NewVersion = "more_NewVersion";

	// 退出
	public static String user_logout = "user_Logout";

	// 服务人员信息
	public static String sales_ServiceShowEmpInfo = "sales_ServiceShowEmpInfo";
	
	/**
	 * Action used by ServiceShowEmpInfoHtml, which passes it to getSIEmpInfourl together with a
	 * signing pair it computes itself.
	 */
	public static String sales_ServiceShowEmpInfoHtml = "sales_ServiceShowEmpInfoHtml";

	public static String sales_callme = "sales_callme";

	public static String GETMENDIANLIST = "shop_getDoorList";
	public static String GETXIAOQULIST = "shop_getCommunityList";

	// 运费请求的URL
	public static String YUNFEI = "http://www.butler.example/configparameters/carriage.php";

	/**
	 * 用户注册验证本地手机短信码接口
	 * 
	 * @return
	 */
	public static String getRegistCode(String action, String encrypted,
			String timestamp, String terminal, String tel) {
		// Shows the pattern most builders share: "?action=" opens the query and every later pair
		// starts with "&". Values are appended exactly as given, so tel "123" appears as
		// "&tel=123" and a null tel appears as the text "null".
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&tel=" + tel;
		return url;
	}

	/**
	 * 用户注册验证远程短信码接口
	 * 
	 * @return
	 */
	public static String getRegistNext(String action, String encrypted,
			String timestamp, String terminal, String tel, String code) {
		// Same shape as getRegistCode with the received code added at the end; both tel and code
		// go in unchanged.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&tel=" + tel + "&code=" + code;
		return url;
	}

	/**
	 * 用户注册设置密码接口
	 * 
	 * @return
	 */
	public static String SettingPwd(String action, String encrypted,
			String timestamp, String terminal, String tel, String password,
			String jpushid) {
		String url;
		// Only a null jpushid removes the jpushid pair; any other value, including an empty
		// string, is sent. The other arguments are always written, as "null" when they are null.
		if (jpushid != null) {
			url = "http://" + ip + "?action=" + action + "&encrypted="
					+ encrypted + "&timestamp=" + timestamp + "&terminal="
					+ terminal + "&tel=" + tel + "&password=" + password
					+ "&jpushid=" + jpushid;
		} else {
			url = "http://" + ip + "?action=" + action + "&encrypted="
					+ encrypted + "&timestamp=" + timestamp + "&terminal="
					+ terminal + "&tel=" + tel + "&password=" + password;
		}
		return url;
	}

	/**
	 * 获取单个服务项目内容接口
	 * 
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param serviceID
	 *            服务项目ID
	 * @return
	 */
	public static String serviceItem(String action, String encrypted,
			String timestamp, String terminal, int serviceID) {
		// serviceID is an int, so it is always written as a decimal number. uid and sessionId come
		// from Constant.sessionId, not from a parameter, so the result reflects the session set at
		// the moment of the call.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&serviceId=" + serviceID + "&uid="
				+ Constant.sessionId + "&sessionId=" + Constant.sessionId
				+ "&role=" + Constant.role;
		return url;
	}

	/**
	 * 获取全国所有城市
	 * 
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @return
	 */
	public static String city(String action, String encrypted, String timestamp,
			String terminal) {
		// Carries only the signing pair and terminal; no session or id is sent.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal;
		return url;
	}

	/**
	 * 获取全国所有市
	 * 
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param provinceId
	 *            省份ID
	 * @return
	 */
	public static String shi(String action, String encrypted, String timestamp,
			String terminal, long provinceId) {
		// provinceId is a long and is written in decimal, for example 110000 becomes
		// "&provinceId=110000".
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&provinceId=" + provinceId;
		return url;
	}

	/**
	 * 获取全国所有区
	 * 
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param cityId
	 *            城市ID
	 * @return
	 */
	public static String qu(String action, String encrypted, String timestamp,
			String terminal, long cityId) {
		// Same shape as shi, with cityId in place of provinceId.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&cityId=" + cityId;
		return url;
	}

	/**
	 * 用戶登录接口
	 * 
	 * @param userName
	 * @param password
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @return
	 */
	public static String login(String action, String encrypted,
			String timestamp, String terminal, String userName,
			String password, String jpushid, String region_name,
			String region_address) {
		String url;
		// Same null rule as SettingPwd: only a null jpushid drops its pair. region_name and
		// region_address are always appended, as "null" when null.
		if (jpushid != null) {
			url = "http://" + ip + "?action=" + action + "&encrypted="
					+ encrypted + "&timestamp=" + timestamp + "&terminal="
					+ terminal + "&userName=" + userName + "&password="
					+ password + "&jpushid=" + jpushid + "&region_name="
					+ region_name + "&region_address=" + region_address;
		} else {
			url = "http://" + ip + "?action=" + action + "&encrypted="
					+ encrypted + "&timestamp=" + timestamp + "&terminal="
					+ terminal + "&userName=" + userName + "&password="
					+ password + "&region_name=" + region_name
					+ "&region_address=" + region_address;
		}

		return url;
	}
	
	//比较版本号的大小  
	// version  为版本号
	public static String newVersion(String action, String encrypted,
			String timestamp, String terminal, String version) {
		// Sends an empty stewardId pair ("stewardId=" with no value) ahead of the signing pair;
		// version is passed through unchanged.
		String url = "http://" + ip + "?action=" + action + "&stewardId=&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&version=" + version;
		return url;

	}

	/**
	 * 修改密码接口
	 * 
	 * @param sessionId
	 * @param newpassword
	 * @param password
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @return
	 */
	public static String user_UpdatePwd(String action, String encrypted,
			String timestamp, String terminal, String sessionId,
			String newpassword, String password) {
		// The session comes from the sessionId parameter, but role is read from Constant.role,
		// whereas user_Information takes role as an argument.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&newpassword=" + newpassword + "&password="
				+ password + "&sessionId=" + sessionId + "&role=" + Constant.role;
		return url;
	}

	/**
	 * 获取个人信息接口
	 * 
	 * @param sessionId
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @return
	 */
	public static String user_Information(String action, String encrypted,
			String timestamp, String terminal, String sessionId,
			int role) {

		// role is an int parameter here and is written as its decimal value next to the caller's
		// sessionId.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId + "&role=" + role;
		return url;
	}

	/**
	 * 提交服务订单接口
	 * 
	 * @param realName
	 *            姓名
	 * @param mobile
	 *            手机号
	 * @param projectID
	 *            服务项目ID
	 * @param submitTime
	 *            提交日期
	 * @param propertySize
	 *            面积
	 * @param seviceAddrFamily
	 *            家庭地址
	 * @param seviceRequire
	 *            服务要求
	 * @param areaIdStr
	 *            地区编号
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @return
	 */
	public static String submit(String action, String encrypted,
			String timestamp, String terminal, String realName, String mobile,
			String projectID, String submitTime, String propertySize,
			String seviceAddrFamily, String seviceRequire, String areaIdStr,
			String id_Vip, String sessionId) {
		// Every form field is placed straight into the query in parameter order, and none is
		// optional; a null field is sent as "null".
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&realName=" + realName + "&mobile=" + mobile
				+ "&projectID=" + projectID + "&submitTime=" + submitTime
				+ "&propertySize=" + propertySize + "&seviceAddrFamily="
				+ seviceAddrFamily + "&seviceRequire=" + seviceRequire
				+ "&areaIdStr=" + areaIdStr + "&id_Vip=" + id_Vip
				+ "&sessionId=" + sessionId;
		return url;
	}

	/**
	 * 提交服务订单接口
	 *
	 * @return
	 */
	public static String submit_role(String action,
			String encrypted,
			String timestamp,
			String terminal,
			String vipName,
			String vipPhone,
			String id_User,
			String serviceItem,
			long needServiceTime,
			String AreaID,
			String addressInfo,
			String seviceRequire,
			String tenementAreaSize,
			String id_Vip,
			String sessionId, String tenement_name, String sp_method, String sp_number, String sp_price, String sm_method, String sm_prepaid) {
		// needServiceTime is a long and appears as a number, while every other field is a string
		// copied as-is; the key order follows the parameter list.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&vipName=" + vipName + "&vipPhone=" + vipPhone
				+ "&id_User=" + id_User + "&serviceItem=" + serviceItem
				+ "&needServiceTime=" + needServiceTime + "&AreaID=" + AreaID
				+ "&addressInfo=" + addressInfo + "&seviceRequire=" + seviceRequire
				+ "&tenementAreaSize=" + tenementAreaSize + "&id_Vip=" + id_Vip
				+ "&sessionId=" + sessionId + "&tenement_name=" + tenement_name
				+ "&sp_method=" + sp_method + "&sp_number=" + sp_number
				+ "&sp_price=" + sp_price + "&sm_method=" + sm_method
				+ "&sm_prepaid=" + sm_prepaid;
		return url;
	}

	/**
	 * 提交用户更新个人信息
	 * 
	 * @param action
	 * @param sessionId
	 * @param Id_Vip
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @return
	 */
	public static String update_Information(String action, String sessionId,
			String Id_Vip, String encrypted, String timestamp, String terminal) {
		// Places id_Vip and sessionId ahead of the signing pair, unlike most builders; the order
		// of pairs does not change which key holds which value. role comes from Constant.
		String url = "http://" + ip + "?action=" + action + "&id_Vip=" + Id_Vip
				+ "&sessionId=" + sessionId + "&encrypted=" + encrypted
				+ "&timestamp=" + timestamp + "&terminal=" + terminal + "&role=" + Constant.role;
		return url;
	}

	/**
	 * 管家匹配
	 * 
	 * @param action
	 * @param sessionId
	 * @param Id_Vip
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @return
	 */
	public static String match_steward_func(String action, String sessionId,
			String Id_Vip, String encrypted, String timestamp, String terminal, String ste_name) {
		// ste_name is sent under the key name, not ste_name, and no role is added.
		String url = "http://" + ip + "?action=" + action + "&id_Vip=" + Id_Vip
				+ "&sessionId=" + sessionId + "&encrypted=" + encrypted
				+ "&timestamp=" + timestamp + "&terminal=" + terminal + "&name=" + ste_name;
		return url;
	}

	/**
	 * 控制消息
	 */
	public static String more_NewsList(String action, int queryType,
			int pageNo, int pagesize, String encrypted, String timestamp,
			String terminal, String id_Vip) {
		// pageNo and pagesize are ints written as numbers, so pageNo 2 with pagesize 10 gives
		// "&pageNo=2&pagesize=10".
		String url = "http://" + ip + "?action=" + action + "&queryType="
				+ queryType + "&pageNo=" + pageNo + "&pagesize=" + pagesize
				+ "&encrypted=" + encrypted + "&timestamp=" + timestamp
				+ "&terminal=" + terminal + "&id_Vip=" + id_Vip;
		return url;
	}

	/**
	 * 控制服务团队
	 */
	public static String emp_ServiceTeamList(String action, int queryType,
			String encrypted, String timestamp, String terminal,
			String sessionId, String id_Ste, int id_Vip) {
		// id_Vip is an int here and is turned into text with String.valueOf. The overload of the
		// same name further down has seven string parameters and sends no id_Vip, so the argument
		// count decides which one Java calls.
		String url = "http://" + ip + "?action=" + action + "&queryType="
				+ queryType + "&sessionId=" + sessionId + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&id_Ste=" + id_Ste + "&id_Vip="
				+ String.valueOf(id_Vip);
		return url;
	}

	
	/**
	 * 管家指派人员控制
	 * 
	 * @return
	 */
	public static String steward_PersonnelAssignment(String action,
			String encrypted, String timestamp, String terminal,
			String sessionId, String Id_Ste, String stewardId,
			String serviceOrderId, String TeamStaffList) {
		// Id_Ste and stewardId are separate keys. TeamStaffList is one string, so the caller must
		// join several staff entries into that string before calling.
		String url = "http://" + ip + "?action=" + action + "&stewardId="
				+ stewardId + "&sessionId=" + sessionId + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&Id_Ste=" + Id_Ste + "&serviceOrderId="
				+ serviceOrderId + "&TeamStaffList=" + TeamStaffList;
		return url;
	}

	/**
	 * 控制服务团队
	 */
	public static String emp_ServiceTeam(String action, String encrypted,
			String timestamp, String terminal, int id_Vip) {
		// Two overloads share this name: Java picks this one for five arguments with an int
		// id_Vip, and the next one for seven string arguments.
		String url = "http://" + ip + "?action=" + action + "&id_Vip=" + id_Vip
				+ "&encrypted=" + encrypted + "&timestamp=" + timestamp
				+ "&terminal=" + terminal;
		return url;
	}

	/**
	 * 控制服务团队
	 */
	public static String emp_ServiceTeam(String action, String encrypted,
			String timestamp, String terminal, String id_Vip,
			String sessionId, String queryType) {
		// Adds sessionId and queryType to the shape of the int overload, with both passed as
		// strings.
		String url = "http://" + ip + "?action=" + action + "&id_Vip=" + id_Vip
				+ "&encrypted=" + encrypted + "&timestamp=" + timestamp
				+ "&terminal=" + terminal + "&sessionId=" + sessionId
				+ "&queryType=" + queryType;
		return url;
	}

	/**
	 * 控制配送单
	 */
	public static String peiSong(String action, int pageNo, int pagesize,
			String encrypted, String timestamp, String terminal,
			String sessionId, String id_Vip, int queryType) {
		// queryType comes right after the action and is followed by the paging pair, the signing
		// pair and id_Vip.
		String url = "http://" + ip + "?action=" + action + "&queryType="
				+ queryType + "&pageNo=" + pageNo + "&pagesize=" + pagesize
				+ "&encrypted=" + encrypted + "&timestamp=" + timestamp
				+ "&terminal=" + terminal + "&id_Vip=" + id_Vip;
		return url;
	}

	/**
	 * 控制配送单详情
	 */
	public static String peiSongXQ(String action, String encrypted,
			String timestamp, String terminal, String sessionId, int orderId) {
		// id_Vip is filled from Constant.sessionId rather than from a parameter, so the vip key
		// carries the current session id.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId + "&orderId=" + orderId
				+ "&id_Vip=" + Constant.sessionId;
		return url;
	}

	/**
	 * 删除配送单
	 */
	public static String peiSongDelete(String action, String encrypted,
			String timestamp, String terminal, String sessionId, String id_Vip,
			int orderId) {
		// Takes id_Vip as a parameter, unlike peiSongXQ, and writes the int orderId last.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId + "&id_Vip=" + id_Vip
				+ "&orderId=" + orderId;
		return url;
	}

	/**
	 * 商品评论提交接口
	 */
	public static String soodsEvaluationSubmit(String action,
			String encrypted, String timestamp, String terminal,
			String sessionId, String id_Vip, String price, int goodsId,
			float serviceStar, String content, int orderId) {
		// serviceStar is a float, so Java writes it with a decimal point: 4 stars become "4.0" and
		// 4.5 stays "4.5". content is appended as given.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId + "&id_Vip=" + id_Vip
				+ "&price=" + price + "&goodsId=" + goodsId + "&serviceStar="
				+ serviceStar + "&content=" + content + "&orderId=" + orderId;
		return url;
	}

	/**
	 * 服务评价提交
	 */
	public static String serviceEvaluateSave(String action, String encrypted,
			String timestamp, String terminal, String sessionId, String id_Vip,
			int serviceOrderID, String teamStar, String stewardStar,
			String vjContent, String otherStar) {
		// The three star scores are strings here, so they are sent exactly as the caller formats
		// them, unlike the float score in soodsEvaluationSubmit.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId + "&id_Vip=" + id_Vip
				+ "&serviceOrderID=" + serviceOrderID + "&teamStar=" + teamStar
				+ "&stewardStar=" + stewardStar + "&vjContent=" + vjContent
				+ "&otherStar=" + otherStar;
		return url;
	}

	/**
	 * 控制好件
	 */
	public static String getsve(String action, int queryType, int pageNo,
			int pagesize, String encrypted, String timestamp, String terminal) {
		// Sends only queryType, paging and the signing fields, with no session or user id.
		String url = "http://" + ip + "?action=" + action + "&queryType="
				+ queryType + "&pageNo=" + pageNo + "&pagesize=" + pagesize
				+ "&encrypted=" + encrypted + "&timestamp=" + timestamp
				+ "&terminal=" + terminal;
		return url;
	}

	/**
	 * 用户查询接口
	 */
	public static String queryVipInfo(String action, String encrypted,
			String timestamp, String terminal, String sessionId, int queryType,
			String queryValue) {
		// queryType is an int written as a number, and queryValue is sent verbatim as the value to
		// look up.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId + "&queryType="
				+ queryType + "&queryValue=" + queryValue;
		return url;
	}

	/**
	 * 用户查询DI号接口
	 */
	public static String queryVipTenement(String action, String encrypted,
			String timestamp, String terminal, String sessionId, String id_Vip) {
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId + "&id_Vip=" + id_Vip;
		return url;
	}

	/**
	 * 评价员工接口
	 */
	public static String evaluation(String action, String encrypted,
			String timestamp, String terminal, int results, String sessionId,
			String employeeId, long dateTime, String id_Vip) {
		// results is an int and dateTime a long, and both are written as decimal numbers; results
		// comes first, right after the action.
		String url = "http://" + ip + "?action=" + action + "&results="
				+ results + "&encrypted=" + encrypted + "&timestamp="
				+ timestamp + "&terminal=" + terminal + "&sessionId="
				+ sessionId + "&employeeId=" + employeeId + "&dateTime="
				+ dateTime + "&id_Vip=" + id_Vip;
		return url;
	}

	/**
	 * 查询评价数据接口
	 */
	public static String selectEvaluation(String action, String sessionId,
			String employeeId, String id_Vip, String timestamp,
			String encrypted, String terminal) {
		// Same fields as evaluation minus results and dateTime, so it reads back what that builder
		// submits for an employee.
		String url = "http://" + ip + "?action=" + action + "&employeeId="
				+ employeeId + "&sessionId=" + sessionId + "&id_Vip=" + id_Vip
				+ "&timestamp=" + timestamp + "&encrypted=" + encrypted
				+ "&terminal=" + terminal;
		return url;
	}

	/**
	 * 查询消息详情
	 */
	public static String getMessgeDealit(String action, String encrypted,
			String timestamp, String terminal, String sessionId, int msgId,
			int msgType) {
		// msgId and msgType are ints written as decimal numbers after the caller's sessionId.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId + "&msgId=" + msgId
				+ "&msgType=" + msgType;
		return url;
	}

	/**
	 * 消息列表
	 */
	public static String getMessageList(String action, int pageNo,
			int pagesize, String encrypted, String timestamp, String terminal,
			String id_Vip, int queryMsgType, int role, String sessionId) {
		// The role parameter is sent under the key queryUserType, not role, so a server change to
		// role handling does not touch this key.
		String url = "http://" + ip + "?action=" + action + "&pageNo=" + pageNo
				+ "&pagesize=" + pagesize + "&encrypted=" + encrypted
				+ "&timestamp=" + timestamp + "&terminal=" + terminal
				+ "&id_Vip=" + id_Vip + "&queryMsgType=" + queryMsgType
				+ "&queryUserType=" + role + "&sessionId=" + sessionId;

		return url;
	}

	/**
	 * 管家订单管理已排期列表
	 */
	public static String steward_Scheduled(String action, int role,
			String stewardId, int pageNo, int pagesize, String encrypted,
			String timestamp, String terminal, String sessionId) {
		// role comes first, right after the action, followed by stewardId and the paging pair.
		String url = "http://" + ip + "?action=" + action + "&role=" + role
				+ "&stewardId=" + stewardId + "&pageNo=" + pageNo + "&pagesize="
				+ pagesize + "&encrypted=" + encrypted + "&timestamp="
				+ timestamp + "&terminal=" + terminal + "&sessionId="
				+ sessionId;

		return url;
	}

	/**
	 * 管家订单管理进行中排期
	 */
	public static String steward_run_Scheduled(String action, int role,
			String stewardId, String servicePlanId, String encrypted,
			String timestamp, String terminal, String sessionId) {
		// Like steward_Scheduled, but with servicePlanId in place of the paging pair.
		String url = "http://" + ip + "?action=" + action + "&role=" + role
				+ "&stewardId=" + stewardId + "&servicePlanId=" + servicePlanId + "&encrypted=" + encrypted + "&timestamp="
				+ timestamp + "&terminal=" + terminal + "&sessionId="
				+ sessionId;

		return url;
	}

	/**
	 * The action is fixed to mrp_FlowCurrentWrite inside the method, so no action argument exists.
	 * sessionId fills both id_User and sessionId, and role is read from Constant.
	 */
	public static String GoAndDonwService(String serviceOrderID,
			String currentFlowValue, String currentFlowProcessText,
			String encrypted, String timestamp, String terminal, String sessionId) {
		String url = "http://" + ip + "?action=mrp_FlowCurrentWrite"
				+ "&serviceOrderID=" + serviceOrderID + "&encrypted="
				+ encrypted + "&currentFlowValue=" + currentFlowValue
				+ "&currentFlowProcessText=" + currentFlowProcessText
				+ "&timestamp=" + timestamp + "&terminal=" + terminal
				+ "&id_User=" + sessionId + "&sessionId=" + sessionId+"&role="+Constant.role;
		return url;
	}

	public static String DeleteService(String serviceOrderID,
			String encrypted, String timestamp, String terminal, String sessionId) {
		// The action is fixed to sales_ServiceOrderDel. sessionId is written as both id_User and
		// sessionId, and no role is sent.
		String url = "http://" + ip + "?action=sales_ServiceOrderDel"
				+ "&serviceOrderID=" + serviceOrderID + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&id_User=" + sessionId + "&sessionId="
				+ sessionId;
		return url;
	}

	/**
	 * 管家订单管理已完成列表
	 */
	public static String yifuwu(String action, String queryType, int role, int pageNo,
			int pagesize, String encrypted, String timestamp, String terminal,
			String sessionId, String id_User) {
		// queryType is a String here, while many other builders take it as an int; in both cases
		// it lands in the query as text.
		String url = "http://" + ip + "?action=" + action + "&role=" + role 
				+ "&queryType=" + queryType + "&pageNo=" + pageNo
				+ "&pagesize=" + pagesize + "&encrypted=" + encrypted
				+ "&timestamp=" + timestamp + "&terminal=" + terminal
				+ "&sessionId=" + sessionId + "&id_User=" + id_User;
		return url;
	}

	/**
	 * 已接受
	 */
	public static String Acceped(String action, int pageNo, int pagesize,
			String id_Vip, String encrypted, String timestamp, String terminal) {
		// Sends paging and id_Vip with the signing fields but no session id.
		String url = "http://" + ip + "?action=" + action + "&pageNo=" + pageNo
				+ "&pagesize=" + pagesize + "&encrypted=" + encrypted
				+ "&timestamp=" + timestamp + "&terminal=" + terminal
				+ "&id_Vip=" + id_Vip;
		return url;
	}

	/**
	 * 查看服务评价列表
	 */
	public static String user_ServiceEvaluate(String action, int pageNo,
			int pagesize, String encrypted, String timestamp, String terminal,
			String sessionId) {
		// Built on ip, whereas steward_service_evaluate below takes the same parameters and builds
		// on innerUrl.
		String url = "http://" + ip + "?action=" + action + "&pageNo=" + pageNo
				+ "&pagesize=" + pagesize + "&encrypted=" + encrypted
				+ "&timestamp=" + timestamp + "&terminal=" + terminal
				+ "&sessionId=" + sessionId;
		return url;
	}
	
	public static String steward_service_evaluate(String action, int pageNo,
			int pagesize, String encrypted, String timestamp, String terminal,
			String sessionId) {
		// innerUrl already holds the scheme and the script, so only "?action=" is appended.
		String url =  innerUrl + "?action=" + action + "&pageNo=" + pageNo
				+ "&pagesize=" + pagesize + "&encrypted=" + encrypted
				+ "&timestamp=" + timestamp + "&terminal=" + terminal
				+ "&sessionId=" + sessionId;
		return url;
	}

	/**
	 * 获取服务订单详情
	 * 
	 * @return
	 */
	public static String sales_ServiceOrderInfo(String action,
			String encrypted, String timestamp, String terminal,
			String serviceOrderID, String sessionId, String type) {
		// The type parameter is sent as queryType. sessionId comes from the argument, but uid and
		// role are read from Constant, so the two ids differ if a caller passes another session.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&serviceOrderID=" + serviceOrderID + "&sessionId="
				+ sessionId + "&queryType=" + type + "&uid=" + Constant.sessionId + "&role="+Constant.role;
		return url;
	}

	/**
	 * 管家控制空闲中和连接中
	 * 
	 * @param action
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param sessionId
	 * @param id_User
	 * @return
	 */
	public static String orderListForSteward(String action, String encrypted,
			String timestamp, String terminal, int queryType, String sessionId,
			int pageNo, String id_User, int pagesize) {
		// queryType and pageNo are ints written in decimal, and pagesize goes last.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&queryType=" + queryType + "&sessionId="
				+ sessionId + "&pageNo=" + pageNo + "&id_User=" + id_User
				+ "&pagesize=" + pagesize;
		return url;
	}

	/**
	 * 会员注册协议，queryCode 固定为 2001
	 * 
	 * @param action
	 * @return
	 */
	public static String getZhuCeXieYi(String action) {
		// The int literal is concatenated as its digits, giving "&queryCode=2001". No signing pair
		// or terminal is sent, unlike getXieYi, which takes queryCode as an argument.
		String url = "http://" + ip + "?action=" + action + "&queryCode="
				+ 2001;
		return url;
	}

	/**
	 * 积分积分获取
	 */
	public static String getIntegralList(String action, String id_VIP,
			int pageNo, int pagesize, String encrypted, String timestamp,
			String terminal, String sessionId) {
		// Uses the key id_VIP with uppercase VIP, while most builders write id_Vip; changing the
		// case changes the key the server receives.
		String url = "http://" + ip + "?action=" + action + "&id_VIP=" + id_VIP
				+ "&pageNo=" + pageNo + "&pagesize=" + pagesize + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId;
		return url;
	}

	/**
	 * 意见与投诉
	 * 
	 * @param action
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @return
	 */
	public static String more_ComplaintSuggestion(String action,
			String encrypted, String timestamp, String terminal) {
		// Carries only the signing pair and terminal; no complaint content is part of this URL.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal;
		return url;
	}

	// 查询管家详细信息
	public static String serviceEmpInfo(String action, String encrypted,
			String timestamp, String terminal, int serviceOrderID,
			String sessionId) {

		// serviceOrderID is an int, and role is read from Constant after the caller's sessionId.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&serviceOrderID=" + serviceOrderID + "&sessionId="
				+ sessionId+"&role="+Constant.role;
		return url;
	}

	/**
	 * action:emp_ServiceTeamList对服务团队的浏览
	 * 
	 * @param action
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param id_Ste
	 * @return
	 */
	public static String emp_ServiceTeamList(String action, String encrypted,
			String timestamp, String terminal, String sessionId, String id_Ste,
			String queryType) {
		// String-only overload of emp_ServiceTeamList: it sends id_Ste and queryType but no
		// id_Vip.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&id_Ste=" + id_Ste + "&queryType=" + queryType
				+ "&sessionId=" + sessionId;
		return url;
	}

	/**
	 * 服务评价
	 * 
	 * @param action
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param sessionId
	 * @return
	 */
	public static String steward_service_evaluate_save(String action,
			String encrypted, String timestamp, String terminal,
			String sessionId, int serviceOrderID, String teamStar,
			String vjContent, String otherStar) {

		// Goes to innerUrl and, unlike serviceEvaluateSave, sends neither id_Vip nor stewardStar.
		String url =  innerUrl + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId + "&serviceOrderID="
				+ serviceOrderID + "&teamStar=" + teamStar + "&vjContent="
				+ vjContent + "&otherStar=" + otherStar;
		return url;
	}

	/**
	 * 员工介绍
	 * 
	 * @param action
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param employeeId
	 * @return
	 */
	public static String emp_Introduce(String action, String encrypted,
			String timestamp, String terminal, String sessionId,
			String employeeId) {
		// employeeId is a string sent as-is, followed by sessionId.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&employeeId=" + employeeId + "&sessionId="
				+ sessionId;
		return url;
	}

	/**
	 * 获取默认地址
	 * 
	 */
	public static String getDeauftAddress(String action, String id_Vip,
			String encrypted, String timestamp, String terminal) {

		// Identical in shape to getDeauftlist; only the action the caller passes tells the two
		// apart.
		String url = "http://" + ip + "?action=" + action + "&id_Vip=" + id_Vip
				+ "&encrypted=" + encrypted + "&timestamp=" + timestamp
				+ "&terminal=" + terminal;
		return url;

	}
	
	/**
	 * 获取默认列表
	 * 
	 */
	public static String getDeauftlist(String action, String id_Vip,
			String encrypted, String timestamp, String terminal) {

		// Same URL as getDeauftAddress for the same arguments, so the action decides which data
		// the server returns.
		String url = "http://" + ip + "?action=" + action + "&id_Vip=" + id_Vip
				+ "&encrypted=" + encrypted + "&timestamp=" + timestamp
				+ "&terminal=" + terminal;
		return url;

	}
	
	// 获取个人信息
	public static String getPerson(String action, String sessionid,int role, String encrypted,
			String timestamp, String terminal) {

		// The sessionid parameter is written under the key sessionId, and role is an int placed
		// before the signing pair.
		String url = "http://" + ip + "?action=" + action + "&sessionId="
				+ sessionid +"&role="+role+ "&encrypted=" + encrypted + "&timestamp="
				+ timestamp + "&terminal=" + terminal;
		return url;

	}

	public static String getModifyAddress(String action, String encrypted,
			String timestamp, String terminal, String sessionId,
			String addressId, String cityID, String adressName,
			String receivePerson, String tel, String communityName,
			String postcode) {
		// communityName is sent under the key address_comm, the same key addPersonAddress uses;
		// addressId identifies the entry to change.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId + "&addressId="
				+ addressId + "&cityID=" + cityID + "&adressName=" + adressName
				+ "&receivePerson=" + receivePerson + "&tel=" + tel
				+ "&address_comm=" + communityName + "&postcode=" + postcode;
		return url;

	}

	public static String getSalesServiceShowEmpInfo(String action,
			String projectID, String queryType, int pageNo) {
		// Sends no signing pair, terminal or session: only action, projectID, queryType and
		// pageNo.
		String url = "http://" + ip + "?action=" + action + "&projectID="
				+ projectID + "&queryType=" + queryType + "&pageNo=" + pageNo;
		return url;
	}

	/**
	 * 退出登录
	 */
	public static String getUserLogout(String action, String sessionId,
			int role, String encrypted, String timestamp, String terminal) {
		// role is an int written next to the session id given by the caller.
		String url = "http://" + ip + "?action=" + action + "&sessionId="
				+ sessionId + "&role=" + role + "&encrypted=" + encrypted
				+ "&timestamp=" + timestamp + "&terminal=" + terminal;
		return url;
	}

	/**
	 * 确认收货
	 */
	public static String getShopConfirmReceiveGoods(String action,
			String sessionId, String id_Vip, String orderId, String encrypted,
			String timestamp, String terminal) {
		// orderId is a string here, sent as-is, unlike the int orderId in peiSongXQ.
		String url = "http://" + ip + "?action=" + action + "&sessionId="
				+ sessionId + "&id_Vip=" + id_Vip + "&orderId=" + orderId
				+ "&encrypted=" + encrypted + "&timestamp=" + timestamp
				+ "&terminal=" + terminal;
		return url;
	}

	/**
	 * 版本信息查询
	 */
	public static String getEditionId(String action, String encrypted,
			String timestamp, String terminal) {
		// Same shape as getGg and more_ComplaintSuggestion: action, signing pair and terminal
		// only.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal;
		return url;
	}

	/**
	 * 新增服务订单
	 */
	public static String ServiceOrderAdd(String action, String encrypted,
			String timestamp, String terminal, String id_Vip) {
		// id_Vip is taken as a parameter and goes last.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&id_Vip=" + id_Vip;
		return url;
	}

	/**
	 * 删除地址
	 * 
	 */
	public static String getDeleteAddress(String action, String encrypted,
			String timestamp, String terminal, String sessionId,
			String addressId) {
		// addressId is appended last, after the caller's sessionId.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId + "&addressId="
				+ addressId;
		return url;

	}

	/**
	 * 获取地址
	 * 
	 */
	public static String getPersonAddress(String action, String encrypted,
			String timestamp, String terminal, String sessionId, String id_Vip,
			String queryType) {
		// queryType is a String here and is written after id_Vip.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&sessionId=" + sessionId + "&id_Vip=" + id_Vip
				+ "&queryType=" + queryType;
		return url;
	}

	/**
	 * 添加地址
	 * 
	 */
	public static String addPersonAddress(String action, String encrypted,
			String timestamp, String terminal, String adressName,
			String sessionId, String tel, String cityID, String address_comm,
			String receivePerson, String postcode) {

		// Has no addressId, unlike getModifyAddress; the other address fields use the same keys,
		// including address_comm.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&adressName=" + adressName + "&sessionId="
				+ sessionId + "&tel=" + tel + "&cityID=" + cityID
				+ "&address_comm=" + address_comm + "&receivePerson="
				+ receivePerson + "&postcode=" + postcode;
		return url;
	}

	/**
	 * 按参数表拼接请求地址
	 * 
	 * @param map
	 * @return
	 */
	public static String getUrl(Map<String, Object> map) {
		// The base ends in "?", so the first pair needs no leading "&".
		String url = "http://" + ip + "?";
		// Pairs follow the map's own iteration order: a HashMap gives no fixed order, while a
		// LinkedHashMap keeps insertion order. A null value is written as the text "null".
		for (Map.Entry<String, Object> en : map.entrySet()) {
			url += en.getKey();
			url += "=";
			url += en.getValue();
			// Every pair, including the last, gets a trailing "&", which the return line removes.
			url += "&";
		}

		return url.substring(0, url.length() - 1);

	}

	/**
	 * 会员信息统计接口
	 * 
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param user_id
	 * @return
	 */

	public static String Statistical_data(String action, String encrypted,
			String timestamp, String terminal, String user_id) {
		// user_id fills both user_id and sessionId.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&user_id=" + user_id + "&sessionId=" + user_id;
		return url;
	}

	/**
	 * 卡号反馈
	 * 
	 * @param action
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param id_VIP
	 * @return
	 */
	public static String getUser_cardsrecord(String action, String sessionId,
			String id_VIP, int pageNo, String encrypted, String timestamp,
			String terminal) {
		// Keeps the key id_VIP with uppercase VIP, and pageNo is an int written in decimal.
		String url = "http://" + ip + "?action=" + action + "&sessionId="
				+ sessionId + "&id_VIP=" + id_VIP + "&pageNo=" + pageNo
				+ "&encrypted=" + encrypted + "&timestamp=" + timestamp
				+ "&terminal=" + terminal;
		return url;
	}

	/**
	 * sales_callme
	 * 
	 * @param action
	 * @param mobile
	 * @param id_VIP
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @return
	 */
	public static String getsales_callme(String action, String mobile,
			String id_VIP, String encrypted, String timestamp, String terminal) {
		// The id_VIP parameter is sent under the key id_Vip, unlike getUser_cardsrecord, which
		// keeps id_VIP.
		String url = "http://" + ip + "?action=" + action + "&mobile=" + mobile
				+ "&id_Vip=" + id_VIP + "&encrypted=" + encrypted
				+ "&timestamp=" + timestamp + "&terminal=" + terminal;
		return url;
	}

	/**
	 * 获取公告统计接口
	 * 
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @return
	 */
	public static String getGg(String action, String encrypted,
			String timestamp, String terminal) {
		// Action, signing pair and terminal only.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal;
		return url;
	}

	/**
	 * 获取项目HTML页面
	 * 
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param ProjectID
	 * @return
	 */
	public static String getHtml(String action, String encrypted,
			String timestamp, String terminal, String ProjectID) {
		// The key ProjectID keeps its capital P, unlike projectID in getSalesServiceShowEmpInfo.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&ProjectID=" + ProjectID;
		return url;
	}

	/**
	 * 获取协议详情
	 * 
	 * @param action
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param queryCode
	 * @return
	 */
	public static String getXieYi(String action, String encrypted,
			String timestamp, String terminal, int queryCode) {
		// queryCode is an int chosen by the caller and written in decimal.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&queryCode=" + queryCode;
		return url;
	}

	/**
	 * 获取消息内容
	 * 
	 * @param action
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param newsId
	 * @return
	 */
	public static String getNesInfo(String action, String encrypted,
			String timestamp, String terminal, int newsId) {
		// newsId is an int written in decimal after the terminal.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&newsId=" + newsId;
		return url;

	}
	/**
	 * 用户离线数据接口
	 * 
	 * @param action
	 * @param encrypted
	 * @param timestamp
	 * @param terminal
	 * @param user_id
	 * @return
	 */
	public static String offline_user_data(String action, String encrypted,
			String timestamp, String terminal, String user_id) {
		// Same URL as Statistical_data apart from the action; user_id again fills both user_id and
		// sessionId.
		String url = "http://" + ip + "?action=" + action + "&encrypted="
				+ encrypted + "&timestamp=" + timestamp + "&terminal="
				+ terminal + "&user_id=" + user_id + "&sessionId=" + user_id;
		return url;
	}

	/**
	 * Signs itself from one clock reading. The action goes under the key act, not action, and the
	 * URL targets the bmmanage_app.php script under extFuncWebUrl, with session and role taken
	 * from Constant.
	 */
	public static String bmmanage_registrationform(String action) {
		long times = new Date().getTime();
		String encrypted = Md5.getEncrypted(Md5.LongOrString(times));
		String timestamp = Md5.LongOrString(times);
		String url = extFuncWebUrl + "bmmanage_app.php?"
				+ "act=" + action
				+ "&encrypted=" + encrypted
				+ "&timestamp=" + timestamp
				+ "&terminal=" + terminal
				+ "&uid=" + Constant.sessionId
				+ "&sessionId=" + Constant.sessionId
				+ "&role="+Constant.role;
		
		return url;
	}
	
	// 评价体系
	public static String evaluation_system(String action) {
		// Signs itself like bmmanage_registrationform, but builds on innerUrl and uses the key
		// action. Session and role come from Constant, so the URL reflects whoever is logged in at
		// call time.
		long times = new Date().getTime();
		String encrypted = Md5.getEncrypted(Md5.LongOrString(times));
		String timestamp = Md5.LongOrString(times);
		String url = innerUrl + "?action=" + action
				+ "&encrypted=" + encrypted
				+ "&timestamp=" + timestamp
				+ "&terminal=" + terminal
				+ "&uid=" + Constant.sessionId
				+ "&sessionId=" + Constant.sessionId
				+ "&role="+Constant.role;
		
		return url;
	}

	/**
	 * 在接口地址后拼接路径
	 * 
	 * @param func
	 *            追加的路径
	 * @return
	 */
	public static String getURL(String func) {
		return "http://" + ip + "/" + func;
	}

	/**
	 * Self-signing wrapper around getSIEmpInfourl with the action fixed to
	 * sales_ServiceShowEmpInfoHtml; id becomes employeeId and serviceid becomes projectID. The
	 * finished URL is logged before it is returned.
	 */
	public static String ServiceShowEmpInfoHtml(String id, String serviceid,
			String querytype) {
		long times = new Date().getTime();
		String encrypted = Md5.getEncrypted(Md5.LongOrString(times));
		String timestamp = Md5.LongOrString(times);

		String url = getSIEmpInfourl(sales_ServiceShowEmpInfoHtml, encrypted,
				timestamp, terminal, id, serviceid, querytype);

		Log.i("url", url);
		return url;
	}

	// 组合查询服务已排期项目地址
	public static String getSIEmpInfourl(String action,
			String encrypted, String timestamp, String terminal, String id,
			String serviceid, String querytype) {
		// Argument order differs from key order: serviceid is the sixth argument but is written
		// last as projectID, after queryType.
		String url = "http://" + ip + "?action=" + action
				+ "&encrypted=" + encrypted
				+ "&timestamp=" + timestamp
				+ "&terminal=" + terminal
				+ "&employeeId=" + id
				+ "&queryType=" + querytype
				+ "&projectID=" + serviceid;
		return url;
	}

	//记录工作流页面的进入位置
	public static String service_order_log(String action, String serviceOrderID)
	{
		long times = new Date().getTime();
		String encrypted = Md5.getEncrypted(Md5.LongOrString(times));
		String timestamp = Md5.LongOrString(times);
		
		// serviceOrderID is appended last; every other value comes from the clock, the terminal
		// field or Constant.
		String url = innerUrl+ "?action=" + action
				+"&encrypted=" + encrypted
				+"&timestamp=" + timestamp
				+"&terminal=" + terminal
				+"&uid=" + Constant.sessionId
				+"&sessionId=" + Constant.sessionId
				+ "&role="+ Constant.role
				+"&serviceOrderID="+serviceOrderID;
		return url;
	}
}
