package com.pelronix.yimiguanjia.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.pelronix.yimiguanjia.R;

public class DialogLoading{
	private Context context;
	private Dialog dialog;
	
	/**
	 * Creating an instance shows the loading dialog at once; call dismiss() to dismiss it.
	 */
	public DialogLoading(Context context) {
		this.context=context;
		showDialog();
	}
	public void showDialog(){
		dialog=new Dialog(context,R.style.MyDialog);
		View	view=LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		// Window features must be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏对话框标题
		dialog.setContentView(view);//设置视图
		dialog.show();
	}
	public void dismiss(){
		if(dialog!=null)
		dialog.dismiss();
	}
}
