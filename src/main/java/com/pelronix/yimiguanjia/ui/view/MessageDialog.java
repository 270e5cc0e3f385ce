/*
 * Shows a titleless dialog with a message and an OK button that closes it. Each showDialog call
 * builds a new Dialog from the messagedialog layout and stores it in the dialog field, which the
 * OK listener reads when clicked.
 */
package com.pelronix.yimiguanjia.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;

public class MessageDialog {

	private Context context;
	private Dialog dialog;

	public MessageDialog(Context context) {
		this.context = context;
	}

	public void showDialog(String msg) {
		dialog = new Dialog(context, R.style.MyDialogs);
		View view = LayoutInflater.from(context).inflate(R.layout.messagedialog,null);
		TextView tv_msg = (TextView) view.findViewById(R.id.msg_msg);
		tv_msg.setText(msg);
		View btn_ok = view.findViewById(R.id.msg_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Dialog requires the title feature to be requested before setContentView adds content, so
		// these two calls must stay in this order.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏对话框标题
		dialog.setContentView(view);// 设置视图
		dialog.show();
	}
}
