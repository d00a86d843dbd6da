/*
 * Shows the splash layout, then after a fixed delay opens MoreSettingActivity and closes itself.
 */
package galsalia.tv.cdtv2.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.galsalia.tv.haerbin.R;

import galsalia.tv.cdtv2.module.moresetting.MoreSettingActivity;

/**
 * 启动页：显示片刻后进入应用
 */
public class SplashActivity extends Activity {

	/**
	 * Delay in milliseconds, so the splash stays up for 1.5 seconds.
	 */
	private static final long SPLASH_DELAY = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, MoreSettingActivity.class));
				// Finishing takes the splash off the back stack, so pressing Back on the next
				// screen does not return here.
				SplashActivity.this.finish();
			}
		}, SPLASH_DELAY);
	}
}
