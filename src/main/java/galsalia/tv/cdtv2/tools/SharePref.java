/*
 * Stores the logged-in user's fields in the private preferences file HaErBinTV, one key per field,
 * and commits each write synchronously. Login state is not stored separately. getLogin derives it
 * from whether uid is non-empty, so saving an empty uid logs the user out.
 */
package galsalia.tv.cdtv2.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息存储，与ForgetPassword共用"HaErBinTV"文件
 */
public class SharePref {

	private SharedPreferences pref;

	public SharePref(Context context) {
		pref = context.getSharedPreferences("HaErBinTV", Context.MODE_PRIVATE);
	}

	public String getUid() {
		return pref.getString("uid", "");
	}

	public void saveUid(String uid) {
		pref.edit().putString("uid", uid).commit();
	}

	public String getUuid() {
		return pref.getString("uuid", "");
	}

	public void saveUuid(String uuid) {
		pref.edit().putString("uuid", uuid).commit();
	}

	public boolean getLogin() {
		// A missing uid reads as an empty string, which counts as logged out.
		return !getUid().equals("");
	}

	public String getUserNumber() {
		return pref.getString("phone", "");
	}

	public void saveUserNumber(String phone) {
		pref.edit().putString("phone", phone).commit();
	}

	public String getUserName() {
		return pref.getString("nickname", "");
	}

	public void saveUserName(String nickname) {
		pref.edit().putString("nickname", nickname).commit();
	}

	public int getInitialCoins() {
		return pref.getInt("initialcoins", 0);
	}

	public String getUploadPic() {
		return pref.getString("uploadpic", "");
	}

	public String getUploadPicFromWeb() {
		return pref.getString("uploadpicweb", "");
	}

	// 存储格式: 手机号-验证码-时间戳，未获取时为"0-0-0"
	public String getCodeTime() {
		// Readers split the value on '-' and take the code from the second part; the default makes
		// that part 0.
		return pref.getString("codetime", "0-0-0");
	}

	public void saveCodeTime(String codeTime) {
		pref.edit().putString("codetime", codeTime).commit();
	}

	public boolean getSignIn() {
		return pref.getBoolean("signin", false);
	}

	public void saveSignIn(boolean signIn) {
		pref.edit().putBoolean("signin", signIn).commit();
	}
}
