/*
 * Shows a web page inside the app under a title bar whose left button closes the screen and whose
 * right button is hidden. The address and title come from getPageUrl and getPageTitle. These read
 * intent extras, and a subclass can override them to supply other values.
 */
package galsalia.tv.cdtv2.module.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsalia.tv.haerbin.R;

import galsalia.tv.cdtv2.view.HeadView;

/**
 * 网页：显示 intent 的 "url"，标题为 intent 的 "title"
 */
public class CDTVWebActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		HeadView hv = new HeadView((ViewGroup) findViewById(R.id.web_hv));
		hv.setTitle(getPageTitle());
		// INVISIBLE rather than GONE keeps the button's space, so the title stays where the layout
		// puts it.
		hv.setRightButtonVisibility(View.INVISIBLE);
		hv.setLeftButtonListener(new HeadView.OnEvent() {
			@Override
			public void onClick(View v) {
				CDTVWebActivity.this.finish();
			}
		});
		webView = (WebView) findViewById(R.id.web_view);
		// 链接在本页内打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getPageUrl());
	}

	protected String getPageUrl() {
		return getIntent().getStringExtra("url");
	}

	protected String getPageTitle() {
		return getIntent().getStringExtra("title");
	}
}
