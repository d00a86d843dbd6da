/*
 * Wraps one Dialog that uses the dialog_loadding layout and exposes its text line. show can be
 * called again while the dialog is up to change the text, cancel rules and listener without
 * showing it twice. dismiss hides it.
 */
package galsalia.tv.cdtv2.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.widget.TextView;

import com.galsalia.tv.haerbin.R;

/**
 * 加载对话框：进度条和一行文字
 */
public class LoaddingDialog {

	private Dialog dialog ;
	private TextView tv_text ;

	public LoaddingDialog(Context context){
		dialog = new Dialog(context, 1) ;
		dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg_color);
		dialog.setContentView(R.layout.dialog_loadding) ;
		tv_text = (TextView) dialog.findViewById(R.id.dialog_loadding_text) ;
	}

	//显示对话框
	public void show(String text,boolean cancelable,boolean canceledOnTouchOutside,OnCancelListener listener){
		tv_text.setText(text) ;
		dialog.setCancelable(cancelable) ;
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside) ;
		dialog.setOnCancelListener(listener) ;
		// The guard avoids calling show on a dialog that is already on screen.
		if(!dialog.isShowing()){
			dialog.show() ;
		}
	}

	//关闭对话框
	public void dismiss(){
		dialog.dismiss() ;
	}
}
