package galsalia.tv.cdtv2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.Backend;
import galsalia.tv.cdtv2.beans.UserLogin;
import galsalia.tv.cdtv2.net.ServerAPI;
import galsalia.tv.cdtv2.tools.SharePref;

/** Starts the backend stand-in, waits for background work, and registers users through the app's own client. */
public class Support {

	private static long phone = 13800000000L + System.nanoTime() % 1000000;

	public static Context context() {
		Backend.start();
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, giving background threads up to 10 s. */
	public static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Registers a new phone with password "123456" and keeps it as the logged-in user; returns the phone. */
	public static String login() throws Exception {
		ServerAPI api = new ServerAPI(context());
		String m = String.valueOf(phone++);
		api.parseRegister(api.doRegister(m, "123456", "0", "", "", null, null, null, null));
		UserLogin ul = api.parseLogin(api.doLogin(m, "123456"));
		SharePref pref = new SharePref(context());
		pref.saveUid(ul.getUid());
		pref.saveUuid(ul.getUuid());
		pref.saveUserNumber(m);
		pref.saveUserName(ul.getNickname());
		return m;
	}
}
