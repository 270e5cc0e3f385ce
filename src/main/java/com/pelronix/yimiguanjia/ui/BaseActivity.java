package com.pelronix.yimiguanjia.ui;

import android.app.Activity;

/**
 * 所有界面的基类，各界面自行设置布局
 */
public class BaseActivity extends Activity {

}
