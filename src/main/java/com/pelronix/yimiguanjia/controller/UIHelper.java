/*
 * Static helpers that start the shopping and dispatching screens, packing the caller's strings
 * into Intent extras under fixed keys. Four of the seven add FLAG_ACTIVITY_NEW_TASK. Only the cart
 * helper checks login state, routing to the login screen instead and writing a shared Constant
 * value first.
 */
package com.pelronix.yimiguanjia.controller;

import android.content.Context;
import android.content.Intent;

import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.ui.Aty_DispatchingContent;
import com.pelronix.yimiguanjia.ui.Aty_Dispatching_BuyImmediately;
import com.pelronix.yimiguanjia.ui.Aty_Dispatching_List;
import com.pelronix.yimiguanjia.ui.Aty_Dispatching_SelectXiaoQu;
import com.pelronix.yimiguanjia.ui.Aty_Dispatching_ShoppingTrolley;
import com.pelronix.yimiguanjia.ui.Aty_Dispatching_ShowMenDian;
import com.pelronix.yimiguanjia.ui.Aty_Dispatching_confirmorder;
import com.pelronix.yimiguanjia.ui.LoginActivity;

public class UIHelper {

	/**
	 * 显示商品列表界面
	 * 
	 * @param context
	 */
	public static void showGoodsList(Context context, String GoodsId,String name,String cid) {
		Intent intent = new Intent(context, Aty_Dispatching_List.class);
		intent.putExtra("id", GoodsId);
		intent.putExtra("name", name);
		intent.putExtra("cid", cid);
		// "-1".equals(cid) is null-safe: a null cid, like any other value, gives booltype "2";
		// only exactly "-1" gives "1".
		if("-1".equals(cid)){
			intent.putExtra("booltype", "1");
		}else{
			intent.putExtra("booltype", "2");
		}
		// NEW_TASK lets this start from a non-Activity context such as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}

	/**
	 * 显示详情界面
	 * 
	 * @param context
	 */
	public static void showGoodsDetail(Context context,String GoodsId,String name,String yj,String xj,String clid,String price_introduce) {
		Intent intent = new Intent(context, Aty_DispatchingContent.class);
		intent.putExtra("id", GoodsId);
		intent.putExtra("name", name);
		intent.putExtra("yj", yj);
		intent.putExtra("xj", xj);
		intent.putExtra("clid", clid);
		intent.putExtra("price_introduce", price_introduce);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}

	
	/**
	 * 显示购物立即支付界面
	 * 
	 * @param context
	 */
	public static void showPayBid(Context context,String GoodsId,String name,String xj,String imgurl) {
		Intent intent = new Intent(context, Aty_Dispatching_BuyImmediately.class);
		intent.putExtra("id", GoodsId);
		intent.putExtra("name", name);
		intent.putExtra("xj", xj);
		intent.putExtra("url", imgurl);
        // No NEW_TASK flag is added here, so context is expected to be an Activity.
        context.startActivity(intent);
	}
	/**
	 * 显示购物车界面，未登录时跳转登录
	 * 
	 * @param context
	 */
	public static void showShoppingTrolley(Context context) {
		Intent intent = new Intent();
		// Constant.isLogin is a shared static read at call time; when it is false the cart is not
		// opened.
		if (Constant.isLogin) {
			intent.setClass(context, Aty_Dispatching_ShoppingTrolley.class);
		} else {
			// Written before startActivity, so any code reading Constant.GET_INTO during login
			// sees 9.
			Constant.GET_INTO = 9;
			intent.setClass(context, LoginActivity.class);
		}
		context.startActivity(intent);
	}
	/**
	 * 显示选择门店界面
	 * 
	 * @param context
	 */
	public static void showSelectMenDian(Context context,String addressid) {
		Intent intent = new Intent(context, Aty_Dispatching_ShowMenDian.class);
		intent.putExtra("id", addressid);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 显示选择小区界面
	 * 
	 * @param context
	 */
	public static void showSelectXiaoQu(Context context,String mendianid) {
		Intent intent = new Intent(context, Aty_Dispatching_SelectXiaoQu.class);
		intent.putExtra("id", mendianid);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * 显示订单确认界面
	 * 
	 * @param context
	 */
	public static void showConfirmorder(Context context) {
		Intent intent = new Intent(context, Aty_Dispatching_confirmorder.class);
		context.startActivity(intent);
	}
}
