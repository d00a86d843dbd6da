/*
 * Shows the "more options" screen and routes each tapped row to another screen. init finds the
 * four rows, registers this activity as their click listener, and shows a red dot when the
 * starting intent carries a positive "msgNewCout" count. headview then sets up the title bar,
 * whose left button closes the screen. onClick dispatches on the view id, logs a MobclickAgent
 * event and opens the account, invite-by-SMS, system message or about screen. onResume and onPause
 * forward to MobclickAgent for session tracking, and onResume also hides the dot when the user is
 * not logged in.
 */
package galsalia.tv.cdtv2.module.moresetting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsalia.tv.haerbin.R;
import com.umeng.analytics.MobclickAgent;

import galsalia.tv.cdtv2.framework.BasicActivity;
import galsalia.tv.cdtv2.module.aboutus.AboutUsActivity;
import galsalia.tv.cdtv2.module.myaccount.MyAccountActivity;
import galsalia.tv.cdtv2.module.sysmsg.SysMsgActivity;
import galsalia.tv.cdtv2.tools.SDLog;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.tools.Utils;
import galsalia.tv.cdtv2.view.HeadView;

public class MoreSettingActivity extends BasicActivity implements View.OnClickListener {

	private HeadView hv;
	private View v_my_update;
	private View v_sys_msg;
	private View v_about_us;
	private View v_invide_friends;
	private ImageView ivLeftRedPoint;
	/**
	 * Read once from the starting intent; it defaults to 0 when the extra is absent, which hides
	 * the red dot.
	 */
	private int msgNewCout;
	private SharePref pref;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_setting);
		// init must run before headview, because headview uses hv, which init creates.
		init();
		headview();
	}

	private void init() {
		hv = new HeadView((ViewGroup) findViewById(R.id.more_setting_hv));
		v_sys_msg=findViewById(R.id.more_setting_sys_msg);
		v_about_us=findViewById(R.id.more_setting_about_us);
		v_my_update=findViewById(R.id.more_setting_update_myinfo);
		v_invide_friends=findViewById(R.id.more_setting_invide_friends);
		ivLeftRedPoint=(ImageView)findViewById(R.id.more_setting_sys_msg_red_left_point);
		msgNewCout=this.getIntent().getIntExtra("msgNewCout", 0);
		pref=new SharePref(this);
		SDLog.i("info","msgNewCout"+msgNewCout);
		// For example, a count of 3 shows the dot, while 0 or a negative count hides it; INVISIBLE
		// keeps the dot's layout space.
		if (msgNewCout>0) {
			ivLeftRedPoint.setVisibility(View.VISIBLE);
		}else {
			ivLeftRedPoint.setVisibility(View.INVISIBLE);
		}
		v_sys_msg.setOnClickListener(MoreSettingActivity.this);
		v_about_us.setOnClickListener(MoreSettingActivity.this);
		v_my_update.setOnClickListener(MoreSettingActivity.this);
		v_invide_friends.setOnClickListener(MoreSettingActivity.this);
	}


	private void headview() {
		hv.setTitle("更多选项");
		hv.setRightButtonVisibility(View.INVISIBLE);
		hv.setLeftButtonListener(new HeadView.OnEvent() {
			@Override
			public void onClick(View v) {
				MoreSettingActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_setting_update_myinfo:
			MobclickAgent.onEvent(this, "tvyyl_zcdj_xgzc");
			Intent i=new Intent(this,MyAccountActivity.class);
			startActivity(i);
			break;
		case R.id.more_setting_invide_friends:
			MobclickAgent.onEvent(this, "tvyyl_zcdj_yqhy");
			// When logged in, the uid passed through Utils.numberEncrypt with length 8 becomes the
			// invitation code in the SMS body. The "smsto:" URI has no recipient, so the user
			// picks one. When not logged in, the account screen opens instead.
			if (pref.getLogin()) {
				String strNum=Utils.numberEncrypt(pref.getUid(),8);
				Uri uri = Uri.parse("smsto:");
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", "亲爱的，我正在玩星河传媒推出的一款火爆应用TV摇摇乐，可以摇金币换奖品，还有摇神争霸等刺激活动和游戏，推荐你也装一个，注册就送金币哦。给你一个邀请码"+strNum+"，注册时输入咱俩都能获得100金币！下载：http://dl.example/tvyyl");
				startActivity(it);
			}else {
				Intent i1=new Intent(this,MyAccountActivity.class);
				startActivity(i1);
			}
			break;			
		case R.id.more_setting_sys_msg:
			MobclickAgent.onEvent(this, "tvyyl_zcdj_xtxx");
			Intent i1=new Intent(this,SysMsgActivity.class);
			// The dot is hidden only in this instance's view and is not persisted, so a new launch
			// with a positive extra shows it again.
			ivLeftRedPoint.setVisibility(View.INVISIBLE);
			startActivity(i1);
			break;
		case R.id.more_setting_about_us:
			MobclickAgent.onEvent(this, "tvyyl_zcdj_gywm");
			 Intent i2=new Intent(this,AboutUsActivity.class);
			 startActivity(i2);
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, for example after logging out in the account screen.
		// It can only hide the dot, never show it.
		if(!pref.getLogin()){
			ivLeftRedPoint.setVisibility(View.INVISIBLE);
		}
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
