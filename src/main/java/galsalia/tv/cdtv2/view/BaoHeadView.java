/*
 * Wraps a header layout: the constructor looks up every child widget once by id in the given
 * ViewGroup and keeps the references, and the getters hand them back so callers can set text,
 * listeners, checked state or visibility without repeating the lookups. Nothing changes after
 * construction, so each getter always returns the same instance. The layout passed in must contain
 * these ids; an absent id leaves that field null, and an id bound to a different widget type makes
 * its cast throw here rather than later.
 */
package galsalia.tv.cdtv2.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galsalia.tv.haerbin.R;

/*
 * 今日报head部分布局
 */
public class BaoHeadView {

	private ViewGroup mViewGroup ;
	private Button btn_left ;
	private Button btn_right ;
	private View v_title ;
	private ImageView iv_icon ;
	private TextView tv_title ;
	//选择组
	private RadioGroup rg_bao ;
	private RadioButton rb_left ;
	private RadioButton rb_right ;
	//刷新进度条
	private ProgressBar pb_refresh ;
	
	/**
	 * All lookups run against the passed layout only, so the same class can wrap any inflated copy
	 * of the header, and each wrapper holds its own set of references.
	 */
	public BaoHeadView(ViewGroup layout){
		mViewGroup = layout ;
		btn_left = (Button)layout.findViewById(R.id.bao_head_btn_left) ;
		btn_right = (Button)layout.findViewById(R.id.bao_head_btn_right) ;
		// Kept as a plain View, with no cast, so the title area can be any widget or container;
		// the icon and text inside it are looked up separately below.
		v_title = layout.findViewById(R.id.bao_head_v_title) ;
		iv_icon = (ImageView) layout.findViewById(R.id.bao_head_icon) ;
		tv_title = (TextView) layout.findViewById(R.id.bao_head_title) ;
		rg_bao = (RadioGroup) layout.findViewById(R.id.bao_head_rg) ;
		rb_left = (RadioButton) layout.findViewById(R.id.bao_head_rb_left) ;
		rb_right = (RadioButton) layout.findViewById(R.id.bao_head_rb_right) ;
		// This is the last lookup; callers use it to show refresh activity in the header.
		pb_refresh = (ProgressBar)layout.findViewById(R.id.bao_head_right_progress_bar) ;
	}
	
	//获得最左边选择按钮
	public Button getButtonLeft(){		
		return btn_left ;
	}
	//获得最右边按钮
	public Button getButtonRight(){		
		return btn_right ;
	}
	//中间title
	public View getTitleView(){
		return v_title ;
	}
	//标题
	public TextView getTitleTextView(){
		return tv_title ;
	}
	//图标
	public ImageView getIconView(){
		return iv_icon ;
	}
	
	//获得左右选择radiogroup
	public RadioGroup getRadioGroup(){
		return rg_bao ;
	}
	//获得左边radiobutton
	public RadioButton getRadioButtonLeft(){
		return rb_left ;
	}
	//获得右边radiobutton
	public RadioButton getRadioButtonRight(){
		return rb_right ;
	}
	//获得进度条
	public ProgressBar getProgressBar(){
		return pb_refresh ;
	}
}
