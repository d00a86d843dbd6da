/*
 * Two-button dialog with a title, built once and reused like the other dialog wrappers. Show sets
 * title and message and hides any button whose label is null or empty, so the same layout serves
 * one-button or two-button prompts. Null listeners fall back to a default that only dismisses.
 * Back and outside touches are disabled, so the dialog closes through a button listener or the
 * exposed dismiss().
 */
package galsalia.tv.cdtv2.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.galsalia.tv.haerbin.R;

/**
 * 带标题对话框
 * 左上对齐
 * 两个按钮
 */
public class DialogTitleTwoBtn {

	private Dialog dialog ;
	private TextView tv_tishi ;
	private Button btn_1 ;
	private Button btn_2 ;
	private TextView tv_title ;
	
	private OnClickListener def_l = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog.dismiss() ;
		}
	} ;
	
	public DialogTitleTwoBtn(Context context){
		dialog = new Dialog(context,1);
		dialog.setCanceledOnTouchOutside(false) ;
		dialog.setCancelable(false) ;
		dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg_color);
		dialog.setContentView(R.layout.dialog_tishi_title) ;
		tv_tishi = (TextView) dialog.findViewById(R.id.dialog_tishi_title_text) ;
		tv_tishi.setGravity(Gravity.LEFT) ;
		btn_1 = (Button)dialog.findViewById(R.id.dialog_tishi_title_btn) ;
		btn_2 = (Button)dialog.findViewById(R.id.dialog_tishi_title_btn1) ;
		tv_title = (TextView) dialog.findViewById(R.id.dialog_tishi_title_title) ;
		
	}
	
	//关闭对话框
	public void dismiss(){
		dialog.dismiss() ;
	}
	//显示对话框
	public void Show(String title,String text,String btn1,String btn2,OnClickListener btn1_l,OnClickListener btn2_l){
		tv_tishi.setText(text) ;
		tv_title.setText(title) ;
		
		//设置按钮点击监听
		if(btn1_l==null){
			// These assignments only change the local parameters; the caller's references are
			// untouched.
			btn1_l = def_l ;
		}
		if(btn2_l==null){
			btn2_l  = def_l ;
		}
		// Example: Show("T", "msg", "OK", "", l, null) leaves only the first button visible with
		// label OK and listener l; the second is GONE, though it still gets the default listener
		// below.
		if(btn1==null||btn1.equals("")){//按钮不显示
			btn_1.setVisibility(View.GONE) ;
		}else{
			// VISIBLE is set again explicitly because the dialog is reused and an earlier call may
			// have hidden this button.
			btn_1.setVisibility(View.VISIBLE) ;
			btn_1.setText(btn1) ;
		}
		if(btn2==null||btn2.equals("")){
			btn_2.setVisibility(View.GONE) ;
		}else{
			btn_2.setVisibility(View.VISIBLE) ;
			btn_2.setText(btn2) ;
		}
		
		btn_1.setOnClickListener(btn1_l) ;
		btn_2.setOnClickListener(btn2_l) ;
		
		dialog.show() ;
	}
}
