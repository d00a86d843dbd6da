/*
 * Same reused non-cancelable dialog as the one-button variant, but with two buttons, each given
 * its own label and listener. A null listener on either side falls back to one shared listener
 * that only dismisses. Show calls show() every time without checking isShowing, and no dismiss
 * method is exposed, so the dialog closes only through a button listener that dismisses it.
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
 * 两个按钮
 */
public class DialogNoTitleTwoBtn {

	private Dialog dialog ;
	private TextView tv_tishi ;
	private Button btn_1 ;
	private Button btn_2 ;
	
	/**
	 * One instance serves both buttons, so when both listeners are null, either button just closes
	 * the dialog.
	 */
	private OnClickListener def_l = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog.dismiss() ;
		}
	} ;
	
	public DialogNoTitleTwoBtn(Context context){
		dialog = new Dialog(context,1);
		dialog.setCanceledOnTouchOutside(false) ;
		dialog.setCancelable(false) ;
		dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg_color);
		dialog.setContentView(R.layout.dialog_tishi) ;
		tv_tishi = (TextView) dialog.findViewById(R.id.dialog_tishi_text) ;
		tv_tishi.setGravity(Gravity.LEFT) ;
		btn_1 = (Button)dialog.findViewById(R.id.dialog_tishi_btn) ;
		btn_2 = (Button)dialog.findViewById(R.id.dialog_tishi_btn1) ;
		
	}
	
	//显示对话框
	public void Show(String text,String btn1,String btn2,OnClickListener btn1_l,OnClickListener btn2_l){
		tv_tishi.setText(text) ;
		
		
		//设置按钮点击监听
		OnClickListener temp = btn1_l ;
		OnClickListener temp1 = btn2_l ;
		// Nulls are replaced separately, so a caller can pass a real handler for one button and
		// null for the other to make that one a plain close button.
		if(temp==null){
			temp = def_l ;
		}
		if(temp1==null){
			temp1  = def_l ;
		}
		btn_1.setText(btn1) ;
		btn_2.setText(btn2) ;
		
		btn_1.setOnClickListener(temp) ;
		
		btn_2.setOnClickListener(temp1) ;
		
		// Unlike the one-button version this does not check isShowing first.
		dialog.show() ;
	}
}
