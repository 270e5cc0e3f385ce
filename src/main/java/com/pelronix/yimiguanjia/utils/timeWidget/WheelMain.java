/*
 * Ties five number wheels and two buttons from the given layout into a date and time picker.
 * showHours fills each wheel with its numeric range, a unit label and a starting index, and shows
 * only the year, month and day wheels. The two buttons then swap between the date wheels and the
 * hour and minute wheels. The getters turn wheel indexes back into calendar values.
 */
package com.pelronix.yimiguanjia.utils.timeWidget;

import android.view.View;
import android.widget.Button;

import com.pelronix.yimiguanjia.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class WheelMain {

	// 时间范围
	private static int START_YEAR = 1900, END_YEAR = 2020;

	private View view;

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	private boolean isLinter;

	/**
	 * Must be assigned before showHours. Left at its default of 0, every wheel's text size becomes
	 * 0.
	 */
	public int screenheight;
	private Button btnDate, btnTime;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public static int getSTART_YEAR() {
		return START_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public static int getEND_YEAR() {
		return END_YEAR;
	}

	public static void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}

	/**
	 * @Description: 日期选择构造方法
	 * 
	 */
	public WheelMain(View view) {
		super();
		this.view = view;
		setView(view);
		viewInit();
	}

	/**
	 * The layout must contain all seven ids. If either button id is missing, findViewById gives
	 * null and setOnClickListener throws a NullPointerException.
	 */
	public void viewInit() {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_hours = (WheelView) view.findViewById(R.id.hours);
		wv_mins = (WheelView) view.findViewById(R.id.min);

		btnDate = (Button) view.findViewById(R.id.ig_solar);
		btnTime = (Button) view.findViewById(R.id.ig_lunar);

		// Both listeners are inner classes, so they reach the wheel fields of this instance.
		btnDate.setOnClickListener(new DateChoose());
		btnTime.setOnClickListener(new TimeChoose());
	}

	/**
	 * Each argument is an index into its wheel's range, not a calendar value.
	 */
	private void timeChoose(int year, int month, int day, int h, int m) {

		wv_year.setVisibility(View.VISIBLE);
		wv_month.setVisibility(View.VISIBLE);
		wv_day.setVisibility(View.VISIBLE);
		wv_hours.setVisibility(View.GONE);
		wv_mins.setVisibility(View.GONE);

		// 年
		wv_year.setAdapter(new NumericWheelAdapter(1900, 2023));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		// The year adapter starts at 1900, so index 100 shows 2000.
		wv_year.setCurrentItem(year);

		// 月
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");

		wv_month.setCurrentItem(month);

		// 日
		wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		wv_day.setCyclic(true);
		wv_day.setLabel("日");

		wv_day.setCurrentItem(day);

		// 时
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hours.setCyclic(true);
		wv_hours.setLabel("时");
		wv_hours.setCurrentItem(h);
		// 分
		wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
		wv_mins.setCyclic(true);
		wv_mins.setLabel("分");
		wv_mins.setCurrentItem(m);

		// Integer division runs first, so a screenheight of 1920 gives 19 * 4 = 76.
		int textSize = (screenheight / 100) * 4;

		wv_hours.TEXT_SIZE = textSize;
		wv_mins.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_day.TEXT_SIZE = textSize;
	}

	/**
	 * 弹出时间选择
	 */
	public void showHours(int year, int month, int day, int hours, int min) {
		// Day arrives one-based and becomes an index here; hour and minute are their own indexes.
		// Year and month pass through unchanged, so callers give year minus 1900 and month minus 1
		// to match getYear and getMonth.
		this.timeChoose(year, month, day - 1, hours, min);
	}

	/**
	 * @Description: 获取年份
	 * 
	 */
	public int getYear() {
		// Reverses the year adapter's 1900 start: index 123 gives 2023.
		return wv_year.getCurrentItem() + 1900;
	}

	/**
	 * @Description: 获取月份
	 * 
	 */
	public int getMonth() {
		// Month index 0 is January, since the month adapter starts at 1.
		return wv_month.getCurrentItem() + 1;
	}

	/**
	 * @Description: 获取日
	 * 
	 */
	public int getDay() {
		// A day past the end of the chosen month, such as 31 in February, gives the month's last day.
		return Math.min(wv_day.getCurrentItem() + 1,
				new GregorianCalendar(getYear(), getMonth() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/**
	 * @Description: 获取小时
	 * 
	 */
	public int getHours() {
		// The hour adapter starts at 0, so the index is the hour itself. getMin works the same way
		// with minutes.
		return wv_hours.getCurrentItem();
	}

	/**
	 * @Description: 获取分钟
	 * 
	 */
	public int getMin() {
		return wv_mins.getCurrentItem();
	}

	/**
	 * Gives the same visibility as timeChoose sets, so tapping it returns to the first view.
	 */
	class DateChoose implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			wv_year.setVisibility(View.VISIBLE);
			wv_month.setVisibility(View.VISIBLE);
			wv_day.setVisibility(View.VISIBLE);
			wv_hours.setVisibility(View.GONE);
			wv_mins.setVisibility(View.GONE);
		}
	}

	class TimeChoose implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			wv_year.setVisibility(View.GONE);
			wv_month.setVisibility(View.GONE);
			wv_day.setVisibility(View.GONE);
			wv_hours.setVisibility(View.VISIBLE);
			wv_mins.setVisibility(View.VISIBLE);
		}
	}
}
