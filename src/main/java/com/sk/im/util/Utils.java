/*
 * Builds red HTML error hints for input fields and reads the phone's contacts as name and number
 * pairs.
 */
package com.sk.im.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Html;

import com.sk.im.bean.UserAddressBook;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用工具
 */
public class Utils {

	/**
	 * 输入框错误提示文字（红色）
	 */
	public static CharSequence editTextHtmlErrorTip(Context context, int resId) {
		return editTextHtmlErrorTip(context, context.getString(resId));
	}

	public static CharSequence editTextHtmlErrorTip(Context context, String text) {
		// The text goes into the markup as is, so any HTML it contains is interpreted as well.
		return Html.fromHtml("<font color='red'>" + text + "</font>");
	}

	/**
	 * 读取手机通讯录（姓名、号码）
	 */
	public static List<UserAddressBook> getContact(Context context) {
		List<UserAddressBook> contacts = new ArrayList<UserAddressBook>();
		// Querying the Phone data table gives one row per number, so a contact with two numbers
		// yields two entries. The READ_CONTACTS permission is needed.
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, null);
		// A null cursor leaves the list empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				UserAddressBook contact = new UserAddressBook();
				contact.setName(cursor.getString(0));
				// 去掉号码中的空格和横线
				String phone = cursor.getString(1);
				// For example "12 34-56" becomes "123456"; a null number becomes "".
				contact.setPhone(phone == null ? "" : phone.replaceAll("[\\s-]", ""));
				contacts.add(contact);
			}
			cursor.close();
		}
		return contacts;
	}
}
