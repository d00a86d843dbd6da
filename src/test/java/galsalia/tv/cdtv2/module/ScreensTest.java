/*
 * Robolectric tests that open single screens against the local backend started by Support and
 * check what each one does. They check which activity starts next, view visibility, toasts, saved
 * preferences and loaded URLs. Tests that need a user call Support.login first, which registers a
 * fresh phone number and saves it as logged in.
 */
package galsalia.tv.cdtv2.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galsalia.tv.haerbin.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import galsalia.tv.cdtv2.Support;
import galsalia.tv.cdtv2.framework.SplashActivity;
import galsalia.tv.cdtv2.module.aboutus.AboutUsActivity;
import galsalia.tv.cdtv2.module.moresetting.MoreSettingActivity;
import galsalia.tv.cdtv2.module.myaccount.ForgetPassword;
import galsalia.tv.cdtv2.module.myaccount.MyAccountActivity;
import galsalia.tv.cdtv2.module.push.JPushReceiver;
import galsalia.tv.cdtv2.module.sysmsg.SysMsgActivity;
import galsalia.tv.cdtv2.module.web.CDTVWebActivity;
import galsalia.tv.cdtv2.tools.ShareData;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.tools.Utils;
import galsalia.tv.cdtv2.view.FileChangedString;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() {
		// Starts the backend before each test so the screens' network calls get an answer.
		Support.context();
	}

	private static String next(Activity a) {
		// getNextStartedActivity removes the intent it returns, so successive calls see successive
		// starts. null means nothing more was started.
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void splashGoesOnToSettingsAndFinishes() {
		SplashActivity a = Robolectric.setupActivity(SplashActivity.class);
		// Moving the main looper clock forward two seconds lets the splash screen's delayed step
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MoreSettingActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void settingsLoggedInShowsRedPointAndInvitesBySms() throws Exception {
		Support.login();
		// msgNewCout 2 reports new system messages. The red point shows here because a user is
		// logged in.
		Intent in = new Intent().putExtra("msgNewCout", 2);
		MoreSettingActivity a = Robolectric.buildActivity(MoreSettingActivity.class, in).setup().get();
		View red = a.findViewById(R.id.more_setting_sys_msg_red_left_point);
		assertEquals(View.VISIBLE, red.getVisibility());
		a.findViewById(R.id.more_setting_invide_friends).performClick();
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals("smsto:", sms.getDataString());
		// The invite text must contain the uid encoded to 8 characters. For example, uid 42 pads
		// to 00000042 and encodes to ABCDEFAJ.
		String code = Utils.numberEncrypt(new SharePref(a).getUid(), 8);
		assertTrue(sms.getStringExtra("sms_body").contains(code));
		a.findViewById(R.id.more_setting_sys_msg).performClick();
		// Opening the message list hides the red point as well as starting the new screen.
		assertEquals(View.INVISIBLE, red.getVisibility());
		assertEquals(SysMsgActivity.class.getName(), next(a));
		a.findViewById(R.id.more_setting_about_us).performClick();
		assertEquals(AboutUsActivity.class.getName(), next(a));
		a.findViewById(R.id.more_setting_update_myinfo).performClick();
		assertEquals(MyAccountActivity.class.getName(), next(a));
		// The head's left button closes the settings screen.
		a.findViewById(R.id.head_left_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void settingsLoggedOutHidesRedPointAndInviteOpensAccount() {
		Intent in = new Intent().putExtra("msgNewCout", 2);
		// This test does not log in, so uid is empty and the same extra leaves the red point
		// hidden.
		MoreSettingActivity a = Robolectric.buildActivity(MoreSettingActivity.class, in).setup().get();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.more_setting_sys_msg_red_left_point).getVisibility());
		a.findViewById(R.id.more_setting_invide_friends).performClick();
		// When logged out, inviting friends leads to the account screen instead of the SMS app.
		assertEquals(MyAccountActivity.class.getName(), next(a));
	}

	@Test
	public void accountLogsInAndKeepsUser() throws Exception {
		String phone = Support.login();
		// Clearing uid makes the app see a logged-out user while the account stays registered on
		// the backend.
		new SharePref(Support.context()).saveUid("");
		MyAccountActivity a = Robolectric.setupActivity(MyAccountActivity.class);
		((TextView) a.findViewById(R.id.et_myinfo_login_account)).setText(phone);
		((TextView) a.findViewById(R.id.et_myinfo_login_password)).setText("654321");
		a.findViewById(R.id.bt_myinfo_login).performClick();
		// Login runs in the background, so the test waits for its toast.
		Support.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.et_myinfo_login_password)).setText("123456");
		a.findViewById(R.id.bt_myinfo_login).performClick();
		// With the correct password the user is saved and the screen closes.
		Support.await(a::isFinishing);
		SharePref pref = new SharePref(a);
		assertTrue(pref.getLogin());
		assertEquals(phone, pref.getUserNumber());
		// The expected nickname is 用户 plus the last four digits of the phone, for example 用户3456
		// for 13800123456.
		assertEquals("用户" + phone.substring(7), pref.getUserName());
		a.findViewById(R.id.bt_myinfo_login_forget).performClick();
		assertEquals(ForgetPassword.class.getName(), next(a));
	}

	@Test
	public void sysMsgListsMessagesAndKeepsLastId() throws Exception {
		Support.login();
		SysMsgActivity a = Robolectric.setupActivity(SysMsgActivity.class);
		ListView list = a.findViewById(R.id.sys_msg_list);
		Support.await(() -> list.getAdapter() != null);
		// The adapter is set only after loading finishes, and the backend's answer holds two
		// messages.
		assertEquals(2, list.getAdapter().getCount());
		// Loading the list also stores the newest message id, which must be a positive number.
		assertTrue(Integer.parseInt(new ShareData(a).getLastSysMsgID()) > 0);
	}

	@Test
	public void aboutUsAndWebPageShowTheirUrls() {
		AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
		// About-us loads its fixed address into the same web_view id that CDTVWebActivity uses.
		assertEquals(FileChangedString.File_ABOUTUS, shadowOf(about.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
		Intent in = new Intent().putExtra("url", "http://backend.example/capi/aboutus.php").putExtra("title", "广告信息");
		// The url and title extras set both the loaded page and the head title.
		CDTVWebActivity web = Robolectric.buildActivity(CDTVWebActivity.class, in).setup().get();
		assertEquals("广告信息", ((TextView) web.findViewById(R.id.head_title)).getText().toString());
		assertEquals("http://backend.example/capi/aboutus.php", shadowOf(web.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
		web.findViewById(R.id.head_left_btn).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void pushOpenedStartsSplashAsNewTask() {
		android.app.Application app = (android.app.Application) Support.context();
		// A plain received message starts no screen.
		new JPushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED"));
		assertNull(shadowOf(app).getNextStartedActivity());
		// setPackage limits the broadcast to this app so that it reaches the receiver for the
		// opened action. The idle call then delivers it.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), i.getComponent().getClassName());
		// The splash intent is started from the application context, so it must carry
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
