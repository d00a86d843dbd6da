/*
 * Shows a daily sign-in screen with today's weather, a calendar of signed-in days and two advert
 * images, and lets the user sign in for today. Each onResume rebuilds the view references and
 * starts MyTask, which fetches the weather-and-sign-in JSON for the stored uid, parses it with
 * signinJsonAnalytical, saves the signed-in flag in SharePref and publishes the result into the
 * static signInInFo. Tapping the sign-in button runs a second task against the sign-in URL; its
 * status and data reply appends today to the calendar list and opens a message dialog. Both paths
 * end in refreshView and setOnClick, which read signInInFo and so need it set first.
 */
package galsalia.tv.cdtv2.module.signin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsalia.tv.haerbin.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import galsalia.tv.cdtv2.module.web.CDTVWebActivity;
import galsalia.tv.cdtv2.net.HttpHelper;
import galsalia.tv.cdtv2.tools.AsyncImageLoader;
import galsalia.tv.cdtv2.tools.SDLog;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.view.DialogNoTitleOneBtn;
import galsalia.tv.cdtv2.view.HeadView;
import galsalia.tv.cdtv2.view.KCalendar;
import galsalia.tv.cdtv2.view.LoaddingDialog;

/**
 * 签到界面
 */
public class SignInActivity extends Activity implements View.OnClickListener {

