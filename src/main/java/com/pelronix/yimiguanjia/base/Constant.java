/*
 * Holds the app's process-wide state as public static fields. These include base URLs, login and
 * session data, the selected region and address, paging and query selectors, order and goods
 * selections, and broadcast action names. Any class can assign or read these fields, so each read
 * sees the most recent write from anywhere in the process. Only domainUrl is final, and every
 * other field can be reassigned. Values live only in memory for the life of the app process, so
 * nothing here survives a restart.
 */
package com.pelronix.yimiguanjia.base;

import com.pelronix.yimiguanjia.model.PersonInfo;
import com.pelronix.yimiguanjia.model.PersonalPeiSongBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Constant {

	/**
	 * Base address kept final; webUrl below starts with the same value but, being non-final, can
	 * be changed at run time.
	 */
	public final static String domainUrl = "http://www.home-service.example/";

	public static String chat_userId; // 聊天用登陆用户ID
	public static String app_complaints_tel = ""; // app投诉热线
	public static String app_advice_tel = "";
	public static String mysteward_tel = "";
	public static String mysteward_name = "";
	public static String app_payment_method = "";
	/**
	 * Unlike the other app_ strings, which start empty, this one starts with a non-empty default
	 * label.
	 */
	public static String app_payment_default = "米币支付";

	public static String service_phone = "";

	public static String app_firstface_text = "";
	public static String app_firstface_opcode = "";
	/**
	 * The boolean flags below start false except gengxin and issf, which start true; readers see
	 * these defaults until some code assigns them.
	 */
	public static boolean is_regen = false;
    public static boolean gengxin = true; //更新值
    public static boolean isLogin = false; //判断是否登陆
    /**
     * Null until assigned, so any reader running before login must handle null.
     */
    public static String sessionId; //系统登陆后返回标识
    public static boolean isx = false; //判断是否第一次进入APP
    public static boolean issf = true; //判断是否从设置页面选择的地址
    public static String headAddress; //首页的地址
    public static float otherStar = 0.0f; //返回评价的星级（接单人对用户评价的星级）
    public static boolean dizhi = false; //从设置页面进入选择地址的标识符
    public static boolean iad = false; //是否从确认订单进入选择地址
    public static boolean iasfd = false; //是否从报修订单进入选择地址
    public static boolean isButton = false; //接单按钮的标识符
    public static boolean isS = false; //重新提交按钮的标识符
    public static boolean isDelete = false; //是否删除配送员列表数据
    public static int yimiuserclass; //用户是否已有地址标识符 0:没地址  1：有地址

    
    /**
     * Plain ints starting at 0; nothing here synchronises them, so writes from different threads
     * are not coordinated.
     */
    public static int USER_UPDATE_INFO = 0;
    public static int GRID_UPDATE_INFO = 0;
    public static int GET_INTO = 0;
    public static int pendingLoginTab = 0; //未登录点击的标签 1:个人中心 2:我的管家
	public static int serviceId = 1001;

	public static String shi;
	public static String sheng;
	public static String qu;
	public static String teamStaffList;
	public static String RealName;
	
	public static String yifiwuString = "0";
	public static String phone;
	public static String XIAOQU;

	public static  int jj=0;
	/**
	 * Paging starts at page 1 with 10 items per page; since pageNo is shared, one list advancing
	 * it changes the page any other list reads.
	 */
	public static  int pageNo =1;	
	public static  int pagesize= 10;

	public static String projectID; //扫码接单传值
	public static String projectName; //员工姓名
	public static int ServiceOrderID = 0;
	public static boolean isrolet = false;
	public static boolean isroletz = false; //service使用判断项目标志
	
	
	public static boolean isrole = false;
	public static String ProjectID;
	public static String ProjectName;
	/**
	 * Created once and never replaced here, so it is non-null from the start; entries persist
	 * across screens until something removes them.
	 */
	public static List<String> list = new ArrayList<String>(); //投诉界面的传值id
	public static String tEmpId;
	public static int i=1;
	public static int z=1;
	public static int m=0; //评价值的id
	public static int queryValue = 0; //所有订单状态的id
	/**
	 * Both delivery-staff lists start empty and non-null, and contents accumulate across uses
	 * unless cleared.
	 */
	public static List<PersonInfo> psList = new ArrayList<PersonInfo>(); //配送人员List
    public static List<PersonalPeiSongBean> investment = new ArrayList<PersonalPeiSongBean>(); //配送人员List
   public static int ds;
    /**
     * Explicitly null until a team is selected.
     */
    public static  String teamId = null;
    public static  int queryMsgType = 1; //消息中心展示
    public static  int msgType = 1; //消息中心的服务通知
    public static  int queryType = 0;
    public static int queryType_serverce = 0;
    public static int queryType_peisong = 0;
    public static int queryType_guanjia = 0;
    public static int queryTypes = 1;
    public static int queryTypeRole= 1;
    public static String msgId;
    public static int orderId = 0; //订单id
    public static int orderPosetion=0;
    public static String orderNo;
    public static String serviceOrderId;

    public static String addressId;
    /**
     * A receiver only gets an intent whose action equals the string exactly, so sender and
     * receiver must use the same field. These fields are not final, so reassigning one at run time
     * would separate senders from receivers registered with the earlier value.
     */
    public static String ACTION_NAME="com.service";
            //地址
    public static String UserAddressId;

    public static String ACTION_NAME_JHZ="com.service.zhz";   //广播action是保洁家庭地址
    public static String ACTION_NAME_FWZ="com.service.fwz";   //广播action是服务中
    public static String ACTION_NAME_paicheng_acceped="com.service.acceped";   //派乘广播标识  未分配
    public static String ACTION_NAME_paicheng_yiserviece="com.service.yiservice";   //派乘广播标识  已完成
    public static String ACTION_NAME_paicheng_yipaicheng="com.service.yipaicheng";   //派乘广播标识  服务中
    public static String ACTION_NAME_paicheng_yifw="com.service.yifw";   //派乘广播标识  待评价
    public static String ACTION_NAME_paicheng_daipaicheng="com.service.daipaicheng";   //派乘广播标识  待派乘
    public static String ACTION_NAME_news_hangye="com.news_hangye";
    public static String ACTION_NAME_news_qiye="com.news_qiye";
    public static String ACTION_NAME_news_shiping="com.news_shiping";
    public static String ACTION_NAME_paicheng_baojie="com.service.baojie";   //派乘广播标识  待派乘
    public static String ACTION_NAME_paicheng_projiect="com.service.projiect";   //派乘广播标识  待派乘
    public static String ACTION_NAME_paicheng_jishu="com.service.jishu";   //派乘广播标识  待派乘   技术
    public static String ACTION_NAME_paicheng_yuanlin="com.service.yuanlin";   // 派乘广播标识  待派乘    园林


    public static int serviceitem_call = 0; //拨打电话
    public static  float record_small_Stars= 5.0f;		//星级
    
    
    
    //查询参数
    public static  int queryCode = 2001;
    /**
     * Unlike the other lists, this one is never initialised here and stays null until assigned.
     */
    public static  List<Map<String, String>> goodslist  ; //存放所购买商品
    public static int goodsId = 0; //点击条目
    public static String goodsName; //点击条目
    public static String goodsImage; //点击条目
    public static String goodsPrice; //点击条目
    public static int  role = 0;    
    /**
     * Region ids default to 0 until set.
     */
    public static long quId;
    public static long shenId;
    public static long shiId;
    
    /**
     * Shared buffers: append adds to whatever is already there, so building a new address needs
     * the buffer emptied first (for example setLength(0)), or the text runs on from the previous
     * one.
     */
    public static StringBuffer addres = new StringBuffer();
    public static StringBuffer addresId = new StringBuffer();
    public static String position; //添加地址下位置信息进去默认后台获取
    
    public static String id_Ste;  //公司id
    public static String id_Vip;  //员工id
    public static String id_Vip_role; //员工角色
    
   
    public static String im_image;
    public static String im_password; //聊天密码
    
    public static int goodsStrID = 0;  //商品list的标识
    
    public static String id_Emp;
    public static String employeeId;
    public static String attrData;
    public static String image;
    public static String jpushid;
    public static String title;
    public static String user_name;
    
    
    public static String webUrl = "http://www.home-service.example/";
    /**
     * These flags are strings such as "0", so comparisons must use equals on text, not numeric
     * checks.
     */
    public static String appbacktype = "0";
    public static String appbackhome = "";
    public static String appwebview_run = "0";

    public static String MENDIANNAME;
    /**
     * Starts as the string "0", while the other MENDIAN and SHOUHUODIZHI fields start null.
     */
    public static String MENDIANID ="0";
    public static String MENDIANPHONE;
    public static String SHOUHUODIZHIID;
    public static String SHOUHUODIZHI;
    public static String SHOUHUODIZHINAME;
    public static String SHOUHUODIZHIIID;
}
