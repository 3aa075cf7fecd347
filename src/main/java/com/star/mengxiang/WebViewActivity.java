/*
 * Shows a web page inside the activity with a bottom bar of back, forward, refresh and share
 * buttons. When the incoming URL ends in "apk", it instead downloads that file to
 * MyGlobal.imageDir with a progress dialog and hands it to the system installer. Navigation
 * history lives in the shared myglobal.urlHistory list, and historyIndex points at the current
 * entry. Both loadPage and the link handler in PageWebViewClient derive the enabled state of the
 * back and forward buttons from that index. Links with tel:, mailto and other non-http schemes go
 * to other apps through intents rather than loading in place. On destroy the WebView is paused by
 * reflection and its teardown is deferred on a timer.
 */
package com.star.mengxiang;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import org.selrivo.MyGlobal;

@SuppressLint({"SdCardPath", "HandlerLeak"})
public class WebViewActivity extends MyBaseActivity implements OnClickListener {

	// Runs the download on a background thread. A null result means success, and any caught
	// exception comes back as its toString, which onPostExecute uses to choose between the install
	// path and the failure toast.
	private class ApkDownloadTask extends AsyncTask<String, Integer, String> {
		/**
		 * Written on the worker thread and read in onProgressUpdate to build the progress message;
		 * totalBytes keeps the raw content length, so -1 there marks an unknown size.
		 */
		long downloadedBytes = 0;
		int totalBytes = 0;

