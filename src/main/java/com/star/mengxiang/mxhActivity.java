/*
 * Hosts a WebView that browses pages under ApiRequest.mxhPageUrl and keeps its own URL history,
 * along with a drop-down menu of fixed index pages and a share action for project pages. openPage
 * starts a fresh history with one URL. loadPage shows a URL and updates the back, forward and
 * share buttons. PageWebViewClient intercepts every link: phone, mail, video and other-scheme
 * links go to other activities, and ordinary links are pushed onto the history. API requests go
 * through ApiRequest to the shared handler, and the thread flag makes the menu and share actions
 * ignore taps while a request is pending. The share flow parses the project id from currentUrl,
 * shows an action sheet and handles the choice in onActivityResult.
 */
package com.star.mengxiang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter2;
import org.selrivo.items.ActionItem;

/**
 * 梦想汇页面
 */
public class mxhActivity extends MyBaseActivity implements View.OnClickListener {

	WebView webView;
	ListView listView = null;
	ImageView arrowIcon;
	ScrollView menuScroll;
	/**
	 * Backing list for the menu ListView; initList wraps it in the adapter.
	 */
	ArrayList items = new ArrayList();
	ListItemAdapter2 adapter = null;
	Button forwardButton;
	Button backButton;
	Button shareButton;
	/**
	 * Last non-empty page title reported by onPageFinished; it is passed to the video player as
	 * its title.
	 */
	String pageTitle = "";
	/**
	 * Project index from the launching intent; when non-empty, that project's detail page opens
	 * instead of index page 0.
	 */
	String projectIdx = "";
	
