/*
 * Builds one dialog in the constructor and reuses it for every message. Show fills in the text and
 * button label and installs the caller's listener, or a default that only dismisses. It opens the
 * dialog only when it is not already showing, so a second Show while open just replaces the text
 * and listener in place. Back and outside touches are disabled, so only the button or dismiss()
 * closes it.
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
 * 无标题对话框
 * 左上对齐
 * 一个按钮
 */
public class DialogNoTitleOneBtn {

	private Dialog dialog ;
	private TextView tv_tishi ;
	private Button btn_1 ;
	
	
	//默认按钮监听
	private OnClickListener def_l = new OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss() ;
		}
	} ;
	
	public DialogNoTitleOneBtn(Context context){
		dialog = new Dialog(context,1);
		// With both flags off, neither the back key nor a touch outside closes the dialog.
		dialog.setCanceledOnTouchOutside(false) ;
		dialog.setCancelable(false) ;
		dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg_color);
		dialog.setContentView(R.layout.dialog_tishi1) ;
		tv_tishi = (TextView) dialog.findViewById(R.id.dialog_tishi1_text) ;
		tv_tishi.setGravity(Gravity.LEFT) ;
		btn_1 = (Button)dialog.findViewById(R.id.dialog_tishi1_btn) ;
		
	}
	
	//对话框是否显示
	public Boolean isShow(){
		if(dialog!=null){
			return dialog.isShowing() ;
		}else{
			return false ;
		}
	}
	
	//显示对话框
	public void Show(String text,String btn,OnClickListener btn_l){
		tv_tishi.setText(text) ;
		
		//设置按钮点击监听
		OnClickListener temp = btn_l ;
		if(temp==null){
			temp = def_l ;
		}
		btn_1.setText(btn) ;
		btn_1.setOnClickListener(temp) ;
		// The isShowing check keeps a repeated Show from calling show() on an already open dialog.
		if(dialog!=null&&!dialog.isShowing()){
			dialog.show() ;
		}
	}
	
	//关闭对话框
	public void dismiss(){
		if(dialog != null){
			dialog.dismiss() ;
		}
	}
}