		@Override
		protected String doInBackground(String... sUrl) {
			try {
				URL url = new URL(sUrl[0]);
				URLConnection connection = url.openConnection();
				connection.connect();
				// this will be useful so that you can show a typical 0-100% progress bar
				int fileLength = connection.getContentLength();
				totalBytes = fileLength;
				// With no length from the server, progress is computed against 5 MB, e.g. 1 MB
				// read shows 20%.
				if(fileLength == -1) fileLength = 5 * 1024 * 1024;	// default to 5M

				// download the file
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = null;
				try {
				// The path is imageDir concatenated directly with apkFileName, so imageDir must
				// end with a separator for this to match the File(dir, name) that installApk
				// rebuilds.
				output = new FileOutputStream(MyGlobal.imageDir + apkFileName);

				byte data[] = new byte[1024];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1)
				{
					total += count;
					downloadedBytes = total;
					// publishing the progress....
					publishProgress((int)(total * 100 / fileLength));
					output.write(data, 0, count);
				}

				output.flush();
				} finally {
					if(output != null) output.close();
					input.close();
				}

			} catch (Exception e) {
				return e.toString();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			progressDialog.setProgress(progress[0]);
			// Unknown size shows only the KB count so far, otherwise "done/total" in KB, both
			// truncated by integer division.
			if(totalBytes == -1) {
				progressDialog.setMessage("下载中！(" + Integer.toString((int)(downloadedBytes / 1024)) + "KB)");
			} else {
				progressDialog.setMessage("下载中！(" + Integer.toString((int)(downloadedBytes / 1024)) + "KB/" + Integer.toString(totalBytes / 1024) + "KB)");
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Failure path: hide the dialog, toast and close the activity, with no retry.
			if(result != null) {
				progressDialog.hide();
				Toast.makeText(WebViewActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// Reached only when result is null; installApk does not use its argument.
			installApk(result);
		}

		protected void installApk(String result) {
			progressDialog.hide();
			File FILE = new File(MyGlobal.imageDir, apkFileName);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Hands the file to whichever app handles the package-archive MIME type, then finishes
			// this activity at once.
			intent.setDataAndType(Uri.fromFile(FILE), "application/vnd.android.package-archive");  
			startActivity(intent);
			Toast.makeText(WebViewActivity.this, "下载成功！", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	// Decides per URL whether the WebView loads it or another app does. The method always returns
	// true, so the WebView never navigates by itself and every in-place load goes through the
	// explicit loadUrl below; with mContext null nothing happens at all.
	private class PageWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(mContext != null) {
				if(url.startsWith("tel:")) {
					Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(callIntent);
				} else if(url.startsWith("mailto")) {
					Uri uri = Uri.parse(url);
					Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
					mailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
					mailIntent.putExtra(Intent.EXTRA_TEXT, "梦想汇");
					startActivity(mailIntent);
				} else if(url.startsWith("http") || !(url.indexOf("://") > 0)) {
					historyIndex ++;
					// The new URL is inserted right after the current entry instead of replacing
					// later ones, so entries that were ahead stay reachable with forward.
					myglobal.urlHistory.add(historyIndex, url);
					view.loadUrl(url);
					// Same rule as loadPage: back is enabled only past the first entry, forward
					// only before the last.
					if(historyIndex > 0) {
						backButton.setEnabled(true);
					} else {
						backButton.setEnabled(false);
					}
					if(historyIndex < myglobal.urlHistory.size() - 1) {
						forwardButton.setEnabled(true);
					} else {
						forwardButton.setEnabled(false);
					}
				} else {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						// Records that the user left for another app; JsDialogChromeClient reads
						// this to close the activity on the next confirm dialog.
						externalOpened = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Undoes what loadPage hid: the overlay goes away and the WebView is shown once the
			// page has finished.
			if(waitingBox != null) waitingBox.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			// Only a non-empty page title replaces the title bar text, so a title passed in the
			// intent survives pages without one; share() sends this pageTitle.
			if(view.getTitle() != null && !view.getTitle().equals("")) {
				pageTitle = view.getTitle();
				titleView.setText(pageTitle);
			}
			setProgressBarIndeterminateVisibility(false);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			setProgressBarIndeterminateVisibility(true);

			super.onPageStarted(view, url, favicon);
		}
	}

	// Values of the call_type extra. TYPE_HIDE_BAR hides the bottom bar and
	// TYPE_HIDE_BAR_CLEAR_TITLE also blanks the title. A value of 0 blanks the title only, and any
	// other value shows the "title" extra.
	public static int TYPE_HIDE_BAR = 10000;
	public static int TYPE_HIDE_BAR_CLEAR_TITLE = 10001;
	Button backButton;
	WebView webView = null;
	// Index into the global myglobal.urlHistory of the page on screen.
	int historyIndex = 0;
	int callType = 0;
	TextView titleView;
	String pageUrl = "";
	String pageTitle = "";
	Button forwardButton;
	ProgressDialog progressDialog;
	String apkFileName;
	private Handler handler;
	boolean pendingLoad = false;

	// Four parallel arrays indexed the same way, one slot for each of six share targets.
	String[] shareLabels = new String[]{"weixin", "weixintuandui", "sina", "qq", "renren", "qzone"};
	int[] shareIcons = new int[]{R.drawable.weixin_icon, R.drawable.weixin_friend_icon, R.drawable.xinlangweibu_icon, R.drawable.tengxunweibu_icon, R.drawable.renrenwang_icon, R.drawable.qqkongjian_icon};
	String[] shareNames = new String[]{Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, TencentWeibo.NAME, Renren.NAME, QZone.NAME};
	String[] shareTitles = new String[]{"微信", "微信朋友圈", "新浪微博", "腾讯微博", "人人网", "QQ空间"};
	int pendingCount = 0;
	boolean externalOpened = false;

	// Leaves alerts to default handling and intercepts only confirms.
	private class JsDialogChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final android.webkit.JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final android.webkit.JsResult result) {
			try {
				// Blocks the calling thread for two seconds first. Then, if a link was handed to
				// another app, the confirm is cancelled and the activity closes instead of showing
				// the dialog.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(externalOpened) {
				result.cancel();
				finish();
				return true;
			} else {
				return super.onJsConfirm(view, url, message, result);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request code 1 while a callback is pending. A non-OK result or missing data
		// delivers null, and clearing the field afterwards means the callback is answered once.
		if (requestCode == 1 && filePathCallback != null) {
			Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
			filePathCallback.onReceiveValue(result);
			filePathCallback = null;
		}
	}


	private ValueCallback filePathCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity); 
		handler = new Handler();
		webView = (WebView) findViewById(R.id.webView);
		webView.setVerticalScrollbarOverlay(true);
		final RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		Intent intent = getIntent();
		pageUrl = intent.getStringExtra("page_url");
		if(pageUrl.indexOf("://") < 0){
			pageUrl = "http://" + pageUrl;
		}

		callType = intent.getIntExtra("call_type", 0);
		titleView = (TextView) findViewById(R.id.tvTitle);
		if(callType == 0) {
			titleView.setText("");
		} else if(callType == TYPE_HIDE_BAR) {
			View li = findViewById(R.id.bottom_bar);
			li.setVisibility(View.GONE);
		} else if(callType == TYPE_HIDE_BAR_CLEAR_TITLE) {
			titleView.setText("");
			View li = findViewById(R.id.bottom_bar);
			li.setVisibility(View.GONE);
		} else {
			titleView.setText(intent.getStringExtra("title"));
			pageTitle = intent.getStringExtra("title");
		}

		Button btnRefresh, btnShare;
		forwardButton = (Button) findViewById(R.id.btn_forward);
		forwardButton.setOnClickListener(this);
		btnRefresh = (Button) findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(this);
		btnShare = (Button) findViewById(R.id.btn_share);
		btnShare.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.btn_backward);
		backButton.setOnClickListener(this);

		// Takes the last three characters; the URL is long enough because it now contains "://".
		String ext = pageUrl.substring(pageUrl.length() - 3);
		if(ext.equalsIgnoreCase("apk")) {
			// The file name is everything after the last slash, e.g. ".../files/app.apk" gives
			// "app.apk".
			apkFileName = pageUrl.substring(pageUrl.lastIndexOf('/') + 1, pageUrl.length());
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("下载中！");
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			ApkDownloadTask downloadTask = new ApkDownloadTask();
			downloadTask.execute(pageUrl);
		} else {
			// An already-seen URL reuses its slot instead of being added twice.
			if(myglobal.urlHistory.contains(pageUrl)) {
				historyIndex = myglobal.urlHistory.indexOf(pageUrl);
			} else {
				myglobal.urlHistory.add(pageUrl);
				historyIndex = myglobal.urlHistory.size() - 1;
			}
			loadPage(pageUrl);
		}
	}

	// Hides the WebView behind the waiting overlay until onPageFinished shows it again. It
	// reapplies settings and both clients on every call, loads the URL, then sets the back and
	// forward buttons from historyIndex.
	private void loadPage(String url) {
		if(waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus(View.FOCUS_DOWN);
		WebSettings s = webView.getSettings();  
		s.setJavaScriptEnabled(true);  
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new JsDialogChromeClient());
		webView.setWebViewClient(new PageWebViewClient());

		// 下载监听
		webView.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
			}
		});
		webView.loadUrl(url);
		if(historyIndex > 0) {
			backButton.setEnabled(true);
		} else {
			backButton.setEnabled(false);
		}
		if(historyIndex < myglobal.urlHistory.size() - 1) {
			forwardButton.setEnabled(true);
		} else {
			forwardButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btn_refresh:
			// Refresh reloads the history entry at historyIndex through loadPage, so the overlay
			// and button states are refreshed too.
			loadPage(myglobal.urlHistory.get(historyIndex));
			break;
		case R.id.loOption:
			Intent intent = new Intent(mContext, gridShareActivity.class);
			intent.putExtra("title", getString(R.string.title_hongbao_share_title));
			intent.putExtra("content", getString(R.string.title_hongbao_share_content));
			intent.putExtra("imageURL", org.selrivo.ApiRequest.hongbaoShareMarkUrl);
			intent.putExtra("linkURL", org.selrivo.ApiRequest.hongbaoHelpUrl);
			intent.putExtra("call_type", gridShareActivity.TYPE_CHECKIN_ALT);
			startActivity(intent);
			break;
		case R.id.btn_backward:
			// Back and forward only move the index within the list bounds and never change the
			// list.
			if(historyIndex > 0) {
				historyIndex --;
				loadPage(myglobal.urlHistory.get(historyIndex));
			}
			break;
		case R.id.btn_forward:
			if(historyIndex < myglobal.urlHistory.size() - 1) {
				historyIndex ++;
				loadPage(myglobal.urlHistory.get(historyIndex));
			}
			break;
		case R.id.btn_share:
			share();
			break;
		}
	}

