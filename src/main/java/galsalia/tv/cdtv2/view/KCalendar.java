/*
 * Builds a month grid of TextViews for the month that is current at construction and marks chosen
 * days in it. The constructor adds a weekday header row and then one row per week, keeping each
 * day's cell in dayViews at index day-1. initSigedate then clears every mark and sets the selected
 * state and background on the given days that fall in that month.
 */
package galsalia.tv.cdtv2.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalia.tv.haerbin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 签到日历：显示当月日期，已签到的日期标记出来。
 * 第一行是星期，其后每行一周，每个日期是一个 TextView（文字为日期数字，isSelected() 为是否签到）。
 */
public class KCalendar extends LinearLayout {

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private int year;
	private int month;
	/**
	 * One cell per day of the month, indexed by day minus one; blank padding cells are not kept.
	 */
	private TextView[] dayViews;

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// 本月1号之前空出的格数（星期日开头）
		int blank = cal.get(Calendar.DAY_OF_WEEK) - 1;
		// Example: a 31-day month starting on a Wednesday has DAY_OF_WEEK 4, so blank is 3 and the
		// loop below lays out 34 cells in five week rows.
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayViews = new TextView[days];

		LinearLayout row = newRow();
		for (int i = 0; i < 7; i++) {
			row.addView(newCell(WEEK[i]));
		}
		for (int i = 0; i < blank + days; i++) {
			// A new row starts at every seventh cell, so the first week row begins with the blank
			// cells.
			if (i % 7 == 0) {
				row = newRow();
			}
			TextView cell = newCell(i < blank ? "" : String.valueOf(i - blank + 1));
			if (i >= blank) {
				dayViews[i - blank] = cell;
			}
			row.addView(cell);
		}
		// 补齐最后一行
		int rest = (blank + days) % 7;
		// With 34 cells rest is 6, so one empty cell completes the last row. A rest of 0 means the
		// last row is already full.
		if (rest > 0) {
			for (int i = rest; i < 7; i++) {
				row.addView(newCell(""));
			}
		}
	}

	private LinearLayout newRow() {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView newCell(String text) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 8, 0, 8);
		// Zero width with weight 1 makes the seven cells in a row share its width equally.
		tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return tv;
	}

	/**
	 * 标记已签到的日期（"yyyy-MM-dd"），只标记当月的，之前的标记清除。
	 */
	public void initSigedate(List<String> dates) {
		for (TextView tv : dayViews) {
			tv.setSelected(false);
			tv.setBackgroundColor(Color.TRANSPARENT);
		}
		if (dates == null) {
			return;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar c = Calendar.getInstance();
		for (String date : dates) {
			try {
				// A string that does not parse is skipped and the loop goes on with the next one.
				c.setTime(format.parse(date));
			} catch (ParseException e) {
				continue;
			}
			// Dates from another year or month are skipped, which also keeps the day index inside
			// dayViews.
			if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == month) {
				TextView tv = dayViews[c.get(Calendar.DAY_OF_MONTH) - 1];
				tv.setSelected(true);
				tv.setBackgroundColor(getResources().getColor(R.color.calendar_signed_bg));
			}
		}
	}
}
