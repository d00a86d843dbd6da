package galsalia.tv.cdtv2.framework;

import android.app.Activity;

/**
 * 各页面的基类
 */
public class BasicActivity extends Activity {

}
