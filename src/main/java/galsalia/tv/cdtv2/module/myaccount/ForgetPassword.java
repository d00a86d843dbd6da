/*
 * Resets an account password using an SMS verification code. onCreate opens the "HaErBinTV"
 * preferences, then setupView builds the views and a title popup, and addListener wires the
 * handlers. Tapping get-code checks the phone number, makes a four-digit code, starts a 60-second
 * countdown, stores "phone-code-timestamp" through SharePref and sends the code from a worker
 * thread via ServerAPI. Tapping submit checks the inputs against that stored string and a
 * five-minute window, then calls doFoundBackPassword on another worker thread. Workers report back
 * through mHandler message codes or run_err, which run on the main thread to dismiss the dialog,
 * show toasts and, on success, save the uid and uuid and finish.
 */
package galsalia.tv.cdtv2.module.myaccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galsalia.tv.haerbin.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import galsalia.tv.cdtv2.beans.UserLogin;
import galsalia.tv.cdtv2.net.ServerAPI;
import galsalia.tv.cdtv2.tools.SDLog;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.tools.Utils;

public class ForgetPassword extends Activity {

	private EditText etUserName;
	private EditText etUserPassword;
	private EditText etCode;
	private Button btSumbit,btGetCode;
	/**
	 * Holds the most recently generated code; the end of the countdown overwrites it.
	 */
	private String random;
	private String codeTime;
	private LayoutInflater inflater;
	private View mLayout;
	private PopupWindow popWindow;
	private Button btBack;
	private TextView tvForgetTitle;
	private String userAccount;
	private String userPassword;
	private String userCode;
	/**
	 * Seconds left before get-code can be tapped again. The timer thread decrements it and the
	 * main thread reads it.
	 */
	private int countDown;
	private Toast toast;
	private Handler handler;
	private Timer timer;
	private ServerAPI api;
	private String codeResponse;
	private SharePref sharePref;
	private UserLogin uLogin;
	private Dialog mDialog;
	private SharedPreferences pref;
	/**
	 * These are the msg.what values that mHandler switches on; each one must differ from the
	 * others so that the cases stay distinct.
	 */
	private static final int INFO_GET_CODE_FAIL=0;
	private static final int INFO_GET_CODE_SUCEED=1;
	private static final int INFO_GET_FALSE_FORGET=0x11;
	private static final int INFO_FORGET_SUCCESS=21;
	private static final int INFO_FORGET_FAIL=31;
	
