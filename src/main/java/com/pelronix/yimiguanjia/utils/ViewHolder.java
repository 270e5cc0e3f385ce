/*
 * Finds a list row's child views once and caches them in a SparseArray stored as the row's tag, so
 * later calls skip findViewById.
 */
package com.pelronix.yimiguanjia.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项控件缓存：把找到的子控件存在convertView的tag里
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The row's tag must be unused or already this SparseArray; any other tag object fails the
		// cast.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			// A missing id stores null, so it is looked up again on the next call.
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
