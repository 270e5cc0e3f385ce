package com.pelronix.yimiguanjia.ui;

/**
 * 员工状态界面：即 HK_ViewPager_Status，屏幕宽高(screenWidth、screenHeight、grid_linear_height)由它测量
 */
public class Housekeeper_Status extends HK_ViewPager_Status {

}