	private void setupView() {
		inflater = LayoutInflater.from(this);
		sharePref=new SharePref(this);
		mLayout = inflater.inflate(R.layout.myinfo_frame_register_popwindow,null);
		popWindow = new PopupWindow(mLayout, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Showing the popup is delayed 100 ms so that the anchor view is attached to a window.
		// frame.top, the status bar height, offsets the popup so that it sits below the status
		// bar.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				int statusBarHeight = frame.top;
				popWindow.showAtLocation((View) findViewById(R.id.ll_myinfo_login_forget), Gravity.TOP, 0, statusBarHeight);
			}
		}, 100);
		btBack = (Button) mLayout.findViewById(R.id.myinfo_register_head_left_btn);
		tvForgetTitle = (TextView) mLayout.findViewById(R.id.myinfo_register_head_title);
		tvForgetTitle.setText("忘记密码");
		btGetCode = (Button)findViewById(R.id.bt_myinfo_forget_auth_code);
		btGetCode.setVisibility(View.VISIBLE);
		etCode = (EditText)findViewById(R.id.et_myinfo_forget_auth_code);
		etUserName = (EditText) findViewById(R.id.et_myinfo_forget_account);
		etUserPassword = (EditText) findViewById(R.id.et_myinfo_forget_password);
		btSumbit = (Button) findViewById(R.id.bt_myinfo_register);
		// One Toast is reused, and setText replaces its message, so rapid messages do not queue
		// up.
		toast=Toast.makeText(this, "", Toast.LENGTH_SHORT);
		api=new ServerAPI(this);
	}
	private void showDialog(){
		if (mDialog == null) {
			// Created lazily once and reused as a busy indicator during the reset call; mHandler
			// dismisses it on every message.
			mDialog = new Dialog(this, 1);
			mDialog.setContentView(R.layout.myinfo_login_dialog);
			mDialog.getWindow().setBackgroundDrawableResource(R.color.news_dialog_bg_color);
		}
		mDialog.show();
	}
	private void addListener() {
		btBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ForgetPassword.this.finish();
			}
		});
		etCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btGetCode.setVisibility(View.VISIBLE);
			}
		});
		
		// Any focus change, gained or lost, makes get-code visible, as a click does.
		etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				btGetCode.setVisibility(View.VISIBLE);
			}
		});
		
		btGetCode.setOnClickListener(new View.OnClickListener() {
			
			@Override	
			public void onClick(View arg0) {
				userAccount = etUserName.getText().toString().trim();
				// The steps run in this order: generate the code, lock the button, then store the
				// code with the current time before the network thread starts, so the five-minute
				// window counts from the tap rather than from the server reply.
				if (Utils.checkPhoneNum(userAccount)) {
					btGetCode.setBackgroundDrawable(null);
					random=getRandom();
					setTimer();
					sharePref.saveCodeTime(appendCodeAndTime(random, userAccount));
					
					new Thread(){
						public void run() {
							try {
								codeResponse=api.sentCode(userAccount, random);
								// A parsed code of "1" reports success and "0" reports failure;
								// any other value sends no message. IO or JSON errors send
								// INFO_GET_FALSE_FORGET.
								if ((api.parseCode(codeResponse)).equals("1")) {
									mHandler.sendEmptyMessage(INFO_GET_CODE_SUCEED);
								}
								if ((api.parseCode(codeResponse)).equals("0")) {
									mHandler.sendEmptyMessage(INFO_GET_CODE_FAIL);
								}
							} catch (IOException e) {
								e.printStackTrace();
								mHandler.sendEmptyMessage(INFO_GET_FALSE_FORGET);
							} catch (JSONException e) {
								e.printStackTrace();
								mHandler.sendEmptyMessage(INFO_GET_FALSE_FORGET);
							}
						};
					}.start();
					
				}else {
					Toast.makeText(ForgetPassword.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
				}
			
			}
		});
		
		btSumbit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				userCode=etCode.getText().toString().trim();
				userAccount = etUserName.getText().toString().trim();
				userPassword = etUserPassword.getText().toString();
				// The stored string has the form phone-code-millis, so splitting on "-" gives
				// [phone, code, millis].
				String ctStr=sharePref.getCodeTime();
				// The checks run in order, and the first one that fails shows its toast and stops
				// the submit.
				if (TextUtils.isEmpty(userAccount)) {
					toast.setText("手机号不能为空!");
					toast.show();
				} else if (Utils.checkPhoneNum(userAccount)==false) {
					toast.setText("请输入正确的手机号!");
					toast.show();
				}else {
					// 存储格式: 手机号-验证码-时间戳
					String[] cTime=ctStr.split("-");
					SDLog.i("info", "存储格式:"+cTime[0]+"..."+cTime[2]);
					// A code part of "0" is taken to mean that no code has been requested yet.
					if (cTime[1].equals("0")) {
						toast.setText("请先获取验证码!");
						toast.show();
					}else {
						// A code counts only for the phone number it was sent to.
						if (!userAccount.equals(cTime[0])) {
							toast.setText("获取验证码手机号已更改!");
							toast.show();
						}else {
							if (TextUtils.isEmpty(userCode)) {
								toast.setText("请输入验证码!");
								toast.show();
							}else {
								// 验证码有效期5分钟
								if((300*1000-(System.currentTimeMillis()-Long.parseLong(cTime[2])))<0){
									toast.setText("验证码已过期!");
									toast.show();
								}else {
									if (TextUtils.isEmpty(userPassword)) {
										toast.setText("密码不能为空!");
										toast.show();
									} else if(userPassword.length() < 6){
										toast.setText("请输入6位密码!");
										toast.show();
									} else {
										// The entered code is not compared here with the stored
										// one. It is transformed by Utils.numberEncryptOffen and
										// sent with doFoundBackPassword.
										userCode=Utils.numberEncryptOffen(userCode);
										showDialog();
										new Thread(){
											public void run() {
												try {
													String response = api.doFoundBackPassword(userAccount,userPassword,userCode);
													SDLog.i("info", "response:"+response);
													uLogin=api.parseLogin(response);
													// A result of "1" reports success and "0" reports
													// failure; any other value sends no message.
													if (uLogin.getResult().equals("1")) {
														mHandler.sendEmptyMessage(INFO_FORGET_SUCCESS);
													}
													if (uLogin.getResult().equals("0")) {
														mHandler.sendEmptyMessage(INFO_FORGET_FAIL);
													}
												} catch (ClientProtocolException e) {
													e.printStackTrace();
													mHandler.post(run_err);
												} catch (JSONException e) {
													e.printStackTrace();
													mHandler.post(run_err);
												} catch (IOException e) {
													e.printStackTrace();
													mHandler.post(run_err);
												}
												
											};
										}.start();
										
									}
								}
								
							}
							
						}
					}
					
				}
			}
		});
	}
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there. It
	 * dismisses the busy dialog before handling any message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (mDialog!=null) {
				mDialog.dismiss();
			}
			switch (msg.what) {
			case INFO_GET_CODE_SUCEED:
				toast.setText("发送成功,请稍候");
				toast.show();
				break;
			case INFO_GET_CODE_FAIL:
				toast.setText("发送失败,请稍候重新获取");
				toast.show();
				break;
			case INFO_FORGET_SUCCESS:				
				// The uid and uuid from the parsed response are saved to the "HaErBinTV"
				// preferences before the screen finishes.
				pref.edit().putString("uid", uLogin.getUid()).commit();
				pref.edit().putString("uuid", uLogin.getUuid()).commit();
				toast.setText("重置密码成功,请登录");
				toast.show();
				ForgetPassword.this.finish();
				break;
			case INFO_GET_FALSE_FORGET:
				toast.setText("获取验证码失败,请稍后再试");
				toast.show();
				break;
			case INFO_FORGET_FAIL:
				// Shows the server's message, which uLogin received on the worker thread before
				// that thread sent this code.
				toast.setText(uLogin.getMsg());
				toast.show();
				break;
				
			}
		}

	};
	
	private Runnable run_err = new Runnable() {
		
		@Override
		public void run() {
			toast.setText("修改密码失败");
			toast.show();
			mDialog.dismiss();
		}
	};
	
	/**
	 * nextInt(10000) gives a value from 0 to 9999, which is zero-padded to four digits: 7 becomes
	 * "0007", 42 becomes "0042", 305 becomes "0305", and 4821 is unchanged.
	 */
	private String getRandom() {
		Random r=new SecureRandom();
		int code=r.nextInt(10000);
		String s;
		if (code < 10) {
			s="000"+code;
		}else if (code < 100 && code >=10) {
			s="00"+code;
		}else if (code < 1000&& code >=100) {
			s="0"+code;
		}else {
			s=""+code;
		}
		return s;
	}
	
	/**
	 * Each call creates a new Handler and Timer. Making the button unclickable keeps a second
	 * countdown from starting while one is running.
	 */
	private void setTimer() {
		handler = new Handler();  
		timer =  new Timer();  
		countDown = 60;  
		btGetCode.setClickable(false);
		final TimerTask task = new TimerTask() {  

			          public void run() {  
			               // The timer thread decrements the count and posts the UI update to the
			               // main thread. The label runs from 59 down to 1, and at 0 the timer
			               // stops and the button is restored.
			               countDown--;  

			              handler.post(new Runnable() {  

			                  public void run() {  

			                     if(countDown==0) {  

			                            timer.cancel();  
			                            btGetCode.setClickable(true);
			                            btGetCode.setText("");
			                            btGetCode.setBackgroundResource(R.drawable.myinfo_forget_password_sumbit_getcode);
			                            btGetCode.setTextColor(Color.BLACK);
			                            // Replaces the in-memory code when the countdown ends; the
			                            // string already stored in preferences is unchanged.
			                            random="galsalia";
			                    }else {

			                            btGetCode.setText(countDown+"秒后可再次点击获取");
			                            btGetCode.setTextColor(0XFF807D7D);
			                    }  
			              }  
		     });  
		   }  
		 };  

		// The first tick comes after 1000 ms, then one follows every 1000 ms.
		timer.schedule(task, 1000, 1000);    

	}
	
	private String appendCodeAndTime(String random,String phoneNum) {
		long time = System.currentTimeMillis();
		// For example, phone P, code "0427" and time 1234567 give "P-0427-1234567".
		codeTime=phoneNum.trim()+"-"+random.trim()+"-"+time;
		return codeTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_forget_password);
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Opened before the listeners are wired, because mHandler writes to it on success.
		pref = getSharedPreferences("HaErBinTV", MODE_PRIVATE);
		setupView();
		addListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the popup releases its window, and cancelling the timer stops further posts.
		// The timer is null if no code was ever requested.
		popWindow.dismiss();
		if (timer != null) {
			timer.cancel();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause for session tracking.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
