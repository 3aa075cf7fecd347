/*
 * Shows one notice held in the shared globals. The title goes in the header bar, and the web view
 * renders a page built from the escaped title and description followed by the notice's own HTML
 * body. loadNoticeHtml configures the web view, rewrites the editor asset paths to absolute server
 * URLs and loads the assembled HTML with no base URL. NoticeWebViewClient routes links tapped in
 * the page to the dialer, an email composer or the same web view.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;

public class noticeDetailActivity extends MyBaseActivity implements OnClickListener
{
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.notice_detail_activity);
		
		RelativeLayout btn = (RelativeLayout) findViewById(R.id.btnBack);
		btn.setOnClickListener(this); 
		
		TextView navtext = (TextView)findViewById(R.id.tvTitle);
		// myglobal.notice is dereferenced directly here and below, so it must be set before this
		// activity is started.
		navtext.setText(myglobal.notice.getTitle());
		
		webView = (WebView)findViewById(R.id.wvStory);
		loadNoticeHtml(webView, myglobal.notice.getContent());
        
	}
	
	private void loadNoticeHtml(WebView wv, String sContent)
	{
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true); 
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultTextEncodingName("UTF-8");	
       
		wv.setWebViewClient(new NoticeWebViewClient());
		wv.setDownloadListener(new NoticeDownloadListener(this));
        
		// Point relative editor asset paths at the server's base URL
		String editorPath = "/js/xheditor/";
		// The page loads with a null base URL, so relative editor paths would not resolve;
		// prefixing them with ApiRequest.baseUrl makes them absolute, e.g.
		// src='/js/xheditor/a.png' becomes baseUrl followed by that path.
		String editorUrl = ApiRequest.baseUrl + editorPath;
        
        
		// replaceAll treats editorPath as a regular expression; it contains no special characters,
		// so it matches literally and replaces every occurrence.
		CharSequence bodyHtml = sContent.replaceAll(editorPath, editorUrl);
        
		String sHeadHtml = "<!DOCTYPE html><html><head>";
		sHeadHtml = sHeadHtml + "<meta http-equiv='content-type' content='text/html; charset=utf-8'>";
		sHeadHtml = sHeadHtml + "<meta name='apple-mobile-web-app-capable' content='yes'>";
		sHeadHtml = sHeadHtml + "<meta name='apple-mobile-web-app-status-bar-style' content='black'>";
		sHeadHtml = sHeadHtml + "<meta name='format-detection' content='telephone=no'>";
		sHeadHtml = sHeadHtml + "<meta id='viewport' name='viewport' content='width=device-width,initial-scale=1.0,maximum-scale=1,user-scalable=no'>";
		sHeadHtml = sHeadHtml + "<meta http-equiv='pragma' content='cache'>";
        
		sHeadHtml = sHeadHtml + "</head><body><DIV style='margin:auto;'>";
       
		
		// The title and description are HTML-escaped before insertion, while the body below is
		// inserted as raw HTML.
		sHeadHtml = sHeadHtml + "<div style='font-size:16px;font-color:#333333;margin:15px 10px 0px 10px;'>" + htmlText(myglobal.notice.getTitle()) + "</div>";
		
		sHeadHtml = sHeadHtml + "<div style='font-size:14px;font-color:#333333;margin:10px 10px 10px 10px;'>" + htmlText(myglobal.notice.getDescription()) + "</div>";
		
		String sFootHtml = "</div></body></html>";
		// The body and footer are appended last so the notice content sits inside the wrapping div
		// opened above.
		sHeadHtml += bodyHtml;
		sHeadHtml += sFootHtml;
       
		wv.loadDataWithBaseURL(null, sHeadHtml, "text/html", "UTF-8", null);	
	}
	
	/**
	 * Escapes text with TextUtils.htmlEncode; a null input yields the literal text "null", just as
	 * string concatenation would.
	 */
	private static String htmlText(String s)
	{
		return s == null ? "null" : TextUtils.htmlEncode(s);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// The back button only finishes this activity.
		case R.id.btnBack:
			this.finish();
			break;
		}
	}
	
	/**
	 * Returns true from shouldOverrideUrlLoading for every URL, so the page never navigates on its
	 * own. tel: links open the dialer, pic: links do nothing, and links starting with mailto open
	 * a composer with an empty subject and a preset body. Anything else is loaded into the same
	 * web view.
	 */
	private class NoticeWebViewClient extends WebViewClient
	{   
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
           if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
				.parse(url));
			startActivity(intent);
			} else if (url.startsWith("pic:")) {
			
			} else if (url.startsWith("mailto")) {
				Uri uri = Uri.parse(url);
				Intent i = new Intent(Intent.ACTION_SENDTO, uri);
				i.putExtra(Intent.EXTRA_SUBJECT, "");
				i.putExtra(Intent.EXTRA_TEXT, "梦想汇");
				startActivity(i);
			} else {
				view.loadUrl(url);
			}
			return true;
		}
           
		@Override
		public void onPageFinished(WebView view, String url) {
			// The title-bar progress spinner follows page loading: it is shown in onPageStarted
			// and hidden here.
			setProgressBarIndeterminateVisibility(false);
            super.onPageFinished(view, url);
		}
        
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) { 
			setProgressBarIndeterminateVisibility(true);
        	super.onPageStarted(view, url, favicon);
		}		       
    }

}
