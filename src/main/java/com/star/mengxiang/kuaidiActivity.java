/*
 * Shows a courier tracking page in a WebView. onCreate takes the address from the page_url extra,
 * sets a fixed title and hides the bottom bar, then loadUrl configures the WebView and starts
 * loading. A progress section covers the screen until WebClient's onPageFinished hides it and
 * shows the WebView. tel: and mailto links are handed to other apps instead of being loaded.
 */
package com.star.mengxiang;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class kuaidiActivity extends MyBaseActivity implements View.OnClickListener {
	
	TextView titleView;
	RelativeLayout bottomBar;
	Button backButton;
	
	WebView webView = null;
	RelativeLayout progressSection = null;

	int loadState = 0;
	int progressIndex = 0;
	boolean loaded = false;
	int count = 0;
	boolean finished = false;
	String url = "";
	String title = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        
        webView = (WebView)findViewById(R.id.webView);
        webView.setVerticalScrollbarOverlay(true);
        progressSection = (RelativeLayout) findViewById(R.id.section_progress);
        RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
        
        btnBack.setOnClickListener(this);

        Intent it = getIntent();
        url = it.getStringExtra("page_url");
        if (url.indexOf("://") < 0) {
        	url = "http://" + url;
        }
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("快递物流状态");
        bottomBar = (RelativeLayout)findViewById(R.id.bottom_bar);
        bottomBar.setVisibility(View.GONE);
        backButton = (Button) findViewById(R.id.btn_backward);
        backButton.setOnClickListener(this);
        
        loadUrl(url);
    }
   
    private void loadUrl(String url1) {
    	
    	// The WebView stays hidden behind the progress section until onPageFinished swaps them
    	// back.
    	progressSection.setVisibility(View.VISIBLE);
    	webView.setVisibility(View.GONE);
    	
    	webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
    
        // A WebViewClient must be set for shouldOverrideUrlLoading and the page callbacks below to
        // run.
        webView.setWebViewClient(new WebClient());

        webView.setDownloadListener(new WebDownloadListener(this));
        
        webView.loadUrl(url1);
        
    }
    
    /**
     * Only tel: and mailto links are handled here; every other link loads in the WebView itself.
     */
    private class WebClient extends WebViewClient {
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 if(url.startsWith("tel:")) {
                     Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
                     startActivity(intent);
                 }else if (url.startsWith("mailto")) {
                	 // The mail intent is built from the link, so its address is carried over.
                	 Uri uri = Uri.parse(url);
                	 Intent aIt = new Intent(Intent.ACTION_SENDTO, uri);
                	 // The subject is left empty and the body is preset to a fixed text.
                	 aIt.putExtra(Intent.EXTRA_SUBJECT, "");
                	 aIt.putExtra(Intent.EXTRA_TEXT, "梦想汇");
                	 startActivity(aIt);
                 }
                 // Returning true for these two schemes stops the WebView from loading them
                 // itself; false lets it load the page.
                 return url.startsWith("tel:") || url.startsWith("mailto");
         }
         
         @SuppressLint("NewApi")
		@Override
         public void onPageFinished(WebView view, String url) {
        	 // onPageFinished runs for every page that finishes, including later navigations, so
        	 // the WebView is shown after the first load and stays shown.
        	 progressSection.setVisibility(View.GONE);
        	 webView.setVisibility(View.VISIBLE);
        	 // The indeterminate title-bar spinner is turned on in onPageStarted and off here.
        	 setProgressBarIndeterminateVisibility(false);
             super.onPageFinished(view, url);

         }
         
         @SuppressLint("NewApi")
		@Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	 setProgressBarIndeterminateVisibility(true);
             super.onPageStarted(view, url, favicon);
         }
    }

	@Override
	public void onClick(View v) {
		// Only btnBack is matched here; it finishes the activity without going back through the
		// WebView's history.
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
		}
		
	}
}
