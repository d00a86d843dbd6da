package cn.jpush.android.api;

/**
 * Stand-in for the push SDK's JPushInterface, which is not served as a jar: only the action that
 * JPushReceiver compares with.
 */
public class JPushInterface {
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
}
