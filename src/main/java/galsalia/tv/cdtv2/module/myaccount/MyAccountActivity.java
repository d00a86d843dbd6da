/*
 * Login screen: the login button reads the account and password, runs ServerAPI.doLogin and
 * parseLogin on a background thread, and reports the outcome as a message code to mHandler on the
 * main thread. The worker stores the parsed UserLogin in the uLogin field before it sends the
 * code, and the handler reads that field, so the store must come before the send. On success the
 * handler saves the user's ids and names through SharePref and closes the screen; otherwise it
 * shows a toast.
 */
package galsalia.tv.cdtv2.module.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galsalia.tv.haerbin.R;

import java.io.IOException;

import org.json.JSONException;

import galsalia.tv.cdtv2.beans.UserLogin;
import galsalia.tv.cdtv2.net.ServerAPI;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.view.HeadView;

/**
 * 登录
 */
public class MyAccountActivity extends Activity {

	private EditText etUserName;
	private EditText etUserPassword;
	private Button btLogin;
	private Button btForget;
	private ServerAPI api;
	private SharePref sharePref;
	private UserLogin uLogin;
	private String userAccount;
	/**
	 * Message codes sent from the login thread to mHandler; each one selects one branch of
	 * handleMessage.
	 */
	private static final int INFO_LOGIN_FAIL = 0;
	private static final int INFO_LOGIN_SUCCESS = 1;
	private static final int INFO_LOGIN_ERROR = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_login);
		api = new ServerAPI(this);
		sharePref = new SharePref(this);
		etUserName = (EditText) findViewById(R.id.et_myinfo_login_account);
		etUserPassword = (EditText) findViewById(R.id.et_myinfo_login_password);
		btLogin = (Button) findViewById(R.id.bt_myinfo_login);
		btForget = (Button) findViewById(R.id.bt_myinfo_login_forget);
		HeadView hv = new HeadView((ViewGroup) findViewById(R.id.myinfo_login_hv));
		hv.setTitle("登录");
		hv.setRightButtonVisibility(View.INVISIBLE);
		hv.setLeftButtonListener(new HeadView.OnEvent() {
			@Override
			public void onClick(View v) {
				MyAccountActivity.this.finish();
			}
		});
		btLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		btForget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyAccountActivity.this, ForgetPassword.class));
			}
		});
	}

	private void login() {
		// The account is trimmed and kept in a field because the handler saves this exact value on
		// success; the password is sent as typed, spaces included.
		userAccount = etUserName.getText().toString().trim();
		final String userPassword = etUserPassword.getText().toString();
		// The network call runs off the main thread, and its outcome comes back only through
		// mHandler.
		new Thread() {
			public void run() {
				try {
					uLogin = api.parseLogin(api.doLogin(userAccount, userPassword));
					// Only a result of exactly "1" counts as success; any other value takes the
					// failure branch, which shows the server's msg.
					if (uLogin.getResult().equals("1")) {
						mHandler.sendEmptyMessage(INFO_LOGIN_SUCCESS);
					} else {
						mHandler.sendEmptyMessage(INFO_LOGIN_FAIL);
					}
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(INFO_LOGIN_ERROR);
				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(INFO_LOGIN_ERROR);
				}
			};
		}.start();
	}

	/**
	 * Created as a field initializer while the activity is constructed, so messages are handled on
	 * the main thread, where the toasts and finish calls below run.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case INFO_LOGIN_SUCCESS:
				sharePref.saveUid(uLogin.getUid());
				sharePref.saveUuid(uLogin.getUuid());
				// userAccount is the trimmed text the user typed, not a value returned by the
				// server.
				sharePref.saveUserNumber(userAccount);
				sharePref.saveUserName(uLogin.getNickname());
				Toast.makeText(MyAccountActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
				MyAccountActivity.this.finish();
				break;
			case INFO_LOGIN_FAIL:
				Toast.makeText(MyAccountActivity.this, uLogin.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case INFO_LOGIN_ERROR:
				Toast.makeText(MyAccountActivity.this, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