	/**
	 * Position of the shown page in history; it stays between 0 and history.size()-1 because back
	 * and forward check both bounds and link clicks append right after it.
	 */
	int historyIndex = 0;
	/**
	 * Visited URLs as Strings, oldest first; entries after historyIndex form the forward stack.
	 */
	public ArrayList history = new ArrayList();
	/**
	 * URL last handed to the WebView; the share action parses the project id from it.
	 */
	String currentUrl = "";
	/**
	 * Project id parsed by the share action and sent along with whichever follow-up the action
	 * sheet returns.
	 */
	String projectId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mxh_activity);
		
		RelativeLayout loBack = (RelativeLayout) findViewById(R.id.btnBack);
		loBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("天使项目");
		
		projectIdx = this.getIntent().getStringExtra("projectIdx");
				
		arrowIcon = (ImageView) findViewById(R.id.ivArrow);
		
		tvTitle.setOnClickListener(this);
		arrowIcon.setOnClickListener(this);
		
		RelativeLayout loTitle = (RelativeLayout) findViewById(R.id.loOption);
		loTitle.setOnClickListener(this);
		
		menuScroll = (ScrollView) findViewById(R.id.svMenu);
		menuScroll.setVisibility(View.GONE);
		
		// The overlay is brought to the front so it covers the page while a load or request is
		// running.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		listView = (ListView) findViewById(R.id.lvList);
		
		LinearLayout loSousuo = (LinearLayout) findViewById(R.id.loSousuo);
		loSousuo.setOnClickListener(this);
		
		LinearLayout loRenqi = (LinearLayout) findViewById(R.id.loRenqi);
		loRenqi.setOnClickListener(this);
		
		LinearLayout loShoucang = (LinearLayout) findViewById(R.id.loShoucang);
		loShoucang.setOnClickListener(this);
		
		LinearLayout loFujin = (LinearLayout) findViewById(R.id.loFujin);
		loFujin.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.wvMxh);
		webView.setVerticalScrollbarOverlay(true);
		
		forwardButton = (Button) findViewById(R.id.btn_forward);
		forwardButton.setOnClickListener(this);
		Button refreshButton = (Button) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(this);
		shareButton = (Button) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		// Sharing stays off until loadPage lands on a projectsDetail/ or projectReward/ URL.
		shareButton.setEnabled(false);
		backButton = (Button) findViewById(R.id.btn_backward);
		backButton.setOnClickListener(this);
		// Both start URLs carry the member index and OAuth token as query parameters.
		if(AppUtils.isNotEmpty(projectIdx)) {
			openPage(ApiRequest.mxhPageUrl+"projectsDetail/"+projectIdx+"?memberIdx="+myglobal.memberInfo.getMemberIdx()+"&oauth_token="+myglobal.memberInfo.getOauthToken());
		} else {
			openPage(ApiRequest.mxhPageUrl+"PageIndex/0?memberIdx="+myglobal.memberInfo.getMemberIdx()+"&oauth_token="+myglobal.memberInfo.getOauthToken());
		}
		
		// The flag is set before request 327 goes out, so the menu option and share button ignore
		// taps until it is cleared.
		setThread_flag(true);
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.request(mContext, 327, null, handler);
		if(waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	
    	projectIdx = intent.getStringExtra("projectIdx");
    	
    	// setIntent replaces the stored intent so later getIntent calls see this one; the rest
    	// repeats the page load and request from onCreate.
    	setIntent(intent);
    	if(AppUtils.isNotEmpty(projectIdx)) {
			openPage(ApiRequest.mxhPageUrl+"projectsDetail/"+projectIdx+"?memberIdx="+myglobal.memberInfo.getMemberIdx()+"&oauth_token="+myglobal.memberInfo.getOauthToken());
		} else {
			openPage(ApiRequest.mxhPageUrl+"PageIndex/0?memberIdx="+myglobal.memberInfo.getMemberIdx()+"&oauth_token="+myglobal.memberInfo.getOauthToken());
		}
		
		setThread_flag(true);
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.request(mContext, 327, null, handler);
		if(waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
    }
	
	
	/**
	 * Receives the responses of every ApiRequest this activity sends.
	 */
	Handler handler = new MxhMessageHandler(this);
		
    /**
     * Binds items to a new adapter and expands the list height to fit all its rows.
     */
    final void initList() {
		adapter = new ListItemAdapter2(this, "mxh", items);		
		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(new MxhItemClickListener(this));
		AppUtils.fitListViewToContent(listView);
    }
    

    @SuppressLint("SetJavaScriptEnabled")
	private void loadPage(String url) {
    	if(waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
    	
		webView.setScrollBarStyle(0);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus(View.FOCUS_DOWN);
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    webView.getSettings().setBuiltInZoomControls(true);

	    webView.setWebViewClient(new PageWebViewClient());
	    
	    // Downloads are not handled in the WebView; the URL is handed to whichever app can view
	    // it.
	    webView.setDownloadListener(new DownloadListener() {

	        @Override
	        public void onDownloadStart(String url, String userAgent,
	                String contentDisposition, String mimetype,
	                long contentLength) {
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse(url));
		        startActivity(i);
	              
	        }
	    });
	    
	    webView.loadUrl(url);
	    if(historyIndex > 0) {
	    	backButton.setEnabled(true);
	    } else {
	    	backButton.setEnabled(false);
	    }
	    if(historyIndex < history.size()-1) {
	    	forwardButton.setEnabled(true);
	    } else {
	    	forwardButton.setEnabled(false);
	    }
	    currentUrl = url;
	    if(currentUrl.startsWith(ApiRequest.mxhPageUrl+"projectsDetail/") || currentUrl.startsWith(ApiRequest.mxhPageUrl+"projectReward/")) {
	    	shareButton.setEnabled(true);
	    } else {
	    	shareButton.setEnabled(false);
	    }
	}
    
    /**
     * Routes each link by its prefix. Because true is returned for every URL, the WebView never
     * navigates on its own, and only the last branch loads and records pages.
     */
    final class PageWebViewClient extends WebViewClient {
    	final mxhActivity activity = mxhActivity.this;
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url)
    	{
    		// Video links are this prefix followed by an id; the id is everything after the
    		// prefix.
    		String preMxhPageUrl = ApiRequest.mxhPageUrl + "PageIndex/mxh_video://";
    		if (url.startsWith("tel:")) {
    			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
    			startActivity(intent);
    	    } else if(url.startsWith(preMxhPageUrl)) {
    	    	// video links open in the player; off WiFi the user is asked first
    	    	String videoId = url.substring(preMxhPageUrl.length());
    	    	// The id becomes the file name of an .mp4 URL. The player gets it with pageTitle
    	    	// and call_type 4, or VideoOpenListener gets it if the user confirms; the other
    	    	// button only dismisses.
    	    	String videoUrl = "http://videos.example/media/video/"+videoId+".mp4";
    	    	if(AppUtils.isWifiConnected(mContext)) {
    	    		Intent intent = new Intent(mContext, shipinActivity.class);
    	    		intent.putExtra("url", videoUrl);
    	    		intent.putExtra("title", pageTitle);
    	    		intent.putExtra("call_type", 4);
					startActivity(intent);
    	    	} else {
				new AlertDialog.Builder(mContext) 
				.setMessage("视频流量较大，建议屌丝们在WiFi下观看，土豪请随意！")
				.setPositiveButton("土豪", new VideoOpenListener(this, videoUrl))
				.setNegativeButton("屌丝", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int whichButton) {	    		
						d.dismiss();
					}}).create().show();
    	    	}
    	    } else if(url.startsWith("mailto")) {
    	    	Uri uri = Uri.parse(url);
    	    	Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    	    	intent.putExtra(Intent.EXTRA_SUBJECT, "");
    	    	intent.putExtra(Intent.EXTRA_TEXT, "梦想汇");
    	        startActivity(intent);
    	    } else if(!url.startsWith("http") && url.indexOf("://") > 0) {
        		Uri uri = Uri.parse(url);
        		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        		intent.addCategory(Intent.CATEGORY_BROWSABLE);
        		intent.setComponent(null);
        		intent.setSelector(null);
        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
        	} else {
        		// Ordinary links push onto history: entries after the current one are dropped,
        		// then the URL is appended. For [A,B,C] at index 1, clicking D gives index 2,
        		// truncates to [A,B], then gives [A,B,D]. At the last entry the subList is empty
        		// and nothing is dropped.
        		currentUrl = url;
        		historyIndex ++;
        		history.subList(historyIndex, history.size()).clear();
        		history.add(url);
    			view.loadUrl(url);
    		    // These are the same button rules as loadPage. After a push, forward is always off
    		    // because the new URL is the last entry.
    		    if(historyIndex > 0) {
    		    	backButton.setEnabled(true);
    		    } else {
    		    	backButton.setEnabled(false);
    		    }
    		    if(historyIndex < history.size()-1) {
    		    	forwardButton.setEnabled(true);
    		    } else {
    		    	forwardButton.setEnabled(false);
    		    }
    		    if(currentUrl.startsWith(ApiRequest.mxhPageUrl+"projectsDetail/") || currentUrl.startsWith(ApiRequest.mxhPageUrl+"projectReward/")) {
    		    	shareButton.setEnabled(true);
    		    } else {
    		    	shareButton.setEnabled(false);
    		    }
        	}
    		return true;
    	}
    	
    	@Override
    	public void onPageFinished(WebView view, String url)
    	{
    		// Hides the overlay shown by loadPage; a page with no title leaves pageTitle
    		// unchanged.
    		if(waitingBox!=null) waitingBox.setVisibility(View.GONE);
    		if(view.getTitle()!=null && !view.getTitle().equals("")) pageTitle = view.getTitle();
    		setProgressBarIndeterminateVisibility(false);
    		super.onPageFinished(view, url);
    	}
    	
    	@Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		setProgressBarIndeterminateVisibility(true);   		
    		super.onPageStarted(view, url, favicon);
    	}    	
    }
    
    
    
    
	@Override
	public void onClick(View v) {

		switch(v.getId()) {
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.tvTitle:
		case R.id.ivArrow:
			// Title and arrow both toggle the menu; opening it resets the scroll to the top.
			if(menuScroll.getVisibility()==View.GONE) {
				arrowIcon.setImageResource(R.drawable.arrow_up1);
				menuScroll.setVisibility(View.VISIBLE);
				menuScroll.scrollTo(0, 0);
			} else {
				arrowIcon.setImageResource(R.drawable.arrow_down1);
				menuScroll.setVisibility(View.GONE);
			}			
			break;
		
		case R.id.loOption:
			// The option is ignored while the thread flag is set, so only one request 328 is
			// pending at a time.
			if(!this.getThread_flag()) {
				this.setThread_flag(true);
				ApiRequest apiRequest = new ApiRequest();
		        myglobal.firstParam = "1";
		        apiRequest.request(mContext, 328, null, handler);
		        if(waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
			}
			break;
			
		case R.id.loSousuo:
			LayoutInflater factory = LayoutInflater.from(mContext);		
			View textEntryView = factory.inflate(R.layout.prompt, null);
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setView(textEntryView);
			TextView tvTitle = (TextView) textEntryView.findViewById(R.id.tvTitle);
			tvTitle.setText("请输入关键字：");
			final EditText input = (EditText) textEntryView.findViewById(R.id.etValue);
	        // The dialog can't be cancelled by back. The two buttons go to CancelClickListener5
	        // and PageContentClickListener, the latter holding the EditText with the keyword.
	        dialog.setCancelable(false)
	                .setPositiveButton("取消", new CancelClickListener5(this))
	                .setNegativeButton("确定", new PageContentClickListener(this, input));
	        AlertDialog alertDialog = dialog.create();
	        alertDialog.show();
			break;
			
		case R.id.loRenqi:
			// Each menu entry starts a fresh history at a fixed PageIndex page; openPage also
			// collapses the menu.
			openPage(ApiRequest.mxhPageUrl+"PageIndex/2?memberIdx="+myglobal.memberInfo.getMemberIdx()+"&oauth_token="+myglobal.memberInfo.getOauthToken());
			break;
			
		case R.id.loShoucang:
			openPage(ApiRequest.mxhPageUrl+"PageIndex/5?memberIdx="+myglobal.memberInfo.getMemberIdx()+"&oauth_token="+myglobal.memberInfo.getOauthToken());
			break;
			
		case R.id.loFujin:
			openPage(ApiRequest.mxhPageUrl+"PageIndex/1?memberIdx="+myglobal.memberInfo.getMemberIdx()+"&oauth_token="+myglobal.memberInfo.getOauthToken());
			break;
			
		case R.id.btn_backward:
			// Back and forward move historyIndex within bounds and reload that entry without
			// changing the history list.
			if(historyIndex > 0) {
				historyIndex--;
				loadPage((String) history.get(historyIndex));
			}
			break;
			
		case R.id.btn_forward:
			if(historyIndex < history.size()-1) {
				historyIndex++;
				loadPage((String) history.get(historyIndex));
			}
			break;
			
		case R.id.btn_refresh:
			// history is never empty here because onCreate always calls openPage, which adds one
			// URL.
			loadPage((String) history.get(historyIndex));
			break;
			
		case R.id.btn_share:
			// Only project detail or reward URLs are shared. The id is the text between the prefix
			// and the first '?': for prefix + "42?memberIdx=7", projectId is "42", and with no
			// query it is the rest of the URL.
			String preUrl1 = ApiRequest.mxhPageUrl+"projectsDetail/";
			String preUrl2 = ApiRequest.mxhPageUrl+"projectReward/";
			String myPreUrl = preUrl1;
			if(!this.currentUrl.startsWith(preUrl1)) {
				if(this.currentUrl.startsWith(preUrl2)) {
					myPreUrl = preUrl2;
				} else {
					break;
				}
			}
			if(!this.getThread_flag()) {
				this.setThread_flag(true);
				int pos = this.currentUrl.indexOf("?");
				if(pos < 0) {
					this.projectId = this.currentUrl.substring(myPreUrl.length());
				} else {
					this.projectId = this.currentUrl.substring(myPreUrl.length(), pos);
				}
				// An empty id releases the flag at once so a later tap can try again.
				if(projectId.length()==0) {
					this.setThread_flag(false);
					break;
				}
				
				// The action sheet returns its choice under request code 421; the flag stays set
				// until onActivityResult handles that result.
				Intent intent = new  Intent(this, ActionSheetActivity.class);
				ArrayList actionList = new ArrayList();
				actionList.add(new ActionItem(1000, "评论众筹项目", 0));
				actionList.add(new ActionItem(1001, "查看评论话题", 0));
				actionList.add(new ActionItem(1002, "分享众筹项目", 1));
				intent.putParcelableArrayListExtra("actionList", actionList);
				intent.putExtra("actionList", actionList);
				this.startActivityForResult(intent, 421);				
			}
			break;
		}
	}
	
	/**
	 * Starts a new history holding only url, so loadPage disables back and forward, and collapses
	 * the menu.
	 */
	final void openPage(String url) {
		this.history.clear();
		this.history.add(url);		
		this.historyIndex = 0;
		loadPage(url);
		arrowIcon.setImageResource(R.drawable.arrow_down1);
		menuScroll.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled action sheet releases the flag set by the share button.
		if(resultCode!=RESULT_OK && requestCode==421) setThread_flag(false);
		if(resultCode==RESULT_OK) {
			switch(requestCode) {
			
			case 421:
				int option = data.getIntExtra("selected", 0);						
				// Choice 1000 releases the flag and opens the comment screen for projectId.
				// Choices 1001 and 1002 send requests 377 and 140 with projectId as firstParam and
				// leave the flag set.
				if(option == 1000) {
					setThread_flag(false);
					Intent intent = new Intent(mContext, yijianfankuiActivity.class);
            		intent.putExtra("call_type", 1);
            		intent.putExtra("projectIdx", projectId);
					startActivity(intent);
				} else if(option == 1001) {				
					myglobal.firstParam = projectId;
					new ApiRequest().request(mContext, 377, null, handler);
					if(waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
				} else if(option == 1002) {
					myglobal.firstParam = projectId;
					new ApiRequest().request(mContext, 140, null, handler);
					if(waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
				}		
				break;
			}
		}
	}
}
