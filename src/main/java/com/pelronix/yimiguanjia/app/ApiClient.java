/*
 * Builds request URLs for a shop backend. Each method fills a fresh HashMap with an encrypted
 * value, the timestamp and the terminal. All but getDatas also add an action name and their own
 * arguments. The map goes to SysConfig.getUrl, and the resulting string is returned without being
 * sent. Only getDatas passes its URL on to NetManager.getMsg and returns that reply. Every method
 * reads the one timestamp captured when the instance was created, so all URLs from one instance
 * carry identical timestamp and encrypted values.
 */
package com.pelronix.yimiguanjia.app;

import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.utils.Md5;
import com.pelronix.yimiguanjia.utils.net.NetManager;
import com.pelronix.yimiguanjia.utils.net.SysConfig;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络API访问类
 */
public class ApiClient {

	/**
	 * Milliseconds since the epoch, read once at construction and never updated. If an instance is
	 * built at time T, every URL it builds later still carries T and the encrypted value derived
	 * from T. A new ApiClient is needed to get a newer timestamp.
	 */
	private long times = new Date().getTime();

	/**
	 * 首页分类
	 */
	public String getHomePageClass() {
		Map<String, Object> maps = new HashMap<String, Object>();
		// encrypted is derived from the same string form of times that goes into timestamp, so the
		// pair always describes one moment; if either line is changed alone, the two values stop
		// matching.
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_HOME_PAGE_CLASS);
		// How the map becomes a URL, including key order and value escaping, is left to getUrl;
		// this method only returns the string, and the caller must fetch it.
		return SysConfig.getUrl(maps);
	}

	/**
	 * 首页更多产品列表
	 */
	public String getHomePageClassMore(String commodityClassID, String pageSize,
			String pageNo) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_HOME_PAGE_LIST);
		maps.put("classesId", commodityClassID);
		// pagesize, lowercase unlike the parameter name, is left out entirely when null or empty,
		// so the request then has no such key rather than an empty one.
		if (pageSize != null && !"".equals(pageSize)) {
			maps.put("pagesize", pageSize);
		}
		// Here pageNo is optional too, unlike the other paged methods in this class, which put it
		// as given.
		if (pageNo != null && !"".equals(pageNo)) {
			maps.put("pageNo", pageNo);
		}
		return SysConfig.getUrl(maps);
	}
	/**
	 * 首页展示列表
	 */
	public String getHomePageShow(String commodityClassID, String recordNumer) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_HOME_PAGE_SHOW);
		maps.put("classesId", commodityClassID);
		// recordNumer is put without any check, so a null argument still creates the key with a
		// null value.
		maps.put("recordNumer", recordNumer);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 获取推荐商品信息
	 */
	public String getRecommendGoodsList(String goodsId, String pageSize, String pageNo) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_RECOMMEND_GOODS_LIST);
		// The goods id argument is sent under the classesId key, the same key the home-page list
		// methods use for a class id.
		maps.put("classesId", goodsId);
		if (pageSize != null && !"".equals(pageSize)) {
			maps.put("pagesize", pageSize);
		}
		// pageNo is put as given, so a null argument still creates the key with a null value; what
		// that becomes in the URL depends on getUrl.
		maps.put("pageNo", pageNo);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 商品概览
	 */
	public String getGoodsInfoOverview(String goodsId) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		// The action name is a string literal here instead of a SysConfig constant, so changing
		// the constants in SysConfig does not affect this request.
		maps.put("action", "show_GoodsInfoOverview");
		// Key case matters: this method and getGoodsInfo send goodsID, while getGoodsAttribute and
		// the other goods methods send goodsId.
		maps.put("goodsID", goodsId);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 商品属性
	 */
	public String getGoodsAttribute(String goodsId) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_GOODS_ATTRIBUTE);
		maps.put("goodsId", goodsId);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 获取商品评价
	 */
	public String getGoodsEvaluat(String goodsId, String queryType,
			String pageSize, String pageNo) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_GOODS_EVALUAT);
		maps.put("goodsId", goodsId);
		// queryType is passed through unchecked; its allowed values are defined by the server, not
		// here.
		maps.put("queryType", queryType);
		if (pageSize != null && !"".equals(pageSize)) {
			maps.put("pagesize", pageSize);
		}
		maps.put("pageNo", pageNo);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 商品信息
	 */
	public String getGoodsInfo(String goodsId) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOW_GOODS_INFO);
		maps.put("goodsID", goodsId);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 搜索查询
	 */
	public String getFindShowList(String goodsname, String pageSize,
			String pageNo, String classesId) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_FIND_SHOW_LIST);
		maps.put("goodsName", goodsname);
		if (pageSize != null && !"".equals(pageSize)) {
			maps.put("pagesize", pageSize);
		}
		maps.put("pageNo", pageNo);
		// classesId is added only when non-empty, so a null or empty argument searches by name
		// without a class restriction.
		if (classesId != null && !"".equals(classesId)) {
			maps.put("classesId", classesId);
		}
		return SysConfig.getUrl(maps);
	}

	/**
	 * 筛选商品条件
	 */
	public String getFiltrateGoodsCondition(String classId) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_FILTRATE_GOODS_CONDITION);
		maps.put("classId", classId);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 商品列表
	 */
	public String getSelectGoodsCondition(String filterCondition,
			String pageSize, String pageNo) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_SELECT_GOODS_CONDITION);
		if (pageSize != null && !"".equals(pageSize)) {
			maps.put("pagesize", pageSize);
		}
		maps.put("pageNo", pageNo);
		// filterCondition is the only argument in this class that is percent-encoded here. The
		// one-argument URLEncoder.encode uses the platform default charset and throws
		// NullPointerException on null, so the argument must not be null. For example, a=1&b=2
		// becomes a%3D1%26b%3D2, keeping its own & and = inside the one value.
		maps.put("filterCondition", URLEncoder.encode(filterCondition));
		return SysConfig.getUrl(maps);
	}

	/**
	 * 商品购买
	 */
	public String getGoodsBuy(String userId, String goodsId, String goodsNum,
			String goodsPrice, String goodsAttr) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_GOODS_BUY);
		// The same userId is sent twice, as sessionId and as id_Vip. The second key is spelled
		// id_Vip here but id_VIP in getConfirmationOrder and getCartGoods, so each key must stay
		// exactly as written.
		maps.put("sessionId", userId);
		maps.put("id_Vip", userId);
		maps.put("goodsId", goodsId);
		maps.put("goodsNum", goodsNum);
		maps.put("goodsPrice", goodsPrice);
		maps.put("goodsAttr", goodsAttr);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 确定订单
	 */
	public String getConfirmationOrder(String userId, String goodsId,
			String number, String price, String carriage, String addressId,
			String payType, String doorId, String allCountMoney,
			String goodsAttr, String payment) {
		// All eleven arguments, including price, carriage and allCountMoney, are sent as the
		// caller formatted them; nothing here checks, computes or totals amounts.
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_CONFIRMATION_ORDER);
		maps.put("sessionId", userId);
		maps.put("id_VIP", userId);
		maps.put("goodsId", goodsId);
		maps.put("addressId", addressId);
		maps.put("number", number);
		maps.put("price", price);
		maps.put("carriage", carriage);
		maps.put("payType", payType);
		maps.put("doorId", doorId);
		maps.put("allCountMoney", allCountMoney);
		maps.put("goodsAttr", goodsAttr);
		maps.put("payment", payment);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 地址信息
	 */
	public String getAddressInfo(String userId, String queryType) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_ADDRESS_INFO);
		maps.put("sessionId", userId);
		maps.put("id_Vip", userId);
		// queryType is forwarded unchecked; no paging keys are added for this list.
		maps.put("queryType", queryType);

		return SysConfig.getUrl(maps);
	}

	/**
	 * 添加地址信息
	 */
	public String getAddAddress(String userId, String cityId,
			String addressName, String personName, String personTel,
			String postCode, String communityName) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_ADD_ADDRESS);
		// Only sessionId carries the user here, with no id_Vip key. addressName goes out under the
		// key adressName and communityName under address_comm, matching getModifyAddress.
		maps.put("sessionId", userId);
		maps.put("cityID", cityId);
		maps.put("adressName", addressName);
		maps.put("receivePerson", personName);
		maps.put("tel", personTel);
		maps.put("address_comm", communityName);
		maps.put("postcode", postCode);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 删除地址信息
	 */
	public String getDeleteAddress(String userId, String adressId) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_DELETE_ADDRESS);
		maps.put("sessionId", userId);
		// The adressId argument is sent under the correctly spelled key addressId.
		maps.put("addressId", adressId);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 查看某项地址信息
	 */
	public String getReadAddressInfo(String userId, String adressId) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_READADDRESSINFO);
		maps.put("sessionId", userId);
		maps.put("addressId", adressId);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 修改地址信息
	 */
	public String getModifyAddress(String userId, String adressId,
			String cityId, String addName, String personName, String personTel,
			String postCode, String communityName) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_MODIFY_ADDRESS);
		maps.put("sessionId", userId);
		// Same keys as getAddAddress plus addressId, which selects the record to overwrite.
		maps.put("addressId", adressId);
		maps.put("cityID", cityId);
		maps.put("adressName", addName);
		maps.put("receivePerson", personName);
		maps.put("tel", personTel);
		maps.put("address_comm", communityName);
		maps.put("postcode", postCode);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 商品评价提交
	 */
	public String getGoodsEvaluationSubmit(String userId, String orderId,
			String dcID, String rate, String evaluate) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_GOODS_EVALUATION_SUBMIT);
		maps.put("sessionId", userId);
		maps.put("id_Vip", userId);
		maps.put("orderId", orderId);
		// The parameter names differ from the keys: dcID is sent as goodsId, rate as serviceStar
		// and evaluate as content.
		maps.put("goodsId", dcID);
		maps.put("serviceStar", rate);
		maps.put("content", evaluate);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 获取购物车商品
	 */
	public String getCartGoods(String userId) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_GET_CARTGOODS);
		// The user id goes out as serviceId here rather than sessionId, together with id_VIP in
		// upper case.
		maps.put("serviceId", userId);
		maps.put("id_VIP", userId);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 购物车提交
	 */
	public String getCartSubmit(String userId, String json) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_CART_SUBMIT);
		maps.put("sessionId", userId);
		maps.put("id_Vip", userId);
		// The JSON text is put as is under allGoods; unlike filterCondition it is not
		// percent-encoded in this class.
		maps.put("allGoods", json);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 购物车删除商品
	 */
	public String getCartGoodsDelete(String serviceId, String proID) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_CART_GOODS_DELETE);
		// The serviceId argument fills both serviceId and id_Vip, and proID becomes cart_Id.
		maps.put("serviceId", serviceId);
		maps.put("id_Vip", serviceId);
		maps.put("cart_Id", proID);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 加入购物车
	 */
	public String getCartGoodsAdd(String serviceId, String goodsId,
			String goodsNumber, String goodsPrice, String goodsAttr) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_CART_GOODS_ADD);
		// Here the serviceId argument is sent under sessionId and id_Vip, not under a serviceId
		// key.
		maps.put("sessionId", serviceId);
		maps.put("id_Vip", serviceId);
		maps.put("goodsId", goodsId);
		maps.put("goodsNum", goodsNumber);
		maps.put("goodsPrice", goodsPrice);
		maps.put("goodsAttr", goodsAttr);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 获取购物车商品数量
	 */
	public String getCartGoodsNum(String serviceId) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_CART_GOODS_NUM);
		maps.put("sessionId", serviceId);
		maps.put("id_Vip", serviceId);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 支付方式信息
	 */
	public String getPayType() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_PAY_TYPE);
		// Takes no caller input: only the common parameters and the action.
		return SysConfig.getUrl(maps);
	}

	/**
	 * 区域编码
	 */
	public String getAreaData() {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.BASIC_AREA_DATA);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 获取门店列表
	 */
	public String getMenDianList(String areaId) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.GETMENDIANLIST);
		// The session comes from the static Constant.sessionId rather than an argument, so
		// whatever that field holds at call time is sent; it has to be set beforehand.
		maps.put("sessionId", Constant.sessionId);
		maps.put("areaId", areaId);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 获取门店下的小区列表
	 */
	public String getXiaoQuList(String id_ADoor) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.GETXIAOQULIST);
		// No session key is sent; the store id alone selects the list.
		maps.put("id_ADoor", id_ADoor);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 门店匹配
	 */
	public String getMenDianPiPei(String addressId, String goodsID) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_MENDIANPIPEI);
		maps.put("sessionId", Constant.sessionId);
		// Constant.sessionId is sent twice, as sessionId and as id_User.
		maps.put("id_User", Constant.sessionId);
		maps.put("addressId", addressId);
		maps.put("goodsId", goodsID);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 门店匹配
	 */
	public String getMenDianPiPei1(String addressId, String goodsID) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);
		maps.put("action", SysConfig.SHOP_MENDIANPIPEI1);
		maps.put("sessionId", Constant.sessionId);
		// Differs from getMenDianPiPei in its action, in having no id_User key, and in sending the
		// addressId argument under id_ADoor, the key getXiaoQuList uses for a store id.
		maps.put("id_ADoor", addressId);
		maps.put("goodsId", goodsID);
		return SysConfig.getUrl(maps);
	}

	/**
	 * 以仅含公共参数的请求获取服务器返回内容
	 */
	public String getDatas() {
		// No action key is added, so this request carries only the three common parameters.
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("encrypted", Md5.getEncrypted(Md5.LongOrString(times)));
		maps.put("timestamp", Md5.LongOrString(times));
		maps.put("terminal", SysConfig.terminal);

		// This is the only method that hands its URL to NetManager.getMsg, and it returns that
		// call's result instead of the URL.
		return NetManager.getMsg(SysConfig.getUrl(maps));
	}
}
