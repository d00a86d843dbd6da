/*
 * Wraps the left button, title and right button of a layout that is already inflated; each is
 * looked up once by id in the constructor. Callers set the title and attach OnEvent handlers. Each
 * setter wraps the handler in a View.OnClickListener that passes on the clicked view.
 */
package galsalia.tv.cdtv2.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsalia.tv.haerbin.R;

/*
 * 页面head部分：左按钮、标题、右按钮（布局 head_view）
 */
public class HeadView {

	private Button btn_left ;
	private Button btn_right ;
	private TextView tv_title ;

	public interface OnEvent {
		void onClick(View v) ;
	}

	/**
	 * The layout must contain the three head ids. They are looked up here once and reused by every
	 * setter.
	 */
	public HeadView(ViewGroup layout){
		btn_left = (Button) layout.findViewById(R.id.head_left_btn) ;
		btn_right = (Button) layout.findViewById(R.id.head_right_btn) ;
		tv_title = (TextView) layout.findViewById(R.id.head_title) ;
	}

	//标题
	public void setTitle(String title){
		tv_title.setText(title) ;
	}

	//左按钮点击
	public void setLeftButtonListener(final OnEvent event){
		// A later call replaces the earlier listener, because a view holds only one click
		// listener.
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				event.onClick(v) ;
			}
		}) ;
	}

	//右按钮点击
	public void setRightButtonListener(final OnEvent event){
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				event.onClick(v) ;
			}
		}) ;
	}

	public void setRightButtonVisibility(int visibility){
		btn_right.setVisibility(visibility) ;
	}

	public void setRightButtonText(String text){
		btn_right.setText(text) ;
	}

	public void setRightButtonBackgroundResource(int resid){
		btn_right.setBackgroundResource(resid) ;
	}
}
