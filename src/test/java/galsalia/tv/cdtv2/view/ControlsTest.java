/*
 * Robolectric tests of the app's custom views: the sign-in calendar's day marks, the one- and
 * two-button dialogs, the bet dialog's steppers and listeners, and the bao header's view lookups.
 * They also check how signinJsonAnalytical parses a sign-in answer. Each dialog is read back
 * through ShadowDialog.getLatestDialog and its views are found by id, so the tests click the same
 * widgets a user would.
 */
package galsalia.tv.cdtv2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.tv.haerbin.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import galsalia.tv.cdtv2.module.signin.SignInInFo;
import galsalia.tv.cdtv2.module.signin.signinJsonAnalytical;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

	/**
	 * A fresh activity for each test instance, serving as the context for the dialogs and the
	 * calendar.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/** The day numbers the calendar shows marked. */
	public static List<String> marked(ViewGroup calendar) {
		List<String> days = new ArrayList<String>();
		for (int r = 0; r < calendar.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) calendar.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				if (row.getChildAt(c).isSelected()) {
					// A cell counts as marked when it is selected; rows are walked top to bottom,
					// so days come back in display order.
					days.add(((TextView) row.getChildAt(c)).getText().toString());
				}
			}
		}
		return days;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void calendarMarksOnlyThisMonthAndReplacesMarks() {
		KCalendar cal = new KCalendar(activity, null);
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		// The day before the first lies in last month and is not marked. The second call replaces
		// the marks rather than adding to them.
		cal.initSigedate(Arrays.asList(first.toString(), first.plusDays(1).toString(), first.minusDays(1).toString()));
		assertEquals(Arrays.asList("1", "2"), marked(cal));
		cal.initSigedate(Arrays.asList(first.plusDays(2).toString()));
		assertEquals(Arrays.asList("3"), marked(cal));
	}

	@Test
	public void oneButtonDialogClosesOnNullListener() {
		DialogNoTitleOneBtn d = new DialogNoTitleOneBtn(activity);
		// A null listener still closes the dialog on click.
		d.Show("签到成功", "确定", null);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("签到成功", text(shown, R.id.dialog_tishi1_text));
		shown.findViewById(R.id.dialog_tishi1_btn).performClick();
		assertFalse(d.isShow());
	}

	@Test
	public void twoButtonDialogsRunListenersAndHideEmptyLabels() {
		boolean[] clicked = new boolean[1];
		new DialogNoTitleTwoBtn(activity).Show("退出?", "确定", "取消", v -> clicked[0] = true, null);
		Dialog shown = ShadowDialog.getLatestDialog();
		shown.findViewById(R.id.dialog_tishi_btn).performClick();
		// The first button's listener runs without closing the dialog; the second button, given a
		// null listener, closes it.
		assertTrue(clicked[0] && shown.isShowing());
		shown.findViewById(R.id.dialog_tishi_btn1).performClick();
		assertFalse(shown.isShowing());
		new DialogTitleTwoBtn(activity).Show("提示", "内容", "", "好", null, null);
		shown = ShadowDialog.getLatestDialog();
		assertEquals("提示", text(shown, R.id.dialog_tishi_title_title));
		// An empty label hides its button.
		assertEquals(View.GONE, shown.findViewById(R.id.dialog_tishi_title_btn).getVisibility());
		assertEquals("好", text(shown, R.id.dialog_tishi_title_btn1));
	}

	@Test
	public void betStepsWithinBoundsAndReachesListeners() {
		DuzhuDialog d = new DuzhuDialog(activity);
		int[] entered = new int[1];
		boolean[] cancelled = new boolean[1];
		d.setOnNumEnterListener(n -> entered[0] = n);
		d.setOnCancelListener(x -> cancelled[0] = true);
		d.show(2, 3);
		Dialog shown = ShadowDialog.getLatestDialog();
		View minus = shown.findViewById(R.id.dialog_duzhu_jian), plus = shown.findViewById(R.id.dialog_duzhu_jia);
		// From 2, two minus clicks stop at 1, so the bet does not go below 1.
		minus.performClick();
		minus.performClick();
		assertEquals("1", text(shown, R.id.dialog_duzhu_bet));
		for (int i = 0; i < 9; i++) {
			plus.performClick();
		}
		// Nine plus clicks step by one, from 1 to 10.
		assertEquals("10", text(shown, R.id.dialog_duzhu_bet));
		plus.performClick();
		minus.performClick();
		minus.performClick();
		// One more plus gives 11 and two minus clicks give 9; the rule line then shows that bet
		// and 18 as the total for show(2, 3).
		assertEquals("9", text(shown, R.id.dialog_duzhu_bet));
		assertEquals("规则：每注9金币，点数总和最大的通吃18金币", text(shown, R.id.dialog_duzhu_guize));
		d.show(95, 2);
		plus.performClick();
		// After show(95, 2), one plus click reads 100.
		assertEquals("100", text(shown, R.id.dialog_duzhu_bet));
		shown.cancel();
		// Cancel is delivered through the main looper, so the looper is idled before the listeners
		// are checked. Cancelling also hands the shown bet, 100, to the enter listener.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled[0]);
		assertEquals(100, entered[0]);
	}

	@Test
	public void baoHeadFindsItsViews() {
		ViewGroup layout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.bao_head, null);
		BaoHeadView head = new BaoHeadView(layout);
		// Each getter returns the very view inflated from bao_head.
		assertSame(layout.findViewById(R.id.bao_head_btn_left), head.getButtonLeft());
		assertSame(layout.findViewById(R.id.bao_head_title), head.getTitleTextView());
		assertSame(layout.findViewById(R.id.bao_head_rb_right), head.getRadioButtonRight());
		assertSame(layout.findViewById(R.id.bao_head_right_progress_bar), head.getProgressBar());
	}

	@Test
	public void signInAnswerBecomesSignInInFo() throws Exception {
		SignInInFo info = new signinJsonAnalytical().Analytical(new StringEntity(
				"{\"status\":\"1\",\"data\":[\"2026-12-01\",20261202],\"temp\":\"-5℃\",\"bturl\":\"http://a\"}", "UTF-8"));
		assertEquals("1", info.getStatus());
		// The number 20261202 in the data array comes back as a string, and a missing desc is read
		// as "".
		assertEquals(Arrays.asList("2026-12-01", "20261202"), info.getDataList());
		assertEquals("-5℃", info.getTemp());
		assertEquals("http://a", info.getBtUrl());
		assertEquals("", info.getDesc());
		// A null entity gives an empty status rather than an exception.
		assertEquals("", new signinJsonAnalytical().Analytical(null).getStatus());
	}
}