	private TextView tvCelsius; // 摄氏度
	private TextView tvWeather; // 天气
	private TextView tvSign; // 签到状态文字
	private TextView tvWind; // 风
	private TextView tvAttire; // 穿衣指数
	private TextView tvMorningExercises; // 晨练指数
	private TextView tvComfort; // 舒适指数
	private TextView tvPromptTitle; // 提示标题
	private TextView tvPrompt; // 提示内容
	private KCalendar mycalendar; // 自定义控件，日历表
	private ImageView ivWeather; // 天气图标
	private ImageView imAvertisement; // 广告彩图
	private ImageView imAdvertisement; // 广告图片
	private ScrollView svSignin; // 滚动
	private RelativeLayout ibSignIn; // 签到按钮
	/**
	 * Static, so every instance of this activity shares it. MyTask's onPostExecute writes it on
	 * the main thread and the UI methods read it.
	 */
	private static SignInInFo signInInFo;
	/**
	 * Both endpoints get the user's uid appended as a query parameter, in getData and signIn.
	 */
	private String signInUrl = "http://api.example/adapi/weather/scial.php";
	private String signInWeatherUrl = "http://api.example/adapi/weather/weather.php";
	/**
	 * Opened in CDTVWebActivity by the header's right button.
	 */
	private String SIGNIN_RULE_URL = "http://api.example/adapi/weather/rule.php"; // 签到（天气）规则
	private LoaddingDialog loaddingDialog; // 加载控件
	private DialogNoTitleOneBtn dialogNoTitleOneBtn; // 自定义控件
	/**
	 * Built in initView with zero-padded month and day, so month 3 and day 5 end in -03-05;
	 * showView appends this exact string to the calendar's date list after a sign-in.
	 */
	private String signinDay; // 当前日期（存储的日期格式）
	/**
	 * Kept so onDestroy can cancel it; each tap replaces it with the newest task.
	 */
	private AsyncTask<String, String, HashMap<String, String>> mTask; // 签到
	private AsyncImageLoader loader;
	private SharePref sharePref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_and_alert);		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only in onCreate, so views, listeners, the loader and today's
		// date are rebuilt whenever the screen returns, and getData then reloads the data.
		initView();
		getData();
	}

	/**
	 * 下发数据广告位不为空是，设置点击广告事件
	 */
	private void setOnClick() {
		// 广告赋值，并设置回调
		if (!TextUtils.isEmpty(signInInFo.getBtUrl())) {
			// The listener is attached only when a target URL exists; onClick still checks the
			// trimmed URL before opening it.
			imAdvertisement.setOnClickListener(this);
		}
		// Visibility depends only on the image path, independent of whether a URL exists.
		if (!TextUtils.isEmpty(signInInFo.getBtImg())) {
			imAdvertisement.setVisibility(View.VISIBLE);
		} else {
			imAdvertisement.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		loaddingDialog = new LoaddingDialog(this);
		sharePref = new SharePref(SignInActivity.this);
		tvCelsius = (TextView) findViewById(R.id.tv_celsius);
		tvWeather = (TextView) findViewById(R.id.tv_weather);
		tvSign = (TextView) findViewById(R.id.tv_sign);
		svSignin = (ScrollView) findViewById(R.id.sv_signin);
		ibSignIn = (RelativeLayout) findViewById(R.id.ib_sign_in);
		ibSignIn.setOnClickListener(this);
		tvWind = (TextView) findViewById(R.id.tv_wind);
		tvAttire = (TextView) findViewById(R.id.tv_attire);
		tvMorningExercises = (TextView) findViewById(R.id.tv_morning_exercises);
		tvComfort = (TextView) findViewById(R.id.tv_comfort);
		tvPromptTitle = (TextView) findViewById(R.id.tv_prompt_title);
		tvPrompt = (TextView) findViewById(R.id.tv_prompt);
		tvPrompt.setMovementMethod(ScrollingMovementMethod.getInstance());
		TextView tvYear = (TextView) findViewById(R.id.tv_year);
		TextView tvToday = (TextView) findViewById(R.id.tv_today);
		Date thisday = new Date();
		// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1; getDate is
		// already the 1-based day of the month.
		String calendarYear = thisday.getYear() + 1900 + "年";
		int month = thisday.getMonth() + 1;
		String calendarMonth = month + "月";
		String date = thisday.getDate() + "日";
		String m;
		// Pads to two digits: month 3 becomes 03, while 12 stays 12; the day is padded the same
		// way below.
		if (month > 9) {
			m = month + "";
		} else {
			m = "0" + month;
		}
		String s;
		if (thisday.getDate() > 9) {
			s = thisday.getDate() + "";
		} else {
			s = "0" + thisday.getDate();
		}
		signinDay = (thisday.getYear() + 1900 + "-") + m + "-" + s;
		// getDay gives 0 for Sunday through 6 for Saturday, the same order as the names in
		// getWeekOfDate.
		String weekOfDate = getWeekOfDate(thisday.getDay());
		tvYear.setText(calendarYear + calendarMonth);
		tvToday.setText(calendarMonth + date + "   " + weekOfDate);
		ivWeather = (ImageView) findViewById(R.id.iv_weather_img);
		imAvertisement = (ImageView) findViewById(R.id.im_avertisement);
		// Placeholder shown until refreshView gets the advert bitmap.
		imAvertisement.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.default_img_mid));
		imAdvertisement = (ImageView) findViewById(R.id.iv_sign_advertisement);
		// Keeps the banner at a 64:20 width-to-height ratio; a 1080-pixel-wide screen gives 0.3125
		// × 1080 = 337.5, truncated to 337 pixels.
		int height = (int) (20/64f * getResources().getDisplayMetrics().widthPixels);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
		imAdvertisement.setLayoutParams(lp);
		mycalendar = (KCalendar) findViewById(R.id.mycalendar);
		HeadView hv = new HeadView((ViewGroup) findViewById(R.id.main_page_hot_frame_hv));
		hv.setRightButtonBackgroundResource(R.drawable.right_button_for_four_words);
		hv.setTitle(getResources().getString(R.string.prize_check_in));
		hv.setRightButtonVisibility(View.VISIBLE);
		hv.setRightButtonText(getResources().getString(R.string.rule_description));
		hv.setRightButtonListener(new HeadView.OnEvent() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SignInActivity.this, CDTVWebActivity.class);
				SDLog.i("info", SIGNIN_RULE_URL);
				intent.putExtra("title", getResources().getString(R.string.rule_description));
				intent.putExtra("url", SIGNIN_RULE_URL);
				startActivity(intent);
			}
		});
		hv.setLeftButtonListener(new HeadView.OnEvent() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Bitmaps that loadImage could not return at once arrive through this callback, which
		// finds the target view by the tag refreshView set to the image path; if no view carries
		// that tag, the bitmap is dropped.
		loader = new AsyncImageLoader(this, 500, 1,
				new AsyncImageLoader.CallBack() {

					@Override
					public void loaded(String path, Bitmap bitmap) {
						ImageView iv = (ImageView) getWindow().getDecorView()
								.findViewWithTag(path);
						if (bitmap != null && iv != null) {
							iv.setImageBitmap(bitmap);
						}
					}
				});
		// 设置tvPrompt的onTouch事件，解决scorllView和textview的滑动冲突
		tvPrompt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// While a finger is down or moving on the prompt, the enclosing ScrollView is told
				// not to intercept, so the text scrolls itself; on release interception is allowed
				// again, and returning false leaves the event to the TextView.
				if (event.getAction() == MotionEvent.ACTION_UP)
					svSignin.requestDisallowInterceptTouchEvent(false);
				else
					svSignin.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	/**
	 * 请求天气及签到数据
	 */
	private void getData() {
		MyTask myTask = new MyTask();
		SDLog.i("info", signInWeatherUrl + "?uid=" + sharePref.getUid());
		// Shown before the task starts and dismissed in MyTask.onPostExecute whether or not
		// parsing succeeded.
		if (loaddingDialog != null) {
			loaddingDialog.show(getResources().getString(R.string.Interface_initialization), false, false, null);
		}
		myTask.execute(signInWeatherUrl + "?uid=" + sharePref.getUid());
	}

	/**
	 * 在后台请求并解析天气及签到数据，完成后在主线程刷新界面
	 */
	public class MyTask extends AsyncTask<String, String, SignInInFo> {

		/**
		 * 请求网络并解析数据，返回解析完成的SignInInFo对象给onPostExecute
		 */
		protected SignInInFo doInBackground(String... params) {
			// A failed request leaves entity null, and Analytical then returns an empty SignInInFo
			// rather than null.
			HttpEntity entity = null;
			SignInInFo signInInFo = null;
			try {
				entity = HttpHelper.getEntity(params[0], null, 2);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// 解析json数据，并存储数据到bean中。
			signinJsonAnalytical signinJsonAnalytical = new signinJsonAnalytical();
			try {
				signInInFo = signinJsonAnalytical.Analytical(entity);
				// Status "1" stores true in SharePref and any other value stores false;
				// refreshView reads this flag to choose the button label.
				if (signInInFo.getStatus().equals("1")) {
					sharePref.saveSignIn(true);
				} else {
					sharePref.saveSignIn(false);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stays null when Analytical throws, and onPostExecute then only closes the dialog,
			// leaving the screen as it was.
			return signInInFo;
		}

		/**
		 * 在主线程执行，接受doInBackground返回的数据并更新界面
		 */
		protected void onPostExecute(SignInInFo signInInFo) {
			super.onPostExecute(signInInFo);
			if (loaddingDialog != null) {
				loaddingDialog.dismiss();
			}
			if (signInInFo != null) {
				// Written to the static field only on success, so a failed reload keeps the data
				// already shown.
				SignInActivity.signInInFo = signInInFo;
				refreshView();
				setOnClick();
			}
		}

	}

	/**
	 * 返回星期几的名称
	 */
	public static String getWeekOfDate(int day) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四",
				"星期五", "星期六" };
		// day must be 0 to 6, as Date.getDay returns; any other value throws
		// ArrayIndexOutOfBoundsException.
		return weekDays[day];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_sign_in:// 签到
			signIn();
			break;
		// Reached only after setOnClick attached the listener, which runs only once signInInFo is
		// set.
		case R.id.iv_sign_advertisement:
			SDLog.e("info", "广告跳转的url：" + signInInFo.getBtUrl());
			if (!TextUtils.isEmpty(signInInFo.getBtUrl().trim())) {
				Intent mIntent = new Intent(this, CDTVWebActivity.class);
				mIntent.putExtra("title", "广告信息");
				mIntent.putExtra("url", signInInFo.getBtUrl());
				startActivity(mIntent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 签到
	 */
	private void signIn() {
		// Filled on the worker thread; it stays empty when the request fails, no entity comes
		// back, or the JSON has no status, and onPostExecute treats an empty map as failure.
		final HashMap<String, String> map = new HashMap<String, String>();
		SDLog.i("info", signInUrl + "?uid=" + sharePref.getUid());// 签到接口
		if (loaddingDialog != null) {
			loaddingDialog.show(getResources().getString(R.string.click_the_sign_in), false, false,null);
		} else {
			loaddingDialog = new LoaddingDialog(this);
		}
		// Each tap builds a new task; the previous one keeps running and is no longer referenced
		// by mTask.
		mTask = new AsyncTask<String, String, HashMap<String, String>>() {
			protected HashMap<String, String> doInBackground(String... params) {
				try {
					HttpEntity entity = HttpHelper.getEntity(params[0], null, 2);
					if (entity != null) {
						String result = EntityUtils.toString(entity);
						JSONObject obj = new JSONObject(result);
						map.put("status", obj.getString("status"));
						map.put("data", obj.getString("data"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return map;
			}

			protected void onPostExecute(HashMap<String, String> result) {
				SDLog.i("info", result.toString());
				if (loaddingDialog != null) {
					loaddingDialog.dismiss();
				}
				if (result != null && !result.isEmpty()) {
					// showView must run first: it creates signInInFo when the weather load never
					// succeeded and appends today, so refreshView and setOnClick have data to
					// read.
					showView(result);
					refreshView();
					setOnClick();
				} else {
					// An empty map is reported as a network failure.
					Toast.makeText(getBaseContext(), "签到失败,请检查网络!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};
		mTask.execute(signInUrl + "?uid=" + sharePref.getUid());
	}

	/**
	 * 签到弹层状态控制
	 * 
	 * @param result
	 */
	private void showView(HashMap<String, String> result) {
		if (signInInFo == null) {
			// The weather data never loaded: today is marked on an empty calendar.
			signInInFo = new SignInInFo();
		}
		if (result != null && !result.isEmpty()) {
			// Both "1" and "0" count as signed in: today joins the calendar list and true is
			// saved, while any other status saves false; the server's data text is shown in the
			// dialog in every case.
			if (result.get("status").equals("1")
					|| (result.get("status").equals("0"))) {
				ArrayList<String> dataList = signInInFo.getDataList();
				dataList.add(signinDay);
				signInInFo.setDataList(dataList);
				sharePref.saveSignIn(true);
				tvSign.setText("已签到哦");
			} else {
				sharePref.saveSignIn(false);
				tvSign.setText("点击签到");
			}
			dialogNoTitleOneBtn = new DialogNoTitleOneBtn(SignInActivity.this);
			dialogNoTitleOneBtn.Show(result.get("data"),getResources().getString(R.string.sign_in_confirm), null);
		}
	}

	/**
	 * 签到完成或者获取的网络数据后，对界面元素赋值
	 */
	private void refreshView() {
		// The Handler belongs to the main thread this is called from, so the update runs after the
		// calling onPostExecute returns.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				tvCelsius.setText(signInInFo.getTemp());
				tvWeather.setText(signInInFo.getImg_title());
				tvWind.setText(signInInFo.getWind1());
				tvAttire.setText(signInInFo.getIndex());
				tvMorningExercises.setText(signInInFo.getIndex_cl());
				tvComfort.setText(signInInFo.getIndex_co());
				tvPromptTitle.setText(signInInFo.getTitle());
				// Full-width letters, digits and spaces in the description are shown as their
				// half-width forms.
				tvPrompt.setText(ToDBC(signInInFo.getDesc()));
				// The calendar marks the server's dates plus any date showView appended.
				mycalendar.initSigedate(signInInFo.getDataList());
				// The label follows the SharePref flag, not signInInFo's status.
				if (sharePref.getSignIn()) {
					tvSign.setText("已签到哦");
				} else {
					tvSign.setText("点击签到");
				}
				String path = signInInFo.getImg();
				// A null result means the bitmap is not ready; the path goes into the view's tag
				// so the loader's callback can find this view later.
				Bitmap bm = loader.loadImage(path);
				if (bm != null) {
					ivWeather.setImageBitmap(bm);
				} else {
					ivWeather.setTag(path);
				}
				String adPath = signInInFo.getAdimg();
				Bitmap adBm = loader.loadImage(adPath);
				if (adBm != null) {
					imAvertisement.setImageBitmap(adBm);
				} else {
					imAvertisement.setTag(adPath);
				}
				String btPath = signInInFo.getBtImg();
				Bitmap btBm = loader.loadImage(btPath);
				if (btBm != null) {
					imAdvertisement.setImageBitmap(btBm);
				} else {
					imAdvertisement.setTag(btPath);
				}
			}
		});
	}

	/**
	 * 全角空格为12288，半角空格为32 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
	 */
	public static String ToDBC(String input) {
		// Example: full-width 'Ａ' (65313) becomes 65313 - 65248 = 65, ASCII 'A'; the ideographic
		// space 12288 becomes 32, and all other characters are copied unchanged.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Only 65281 to 65374 are shifted, mapping exactly onto printable ASCII 33 to 126.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the dialogs' windows do not outlive the activity, and the sign-in task
		// cancelled so that it shows no dialog on it later.
		if (dialogNoTitleOneBtn != null) {
			dialogNoTitleOneBtn.dismiss();
		}
		if (loaddingDialog != null) {
			loaddingDialog.dismiss();
		}
		if (mTask != null) {
			mTask.cancel(true);
		}
	}

}
