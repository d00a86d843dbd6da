/*
 * Reads and writes app-wide values in the private preferences file ShareData, each value under its
 * own key. Every write commits synchronously. Getters return an empty string when a key is
 * missing, except getFirst, which defaults to true.
 */
package galsalia.tv.cdtv2.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用数据存储
 */
public class ShareData {

	private SharedPreferences pref;

	public ShareData(Context context) {
		pref = context.getSharedPreferences("ShareData", Context.MODE_PRIVATE);
	}

	public String getUterm() {
		return pref.getString("uterm", "");
	}

	public void saveUterm(String uterm) {
		// commit writes to disk before returning, so a read made right afterwards sees the saved
		// value.
		pref.edit().putString("uterm", uterm).commit();
	}

	public void saveYaoMsg(String msg) {
		pref.edit().putString("yaomsg", msg).commit();
	}

	public String getPushUserID() {
		return pref.getString("pushid", "");
	}

	public String getLastSysMsgID() {
		return pref.getString("lastsysmsgid", "");
	}

	public void saveLastSysMsgID(String id) {
		pref.edit().putString("lastsysmsgid", id).commit();
	}

	public String getLatitude() {
		return pref.getString("latitude", "");
	}

	public String getLongitude() {
		return pref.getString("longitude", "");
	}

	public boolean getFirst() {
		return pref.getBoolean("first", true);
	}
}
