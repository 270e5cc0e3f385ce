/*
 * Builds a swipeable emoticon panel from every drawable whose name starts with emoji_ or moya_,
 * found by reflection on R.drawable and sorted by name. Each group is cut into pages of GridViews,
 * normal faces first, and all pages go into mPages. mPages backs both the ViewPager adapter and
 * the row of page dots. Taps go to the EmotionClickListener: a normal face is sent as a [name]
 * text span to put into the input box, and an animated one is sent by name only.
 */
package com.sk.im.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelronix.yimiguanjia.R;
import com.sk.im.util.DensityUtil;
import com.sk.im.util.HtmlUtils;
import com.sk.im.util.ResourceUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 表情面板：先是普通表情（emoji_*，插入输入框），后是动画表情（moya_*，直接发送），分页左右滑动
 */
public class ChatFaceView extends LinearLayout {

	/**
	 * 21 = 7 columns × 3 rows; 50 emoji_ drawables would give pages of 21, 21 and 8.
	 */
	private static final int NORMAL_PAGE_SIZE = 21; // 普通表情每页 7列3行
	private static final int NORMAL_COLUMNS = 7;
	/**
	 * 8 = 4 columns × 2 rows.
	 */
	private static final int GIF_PAGE_SIZE = 8; // 动画表情每页 4列2行
	private static final int GIF_COLUMNS = 4;

	private LinearLayout mPointLayout; // 页码圆点
	/**
	 * Filled once in init before the adapter is set. The pager count, the dots and selectPoint all
	 * index into it, so it must not change afterwards.
	 */
	private List<View> mPages = new ArrayList<View>();
	private EmotionClickListener mEmotionClickListener;

	public ChatFaceView(Context context) {
		super(context);
		init(context);
	}

	public ChatFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.chat_face_view, this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		mPointLayout = (LinearLayout) findViewById(R.id.chat_face_point_loy);
		// Normal pages are added before animated ones, so the page order and the dot order follow
		// these two calls.
		addPages(context, getDrawableNames("emoji_"), NORMAL_PAGE_SIZE, NORMAL_COLUMNS, false);
		addPages(context, getDrawableNames("moya_"), GIF_PAGE_SIZE, GIF_COLUMNS, true);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mPages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page view is made once and kept; instantiateItem just attaches the stored
				// view, which works because destroyItem has detached it first.
				container.addView(mPages.get(position));
				return mPages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPoint(position);
			}
		});
		// One dot per page, added after all pages exist so the counts match.
		for (int i = 0; i < mPages.size(); i++) {
			ImageView point = new ImageView(context);
			int padding = DensityUtil.dip2px(context, 3);
			point.setPadding(padding, 0, padding, 0);
			mPointLayout.addView(point);
		}
		// Highlights the first dot, matching the pager's starting page 0.
		selectPoint(0);
	}

	public void setEmotionClickListener(EmotionClickListener listener) {
		mEmotionClickListener = listener;
	}

	/**
	 * Shows the focused image for the current page and the normal image for every other dot.
	 */
	private void selectPoint(int position) {
		for (int i = 0; i < mPointLayout.getChildCount(); i++) {
			((ImageView) mPointLayout.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_focused : R.drawable.dot_normal);
		}
	}

	/**
	 * 按名称排序的 drawable 名称（指定前缀）
	 */
	private static List<String> getDrawableNames(String prefix) {
		List<String> names = new ArrayList<String>();
		// getFields gives no guaranteed order, hence the sort. Names compare as strings, so
		// emoji_10 sorts before emoji_2 unless the numbers are zero-padded.
		for (Field field : R.drawable.class.getFields()) {
			if (field.getName().startsWith(prefix)) {
				names.add(field.getName());
			}
		}
		Collections.sort(names);
		return names;
	}

	/**
	 * 把表情按每页数量分成若干页（每页一个 GridView）
	 */
	private void addPages(Context context, List<String> names, int pageSize, int columns, final boolean isGif) {
		// Cells are 64dp for animated faces and 32dp for normal ones; the same size is used for
		// the span inserted on a tap.
		final int itemSize = DensityUtil.dip2px(context, isGif ? 64 : 32);
		for (int start = 0; start < names.size(); start += pageSize) {
			// The last page holds the remainder, e.g. start 42 of 50 names takes 42 to 49.
			// pageNames is a subList view, and both the adapter and the click handler read it.
			final List<String> pageNames = names.subList(start, Math.min(start + pageSize, names.size()));
			GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.chat_face_gridview, null)
					.findViewById(R.id.gridView);
			// If the grid is nested in the inflated layout, it is detached so it can stand alone
			// as a pager page.
			if (gridView.getParent() != null) {
				((ViewGroup) gridView.getParent()).removeView(gridView);
			}
			gridView.setNumColumns(columns);
			gridView.setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					return pageNames.size();
				}

				@Override
				public Object getItem(int position) {
					return pageNames.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A recycled cell keeps its size; a new cell gets a fixed itemSize square.
					ImageView imageView = (ImageView) convertView;
					if (imageView == null) {
						imageView = new ImageView(parent.getContext());
						imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
					}
					imageView.setImageResource(ResourceUtil.getDrawableId(pageNames.get(position)));
					return imageView;
				}
			});
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// With no listener set, taps do nothing.
					if (mEmotionClickListener == null) {
						return;
					}
					String name = pageNames.get(position);
					if (isGif) {
						mEmotionClickListener.onGifFaceClick(name);
					} else {
						// 普通表情以 [名称] 的文字加图片插入
						SpannableString ss = new SpannableString("[" + name + "]");
						// The span covers the whole [name] text, the same code form that HtmlUtils
						// turns into an image when it displays text.
						ss.setSpan(HtmlUtils.getFaceSpan(getContext(), ResourceUtil.getDrawableId(name), itemSize), 0, ss.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						mEmotionClickListener.onNormalFaceClick(ss);
					}
				}
			});
			mPages.add(gridView);
		}
	}

	/**
	 * Receives face taps: a ready span for normal faces, or the drawable name for animated faces.
	 */
	public interface EmotionClickListener {
		void onNormalFaceClick(SpannableString ss);

		void onGifFaceClick(String name);
	}
}
