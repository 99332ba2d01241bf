/*
 * Shows a web page, whose address comes from the URL extra, in an XyWebView under a fixed title
 * bar. onCreate reads the address and appends a cache-busting parameter before the view setup
 * loads it. The hardware back key steps back through the page history before it closes the screen,
 * and onDestroy detaches and destroys the web view.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.photosearch.module.core.R;
import app.photosearch.upload.DensityUtil;

import com.callalio.hzhomework.photosearch.view.WhitelistWebViewClient;
import com.callalio.hzhomework.photosearch.view.XyWebView;

public class WebRunningAty extends FragmentActivity implements View.OnClickListener {
	private XyWebView webView;
	private String url;

	@SuppressLint("SetJavaScriptEnabled")
	private void findViewsAndSetListener() {
		TextView titleTV = findViewById(R.id.title_TV);
		titleTV.setText("智能打印机");
		// The title-bar back area closes the screen directly, without stepping back through the
		// page history.
		findViewById(R.id.back_LL).setOnClickListener( view -> {
				finish();
		});
		Button rightBTN = findViewById(R.id.next_BTN);
		rightBTN.setVisibility(View.INVISIBLE);
		webView = findViewById(R.id.ll_web_content);
		// JavaScript and network images are switched on, and the wide viewport lets pages size
		// themselves through their viewport meta tag.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WhitelistWebViewClient());
		webView.requestFocusFromTouch();
		webView.setFocusableInTouchMode(true);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.loadUrl(url );
	}

	private void getBasicData() {

		// The appended query works like this: "page" becomes "page?a=4821" and "page?x=1" becomes
		// "page?x=1&a=4821", with a random value from 0 to 9999.
		url = getIntent().getStringExtra("URL");
		//追加随机参数，避免缓存
		int a = (int)(Math.random()*10000);
		if(url.contains("?")){
			url = url + "&a=" + a;
		}else{
			url = url + "?a=" + a;
		}
	}

	@Override
	@SuppressLint("RestrictedApi")
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is acted on at key-up, and that event is consumed so the default back handling does
		// not also run on it; every other key goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if( webView.canGoBack() ){
				webView.goBack();
			}else{
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_LL) {
			if( webView.canGoBack() ){
				webView.goBack();
			}else{
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.photosearch_activity_webrunning);
        DensityUtil.setDensity(this);

		// getBasicData must come first, because the view setup loads url.
		getBasicData();
		findViewsAndSetListener();
	}

	@Override
	protected void onDestroy() {
		if(webView != null){
			// The web view is removed from its parent before destroy is called, the order
			// WebView.destroy expects.
			ViewParent parent =webView.getParent();
			if(parent != null){
				ViewGroup group = (ViewGroup)parent;
				group.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}
}
