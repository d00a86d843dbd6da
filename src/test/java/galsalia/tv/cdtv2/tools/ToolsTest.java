/*
 * Robolectric tests of SharePref's defaults and login state, Utils' phone check and number
 * encodings, and HttpHelper's query, signature and form encoding. The HTTP checks run against a
 * local HTTP server that records each request's raw query and body.
 */
package galsalia.tv.cdtv2.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galsalia.tv.cdtv2.net.HttpHelper;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void sharePrefReadsWhatForgetPasswordWritesAndDefaults() {
		Context c = RuntimeEnvironment.getApplication();
		SharePref pref = new SharePref(c);
		// With nothing stored, the code time defaults to "0-0-0" and the user counts as logged
		// out; writing uid and uuid into the HaErBinTV file is enough to make getLogin true.
		assertEquals("0-0-0", pref.getCodeTime());
		assertFalse(pref.getLogin());
		c.getSharedPreferences("HaErBinTV", 0).edit().putString("uid", "1001").putString("uuid", "ab").commit();
		assertTrue(pref.getLogin());
		assertEquals("ab", pref.getUuid());
	}

	@Test
	public void phoneNumberIsElevenDigitsFromOne() {
		assertTrue(Utils.checkPhoneNum("13800138000"));
		// Ten or twelve digits, a first digit other than 1, a letter, and the empty string are all
		// rejected.
		for (String bad : new String[] { "1380013800", "138001380001", "23800138000", "1380013800a", "" }) {
			assertFalse(bad, Utils.checkPhoneNum(bad));
		}
	}

	@Test
	public void numberEncodings() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Utils.MD5(""));
		assertEquals("ABCDFFGI", Utils.numberEncrypt("1001", 8));
		String enc = Utils.numberEncryptOffen("0917-");
		// The first character is an offset k from 1 to 9. Each digit d then becomes 'a' + (d + k)
		// % 10, and '-' is kept as it is, so with k = 3 "0917-" encodes as "3dcea-".
		int k = enc.charAt(0) - '0';
		assertTrue(k >= 1 && k <= 9);
		assertEquals("" + (char) ('a' + k % 10) + (char) ('a' + (9 + k) % 10) + (char) ('a' + (1 + k) % 10)
				+ (char) ('a' + (7 + k) % 10) + "-", enc.substring(1));
	}

	@Test
	public void httpHelperEncodesQueryFormAndSignature() throws Exception {
		String[] seen = new String[2];
		// Port 0 lets the system pick a free port; seen holds the raw query and body of the last
		// request.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			ex.getRequestBody().transferTo(body);
			seen[0] = ex.getRequestURI().getRawQuery();
			seen[1] = body.toString(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("ok".getBytes());
			ex.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/x.php";
		try {
			assertEquals("ok", HttpHelper.doGet(url, new JSONObject().put("c", "哈 &=")));
			// Values are UTF-8 percent-escaped, with the space as '+' and with & and = escaped so
			// they cannot split the pair.
			assertEquals("c=%E5%93%88+%26%3D", seen[0]);
			HttpHelper.doGet(url, null);
			// Null parameters send no query at all.
			assertEquals(null, seen[0]);
			HttpHelper.doGet(url, new JSONObject().put("uid", "7").put("num", 3), new ArrayList<String>(Arrays.asList("num", "uid")));
			// The sign is the MD5 of name=value for the listed keys in list order, followed by the
			// salt, and it is appended as the last parameter.
			assertTrue(seen[0].endsWith("sign=" + Utils.MD5("num=3uid=7ac=SIGN_SALT_PLACEHOLDER")));
			EntityUtils.toString(HttpHelper.getEntity(url, Arrays.<NameValuePair>asList(new BasicNameValuePair("m", "哈")), 2));
			// getEntity sends the pairs as a form-encoded body and sends no query.
			assertEquals("m=%E5%93%88", seen[1]);
			assertEquals(null, seen[0]);
		} finally {
			server.stop(0);
		}
	}
}
