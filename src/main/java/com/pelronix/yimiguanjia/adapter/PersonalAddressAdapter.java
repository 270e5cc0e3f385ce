/*
 * Lists delivery addresses stored as string maps, showing the receiver's name and the full address
 * text. refresh replaces the list and redraws. getView keeps a Viewholde in the row's tag, so
 * findViewById runs only when a row is first inflated. The address line is built by normalising
 * the comma-separated region in "charName", then appending "adressName" and "address_comm".
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;

import java.util.HashMap;
import java.util.List;

public class PersonalAddressAdapter extends BaseAdapter {
	
	private List<HashMap<String, String>> addressList;
	
	
	private Context context;
	
	
	public PersonalAddressAdapter(List<HashMap<String, String>> addressList,
			Context context) {
		super();
		this.addressList = addressList;
		this.context = context;
	}
	public void refresh(List<HashMap<String, String>> list) {
		this.addressList = list;
		this.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row gets a fresh holder stored as its tag, and a recycled row reads its holder
		// back from the tag.
		Viewholde address ;
		if (convertView == null) {
			address = new Viewholde();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
			address.tv_name = (TextView) convertView.findViewById(R.id.itemconfrimorder_tv_name);
			address.tv_address = (TextView) convertView.findViewById(R.id.itemconfrimorder_tv_address);
			convertView.setTag(address);
		}else{
			address = (Viewholde) convertView.getTag();
		}
		//获取地址信息
		String charId = addressList.get(position).get("charName");
		// When the first part is one of four city names, the text becomes that name plus 市 plus
		// the third part. For example, "北京,北京,朝阳区" becomes "北京市朝阳区". In that case the value needs
		// at least three parts. Any other first part leaves the whole comma-separated string
		// unchanged.
		String[] strs = charId.split(",");
		if ("北京".equals(strs[0])) {
			charId = "北京市"+strs[2];
		}else if ("天津".equals(strs[0])) {
			charId = "天津市"+strs[2];
		}else if ("上海".equals(strs[0])) {
			charId = "上海市"+strs[2];
		}else if ("重庆".equals(strs[0])) {
			charId = "重庆市"+strs[2];
		}
		address.tv_name.setText(addressList.get(position).get("receivePerson"));
		// String concatenation turns a missing key into the text "null" rather than throwing.
		address.tv_address.setText(charId+addressList.get(position).get("adressName")+addressList.get(position).get("address_comm"));
		return convertView;
	}
	
	class Viewholde{
		TextView tv_name;
		TextView tv_address;
	}
}
