/*
 * Reacts only to the broadcast for an opened push notification and relaunches the app at its
 * splash screen, as the launcher would; every other action is ignored.
 */
package galsalia.tv.cdtv2.module.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import galsalia.tv.cdtv2.framework.SplashActivity;
import galsalia.tv.cdtv2.tools.SDLog;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            SDLog.i("info", "收到推送");
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setClass(context, SplashActivity.class);
            // A receiver's context is not an activity, so NEW_TASK is required to start one;
            // RESET_TASK_IF_NEEDED lets an existing task come forward as a launcher start would.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(i);
        }
    }
}