	protected void share() {
		Intent intent = new Intent(mContext, gridShareActivity.class);
		intent.putExtra("title", pageTitle);
		intent.putExtra("content", pageTitle + " " + pageUrl);
		intent.putExtra("imageURL", "");
		intent.putExtra("linkURL", "http://www.sharelink.example");
		intent.putExtra("call_type", gridShareActivity.TYPE_STORY);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving a page whose URL contains "html5_hongbao" closes the activity; the size check
		// keeps get within range.
		if(historyIndex < myglobal.urlHistory.size() && myglobal.urlHistory.get(historyIndex).contains("html5_hongbao")) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Calls the public WebView onPause by reflection; every reflective failure is only
			// logged.
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName("android.webkit.WebView");
			Method method = clazz.getMethod("onPause", new Class[] {});
			method.invoke(webView, new Object[] {});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if(webView != null) {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);
			// Destruction waits for the zoom controls timeout. Timer runs on its own thread, so
			// the task is posted back to the UI thread and the timer is cancelled after its single
			// run.
			long delay = ViewConfiguration.getZoomControlsTimeout();
			final Timer timer = new Timer();
			final TimerTask task = new WebViewDestroyTask(this);//销毁webView任务
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(task);
					timer.cancel();
				}
			}, delay);//延时
		}
		super.onDestroy();
	}

	private Handler messageHandler = new WebDownloadHandler(this);
}
