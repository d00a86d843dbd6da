/*
 * System-message screen: onCreate builds the header and starts loadMsg, which fetches notices for
 * the saved uid on a background thread and hands them to showMsg on the main thread through
 * handler. showMsg fills the list and records the first notice's lastid in ShareData; a network or
 * JSON error instead posts run_err, which shows a toast.
 */
package galsalia.tv.cdtv2.module.sysmsg;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.galsalia.tv.haerbin.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import galsalia.tv.cdtv2.beans.Noti;
import galsalia.tv.cdtv2.net.ServerAPI;
import galsalia.tv.cdtv2.tools.ShareData;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.view.HeadView;

/**
 * 系统消息
 */
public class SysMsgActivity extends Activity {

	private ListView lvMsg;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_msg);
		lvMsg = (ListView) findViewById(R.id.sys_msg_list);
		HeadView hv = new HeadView((ViewGroup) findViewById(R.id.sys_msg_hv));
		hv.setTitle("系统消息");
		hv.setRightButtonVisibility(View.INVISIBLE);
		hv.setLeftButtonListener(new HeadView.OnEvent() {
			@Override
			public void onClick(View v) {
				SysMsgActivity.this.finish();
			}
		});
		// Created on the main thread in onCreate, so every Runnable posted to it, run_err
		// included, runs there and may touch views.
		handler = new Handler();
		loadMsg();
	}

	private void loadMsg() {
		// api and uid are final locals so the worker thread below can capture them.
		final ServerAPI api = new ServerAPI(this);
		final String uid = new SharePref(this).getUid();
		new Thread() {
			public void run() {
				try {
					// lastid 传空，取全部消息
					final ArrayList<Noti> notis = api.getNoti(api.parseNoti(uid, ""));
					handler.post(new Runnable() {
						@Override
						public void run() {
							showMsg(notis);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
					handler.post(run_err);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.post(run_err);
				}
			};
		}.start();
	}

	private void showMsg(ArrayList<Noti> notis) {
		ArrayList<String> items = new ArrayList<String>();
		for (Noti noti : notis) {
			// Each row joins name and time with a newline, giving two lines per notice.
			items.add(noti.getName() + "\n" + noti.getTime());
		}
		// A new adapter replaces any previous one, so the list shows only this load's notices.
		lvMsg.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		// The empty check keeps get(0) from throwing; with no notices, the previously saved lastid
		// stays unchanged.
		if (!notis.isEmpty()) {
			new ShareData(this).saveLastSysMsgID(notis.get(0).getLastid());
		}
	}

	/**
	 * Shared by both catch branches in loadMsg, so IO and JSON failures show the same toast.
	 */
	private Runnable run_err = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(SysMsgActivity.this, "获取消息失败,请检查网络", Toast.LENGTH_SHORT).show();
		}
	};
}
