/*
 * Collects a subject and a body from two text fields and, when the button is pressed, starts an
 * ACTION_SEND intent of type text/plain carrying them with one fixed recipient in EXTRA_EMAIL. The
 * fields are read only at click time and not checked, so empty input is sent as empty strings.
 */
package com.pelronix.yimiguanjia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;

public class SendEamil extends BaseActivity {
	private EditText et_person_update;
	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_eamil);
		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.daohang_detail_head_title);
		tvTitle.setText(getResources().getString(R.string.page_more_eamil));
		ImageView ivBack = (ImageView) findViewById(R.id.daohang_detail_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_person_update = (EditText) findViewById(R.id.et_person_update);
		et_content = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.btn_person_update).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 发送时读取输入内容
				String title = et_person_update.getText().toString();
				String content = et_content.getText().toString();
				// Whichever installed app handles text/plain sends composes the message;
				// EXTRA_EMAIL takes a String array, here with one recipient.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, content);
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "contact@shop.example" });
				intent.putExtra(Intent.EXTRA_SUBJECT, title);

				startActivity(intent);
			}
		});
	}
}
