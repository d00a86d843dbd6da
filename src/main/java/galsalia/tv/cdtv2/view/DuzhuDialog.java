/*
 * Bet-amount picker dialog. show seeds the amount and player count; the minus and plus buttons
 * step the amount by 1 below 10 and by 10 from 10 up, and after each step the rule text is rebuilt
 * from amount and players. The confirm button only dismisses; the amount is reported to
 * OnNumEnterListener from the dismiss callback, so it is delivered on every close. Cancellation is
 * not turned off, and a cancel also dismisses, so a cancelled dialog still reports the amount as
 * well as reaching the cancel listener.
 */
package galsalia.tv.cdtv2.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.galsalia.tv.haerbin.R;

public class DuzhuDialog implements OnClickListener{

	private Dialog dialog ;
	private Button btn_jian ;
	private Button btn_jia ;
	private Button btn_ent ;
	private TextView tv_bet ;
	/**
	 * Starting amount before show; show overwrites it without clamping, so out-of-range values
	 * stay until the first step.
	 */
	private int num = 10 ;
	private TextView tv_guize ;
	/**
	 * Player count; the payout in the rule text is (player - 1) * num.
	 */
	private int player = 0 ;
	private OnNumEnterListener l ;
	private OnCancelListener onCancelListener ;
	
	public interface OnNumEnterListener{
		public void OnNumEnter(int num) ;
	} 
	
	public DuzhuDialog(Context context){
		dialog = new Dialog(context, 1) ;
		dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg_color);
		dialog.setCanceledOnTouchOutside(false) ;
		dialog.setContentView(R.layout.dialog_duzhu) ;
		btn_jian = (Button) dialog.findViewById(R.id.dialog_duzhu_jian) ;
		btn_jia = (Button) dialog.findViewById(R.id.dialog_duzhu_jia) ;
		btn_ent = (Button) dialog.findViewById(R.id.dialog_duzhu_btn) ;
		tv_bet = (TextView) dialog.findViewById(R.id.dialog_duzhu_bet) ;
		tv_guize = (TextView) dialog.findViewById(R.id.dialog_duzhu_guize) ;
		btn_ent.setOnClickListener(this) ;
		btn_jia.setOnClickListener(this) ;
		btn_jian.setOnClickListener(this) ;
		
		// The wrapper reads onCancelListener when the cancel happens, so setOnCancelListener may
		// be called before or after construction.
		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(onCancelListener!=null){
					onCancelListener.onCancel(dialog) ;
				}
			}
		}) ;
		// Reporting from the dismiss callback instead of the confirm button means any close path
		// delivers the current num.
		dialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(l!=null){
					l.OnNumEnter(num) ;
				}
			}
		});
	}
	
	public void setOnCancelListener(OnCancelListener listener){
		onCancelListener = listener ;
	}
	
	public void show(int num,int player){
		this.num = num ;
		this.player = player ;
		tv_bet.setText(num+"") ;
		tv_guize.setText("每注不超过100金币，点数总和最大的通吃。") ;
		dialog.show() ;
	}
	
	public void setOnNumEnterListener(OnNumEnterListener l){
		this.l = l ;
	}

	@Override
	public void onClick(View v) {		
		switch(v.getId()){
		case R.id.dialog_duzhu_jian:{
			// Traces: 20 becomes 10, 15 becomes 5, 10 becomes 9, 1 becomes 0 and is raised to 1
			// below.
			if(num<=10){
				num-- ;
			}else{
				num = num - 10 ;
			}
			if(num<1){
				num = 1 ;
			}
			tv_bet.setText(""+num) ;
			break ;
		}
		case R.id.dialog_duzhu_jia:{
			// Traces: 9 becomes 10, 10 becomes 20, 95 becomes 105 and is capped at 100. The cap
			// applies only in this branch.
			if(num<10){
				num = num + 1 ;
			}else{
				num = num + 10 ;
				if(num>100){
					num = 100 ;
				}
			}			
			tv_bet.setText(""+num) ;
			break ;
		}
		case R.id.dialog_duzhu_btn:{
			dialog.dismiss() ;
			break ;
		}
		default:
			break ;
		}
		// Runs after every click, including confirm. Example: num 20 and player 4 give a payout of
		// 3 * 20 = 60 coins.
		tv_guize.setText("规则：每注"+num+"金币，点数总和最大的通吃" +(player-1)*num+"金币") ;
	}
	
	
}
