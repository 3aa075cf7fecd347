/*
 * Shows one review entry, chosen by the intent's position in myglobal.reviewList. Its HTML body
 * from myglobal.resultValue1 goes in a WebView under a header built from the project title and the
 * entry's date and username, and myglobal.commentList appears below through ListItemAdapter. The
 * 回答 option opens a non-cancelable prompt whose buttons hand off to ReviewAnswerCancelListener
 * and, together with the input field, to ReviewAnswerSubmitListener.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter;
import org.selrivo.items.Update;

public class reviewAnswerActivity extends MyBaseActivity implements OnClickListener {
	WebView webView;
	ListItemAdapter commentAdapter = null;
	ListView commentList = null;
	int selectedIndex = 0;
	String pendingText = "";
	String projectTitle, projectIdx, itemCode, itemSubtitle, itemDetail;
	String storyHtml;

	Handler messageHandler = new ReviewAnswerHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.review_answer_activity);
		Intent thisIntent = getIntent();
		projectTitle = thisIntent.getStringExtra("projectTitle");
		projectIdx = thisIntent.getStringExtra("projectIdx");
		selectedIndex = thisIntent.getIntExtra("position", 0);
		// position defaults to 0 and must index an existing entry of myglobal.reviewList, which is
		// read for the entry's code, date and username.
		itemCode = ((Update)myglobal.reviewList.get(selectedIndex)).getUpdateIdx();
		itemSubtitle = ((Update)myglobal.reviewList.get(selectedIndex)).getUpdateDate();
		itemDetail = ((Update)myglobal.reviewList.get(selectedIndex)).getUsername();

		RelativeLayout btnBack = (RelativeLayout)this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView titleText = (TextView)this.findViewById(R.id.tvTitle);
		titleText.setText(projectTitle);
		titleText.setSelected(true);

		// Set wait box.
		waitingBox = (RelativeLayout)this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		webView = (WebView)this.findViewById(R.id.wvStory);
		storyHtml = myglobal.resultValue1;
		this.loadStory(webView, storyHtml);
		
		commentList = (ListView)this.findViewById(R.id.lvList);
		commentAdapter = new ListItemAdapter(this, "comment", myglobal.commentList);
		commentList.setAdapter(commentAdapter);
		AppUtils.fitListViewToContent(commentList);
		
		this.initOptionButton();
	}
	
	private void initOptionButton() {
		RelativeLayout btnOption = (RelativeLayout)this.findViewById(R.id.loOption);
		btnOption.setOnClickListener(this);
		TextView txtOption = (TextView)this.findViewById(R.id.btnOption);
		txtOption.setBackgroundResource(R.drawable.btn_main);
		txtOption.setText("回答");
		txtOption.setVisibility(View.VISIBLE);
	}
	
	private void loadStory(WebView webView, String htmlStr) {
		WebSettings webSettings = webView.getSettings();		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		
		webView.setWebViewClient(new StoryWebViewClient());
        // Downloads started from the page are passed to ReviewAnswerDownloadListener.
        webView.setDownloadListener(new ReviewAnswerDownloadListener(this));
        
        // Relative editor script paths are made absolute under ApiRequest.baseUrl because the page
        // is loaded with a null base URL; the pattern has no regex metacharacters, so it matches
        // literally.
        htmlStr = htmlStr.replaceAll("/js/xheditor/", ApiRequest.baseUrl + "/js/xheditor/");
		// Wraps the body in a mobile page with a fixed viewport; title, date and username are
		// HTML-escaped, and String.valueOf turns a null field into the text null instead of
		// failing.
		htmlStr = "<!DOCTYPE html><html><head>" +
				"<meta http-equiv='content-type' content='text/html; charset=utf-8'>" +
				"<meta name='apple-mobile-web-app-capable' content='yes'>" +
				"<meta name='apple-mobile-web-app-status-bar-style' content='black'>" +
				"<meta name='format-detection' content='telephone=no'>" +
				"<meta id='viewport' name='viewport' content='width=device-width,initial-scale=1.0,maximum-scale=1,user-scalable=no'>" +
				"<meta http-equiv='pragma' content='cache'>" +
				"</head><body>" +
				"<DIV style='margin:auto;'>" +
				"<div style='font-size:18px;font-color:#333333;margin:15px 5px 0px 5px;'><b>" + TextUtils.htmlEncode(String.valueOf(this.projectTitle)) + "</b></div>" +
				"<div style='font-size:14px;font-color:#333333;margin:10px 5px 10px 5px;'>" + TextUtils.htmlEncode(String.valueOf(this.itemSubtitle)) + "&nbsp;&nbsp;&nbsp;" + TextUtils.htmlEncode(String.valueOf(this.itemDetail)) + "</div>" +
				htmlStr +
				"</div></body></html>";
		webView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
	}

	private class StoryWebViewClient extends WebViewClient {
		/**
		 * Returns true for every URL, so the WebView never navigates on its own: tel: opens the
		 * dialer, pic: is dropped, URLs starting with mailto open a send-to intent with fixed body
		 * text, and anything else is loaded into the same view.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
			} else if (url.startsWith("pic:")) {
				// pic: links are ignored
			} else if (url.startsWith("mailto")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra(Intent.EXTRA_SUBJECT, "");
				intent.putExtra(Intent.EXTRA_TEXT, "梦想汇");
				startActivity(intent);
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			reviewAnswerActivity.this.setProgressBarIndeterminateVisibility(false);
			super.onPageFinished(view, url);
		}

		/**
		 * The start and finish of each page load toggle the window's indeterminate progress
		 * indicator.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			reviewAnswerActivity.this.setProgressBarIndeterminateVisibility(true);
			super.onPageStarted(view, url, favicon);
		}
	}

	public void onClick(View v) {
		switch(v.getId()) {
	    case R.id.btnBack:
		    this.finish();
		    break;
	    case R.id.loOption:
	    	LayoutInflater factory = LayoutInflater.from(mContext);
			final View inputView = factory.inflate(R.layout.prompt, null);
			// The dialog is not cancelable, so it closes only through its buttons: the positive
			// one, labelled 取消, gets the cancel listener, and the negative one, labelled 发送, gets
			// the submit listener with the input field.
			AlertDialog.Builder promptBuilder = new AlertDialog.Builder(mContext);
			promptBuilder.setView(inputView);		 
			TextView tvTitle = ((TextView)inputView.findViewById(R.id.tvTitle));
			tvTitle.setText("请输入回答：");
			final EditText etValue = (EditText)inputView.findViewById(R.id.etValue);
			promptBuilder.setCancelable(false).setPositiveButton("取消", new ReviewAnswerCancelListener(this))
				.setNegativeButton("发送", new ReviewAnswerSubmitListener(this, etValue));
			AlertDialog dialog = promptBuilder.create();
			dialog.show();
	    	break;
		}
	}
}
