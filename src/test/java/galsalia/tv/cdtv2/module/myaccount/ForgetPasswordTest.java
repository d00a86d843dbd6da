/*
 * Robolectric tests for the password reset screen. They cover the field checks made before any
 * request, fetching an SMS code, and resetting with a right or a wrong code. The code and the time
 * it was sent live in SharePref's codetime value, which the tests read or set directly to reach
 * each branch.
 */
package galsalia.tv.cdtv2.module.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.galsalia.tv.haerbin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import galsalia.tv.cdtv2.Support;
import galsalia.tv.cdtv2.tools.SharePref;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

	private ForgetPassword a;
	private SharePref pref;

	@Before
	public void setUp() {
		pref = new SharePref(Support.context());
		a = Robolectric.setupActivity(ForgetPassword.class);
		// Runs work that the screen posted to the main looper during start-up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void fill(int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private String submit(String phone, String code, String password) {
		fill(R.id.et_myinfo_forget_account, phone);
		fill(R.id.et_myinfo_forget_auth_code, code);
		fill(R.id.et_myinfo_forget_password, password);
		a.findViewById(R.id.bt_myinfo_register).performClick();
		// Returns the latest toast at once, which suits checks that fail before any network call.
		// submitAndWait is for results that arrive later.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Fetches a code for the phone through the screen and returns it as kept for the check. */
	private String getCode(String phone) throws Exception {
		fill(R.id.et_myinfo_forget_account, phone);
		a.findViewById(R.id.bt_myinfo_forget_auth_code).performClick();
		Support.await(() -> "发送成功,请稍候".equals(ShadowToast.getTextOfLatestToast()));
		// codetime holds phone-code-time, so part 1 is the code the screen will accept.
		return pref.getCodeTime().split("-")[1];
	}

	@Test
	public void resetsPasswordWithTheSmsCode() throws Exception {
		String phone = Support.login();
		// Clearing uid starts the reset logged out; a successful reset logs the user back in.
		pref.saveUid("");
		String code = getCode(phone);
		Button getCode = a.findViewById(R.id.bt_myinfo_forget_auth_code);
		// The button counts down once a code has been sent; seeing 59 seconds left shows the
		// countdown started.
		Support.await(() -> getCode.getText().toString().equals("59秒后可再次点击获取"));
		// The wrong code always differs from the real one: 0001 when the real code is 0000,
		// otherwise 0000.
		assertEquals("验证码错误", submitAndWait(phone, code.equals("0000") ? "0001" : "0000", "abcdef"));
		assertEquals("重置密码成功,请登录", submitAndWait(phone, code, "abcdef"));
		assertTrue(a.isFinishing());
		assertTrue(pref.getLogin());
	}

	private String submitAndWait(String phone, String code, String password) throws Exception {
		// Clearing toasts first means the wait below ends only on a toast from this submit.
		ShadowToast.reset();
		submit(phone, code, password);
		Support.await(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void getCodeRefusesABadPhone() {
		// Only ten digits, so the phone check fails and codetime keeps its default.
		fill(R.id.et_myinfo_forget_account, "1380013800");
		a.findViewById(R.id.bt_myinfo_forget_auth_code).performClick();
		assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
		assertEquals("0-0-0", pref.getCodeTime());
	}

	@Test
	public void submitChecksInOrder() {
		assertEquals("手机号不能为空!", submit("", "", ""));
		assertEquals("请输入正确的手机号!", submit("2380013800", "", ""));
		// codetime is still 0-0-0 here, so a complete form is refused because no code was fetched.
		assertEquals("请先获取验证码!", submit("13800138000", "1234", "123456"));
		pref.saveCodeTime("13800138001-1234-" + System.currentTimeMillis());
		// The code was fetched for ...001, but the form names ...000.
		assertEquals("获取验证码手机号已更改!", submit("13800138000", "1234", "123456"));
		assertEquals("请输入验证码!", submit("13800138001", "", "123456"));
		assertEquals("密码不能为空!", submit("13800138001", "1234", ""));
		assertEquals("请输入6位密码!", submit("13800138001", "1234", "12345"));
		// A send time 301 s ago counts as expired, and expiry is reported before the empty
		// password.
		pref.saveCodeTime("13800138001-1234-" + (System.currentTimeMillis() - 301000));
		assertEquals("验证码已过期!", submit("13800138001", "1234", ""));
	}

	@Test
	public void networkErrorShowsResetFailed() throws Exception {
		pref.saveCodeTime("13800138001-1234-" + System.currentTimeMillis());
		// With the backend down the reset request fails. The backend is restarted in finally so
		// later tests still have it.
		Backend.stop();
		try {
			assertEquals("修改密码失败", submitAndWait("13800138001", "1234", "123456"));
		} finally {
			Backend.start();
		}
	}
}
