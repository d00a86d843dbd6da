/*
 * Robolectric tests for the sign-in screen against the local backend. They cover the weather
 * panel, signing in and the calendar mark for today, and signing in after the weather data is
 * gone. They also cover leaving during the request, a failed request, the banner and head links,
 * and the full-width to half-width conversion. Each test starts with a logged-in user and waits
 * until the weather text has loaded.
 */
package galsalia.tv.cdtv2.module.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.tv.haerbin.R;

import java.lang.reflect.Field;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import galsalia.tv.cdtv2.Support;
import galsalia.tv.cdtv2.module.web.CDTVWebActivity;
import galsalia.tv.cdtv2.view.ControlsTest;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

	private SignInActivity a;

	@Before
	public void setUp() throws Exception {
		Support.context();
		Support.login();
		a = Robolectric.setupActivity(SignInActivity.class);
		// The weather text is filled only after the background load, so every test starts from a
		// loaded screen.
		Support.await(() -> text(R.id.tv_weather).length() > 0);
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsWeatherAndSignsIn() throws Exception {
		assertTrue(text(R.id.tv_celsius).endsWith("℃"));
		// These values come from the backend's answer: the wind text must start with 西北风 and the
		// tip must contain 。 出门.
		assertTrue(text(R.id.tv_wind).startsWith("西北风"));
		assertEquals("温馨提示", text(R.id.tv_prompt_title));
		assertTrue(text(R.id.tv_prompt).contains("。 出门"));
		assertEquals("点击签到", text(R.id.tv_sign));
		ImageView weather = a.findViewById(R.id.iv_weather_img);
		// The weather icon is fetched separately and can arrive after the text.
		Support.await(() -> weather.getDrawable() != null);
		a.findViewById(R.id.ib_sign_in).performClick();
		// Waits until the latest dialog is showing and holds dialog_tishi1_text; the text lookup
		// tells it apart from dialogs with other layouts.
		Support.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tishi1_text) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		// According to the backend's answer, signing in earns 5 coins.
		assertEquals("签到成功,获得5金币", ((TextView) d.findViewById(R.id.dialog_tishi1_text)).getText().toString());
		Support.await(() -> text(R.id.tv_sign).equals("已签到哦"));
		int today = LocalDate.now().getDayOfMonth();
		// The calendar must mark exactly one day, today's day of the month: [7] on the seventh,
		// for example.
		assertEquals("[" + today + "]", ControlsTest.marked(a.findViewById(R.id.mycalendar)).toString());
	}

	@Test
	public void signInAfterAFailedWeatherLoadMarksToday() throws Exception {
		Field info = SignInActivity.class.getDeclaredField("signInInFo");
		info.setAccessible(true);
		// signInInFo is static, so set takes null as the target object. Setting it to null mimics
		// a first weather answer that did not parse.
		info.set(null, null); // as when the first weather answer did not parse
		a.findViewById(R.id.ib_sign_in).performClick();
		Support.await(() -> text(R.id.tv_sign).equals("已签到哦"));
		int today = LocalDate.now().getDayOfMonth();
		// Today must still be marked even though the stored weather data is gone.
		Support.await(() -> ("[" + today + "]").equals(ControlsTest.marked(a.findViewById(R.id.mycalendar)).toString()));
	}

	@Test
	public void leavingWhileSigningInLeavesNoDialog() throws Exception {
		ActivityController<SignInActivity> c = Robolectric.buildActivity(SignInActivity.class).setup();
		c.get().findViewById(R.id.ib_sign_in).performClick();
		// Pausing, stopping and destroying right after the click must close the dialog opened for
		// the request.
		c.pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// mTask is the sign-in AsyncTask started by the click; the test waits for it to finish.
		Field task = SignInActivity.class.getDeclaredField("mTask");
		task.setAccessible(true);
		AsyncTask<?, ?, ?> t = (AsyncTask<?, ?, ?>) task.get(c.get());
		Support.await(() -> t.getStatus() == AsyncTask.Status.FINISHED);
		// The finished task must not show a dialog again on the destroyed screen.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void signInWithoutAnswerShowsToast() throws Exception {
		// Stopping the backend makes the sign-in request fail. Restarting it in finally keeps it
		// running for the other tests.
		Backend.stop();
		try {
			a.findViewById(R.id.ib_sign_in).performClick();
			Support.await(() -> ShadowToast.getLatestToast() != null);
		} finally {
			Backend.start();
		}
		assertEquals("签到失败,请检查网络!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bannerAndHeadOpenPages() {
		View banner = a.findViewById(R.id.iv_sign_advertisement);
		// The banner is visible once the screen has loaded, and clicking it opens its link in
		// CDTVWebActivity.
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(CDTVWebActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("http://backend.example/capi/aboutus.php", i.getStringExtra("url"));
		a.findViewById(R.id.head_right_btn).performClick();
		// The head's right button opens the rules page by passing it as the url extra.
		assertEquals("http://api.example/adapi/weather/rule.php", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
		a.findViewById(R.id.head_left_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void toDbcTurnsFullWidthIntoHalfWidth() {
		// Full-width letters, digits and punctuation, and the ideographic space, become their
		// ASCII forms; the Chinese character is left as it is.
		assertEquals("A1, 天!~", SignInActivity.ToDBC("Ａ１，　天！～"));
	}
}
