/*
 * Routes an incoming link string, read from the "linkUrl" extra, to the screen or request it
 * names. Web links are tested against a fixed series of path markers, and the first marker found
 * wins. A match either opens an activity directly and closes this one, or starts an ApiRequest
 * whose reply goes to ShareLinkHandler while the progress overlay is shown. Web links with no
 * known marker open in WebViewActivity, and strings that are not web links just close the
 * activity. The parsed parts of the link are kept in linkType, linkValue and subValue on the
 * activity, which is the object passed to ShareLinkHandler.
 */
package com.star.mengxiang.upgrade;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.star.mengxiang.MyActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.WebViewActivity;
import com.star.mengxiang.chongzhiActivity;
import com.star.mengxiang.mxhActivity;
import org.selrivo.ApiRequest;

public class ActionShareLinkActivity extends MyActivity implements View.OnClickListener {
	/**
	 * linkValue holds the text after the matched marker, and subValue holds whatever follows its
	 * first slash for the branches that split it.
	 */
	String linkValue = "", subValue = "";
	int linkType = 0;
	
	RelativeLayout progressBox;
    BroadcastReceiver receiver = null;
    
    /**
     * Built with this activity, so replies to the requests below reach a handler that can see the
     * fields above.
     */
    Handler handler = new ShareLinkHandler(this);
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// The overlay stays hidden until one of the request branches starts a call.
		progressBox = (RelativeLayout)findViewById(R.id.section_progress);
		progressBox.bringToFront();
		progressBox.setVisibility(View.GONE);
		
		// The whole flow runs once from onCreate, using the link the launching intent carried.
		handleLink(getIntent().getStringExtra("linkUrl"));
	}

    @Override
	protected void onDestroy() { 
		super.onDestroy(); 
	}

	void handleLink(String theUrl) {
		if (theUrl.startsWith("http://") || theUrl.startsWith("https://") || theUrl.startsWith("www")) {
			if (!theUrl.startsWith("http://") && !theUrl.startsWith("https://")) {
				theUrl = "http://" + theUrl;
			}
			
			// This marker must be tested before "_api/html5_project/", which is a substring of it;
			// reversing the order would send these links down the API branch.
			if (theUrl.indexOf( "/phone_api/html5_project/" ) >= 0) {
				linkType = 1;
				// Takes everything after the marker, query text included, so
				// ".../phone_api/html5_project/42" yields "42".
				linkValue = theUrl.substring( theUrl.indexOf( "/phone_api/html5_project/" ) + "/phone_api/html5_project/".length() );

		    	Intent theIntent = new Intent(context, mxhActivity.class);
		        theIntent.putExtra("projectIdx", linkValue);
		        startActivity(theIntent);
		        // Finishing removes this empty routing screen from the back stack once the target
		        // is open.
		        finish();
			}
			else if (theUrl.indexOf( "_api/html5_project/" ) >= 0) {
				linkType = 0;
				linkValue = theUrl.substring( theUrl.indexOf( "_api/html5_project/" ) + "_api/html5_project/".length() );

				// The project key is passed through the shared globals object; the request itself
				// gets no params object.
				globals.firstParam = linkValue;
				ApiRequest request = new ApiRequest();
				request.request(this, 21, null, handler);
				if (progressBox != null) {
					progressBox.setVisibility(View.VISIBLE);
				}
			}
		    else if (theUrl.indexOf( "_api/CheckAppDown" ) >= 0) {
            	Intent theIntent = new Intent(context, chongzhiActivity.class);
		        startActivity(theIntent);
		        finish();
			}
			else if (theUrl.indexOf( "_api/html5_video/" ) >= 0) {
				linkType = 3;
				linkValue = theUrl.substring( theUrl.indexOf( "_api/html5_video/" ) + "_api/html5_video/".length() );
				
				globals.firstParam = linkValue;
				ApiRequest request = new ApiRequest();
				request.request(this, 14, null, handler);
				if (progressBox != null) {
					progressBox.setVisibility(View.VISIBLE);
				}
			}
			else if (theUrl.indexOf( "_api/html5_checkin/" ) >= 0) {
				linkType = 12;
				linkValue = theUrl.substring( theUrl.indexOf( "_api/html5_checkin/" ) + "_api/html5_checkin/".length() );

				ApiRequest request = new ApiRequest();
				// This branch passes its key through the request's own fields instead of globals.
				request.category = linkValue;
				request.requestBody = "2";
				request.request(context, 533, null, handler);
				if (progressBox != null) {
					progressBox.setVisibility(View.VISIBLE);
				}
			}
			else if (theUrl.indexOf( "_api/html5_friend/" ) >= 0) {
				linkType = 4;
				linkValue = theUrl.substring( theUrl.indexOf( "_api/html5_friend/" ) + "_api/html5_friend/".length() );

				globals.firstParam = linkValue;
				ApiRequest request = new ApiRequest();
				request.request(context, 38, null, handler);

				if (progressBox != null) {
					progressBox.setVisibility(View.VISIBLE);
				}
			}
			else if (theUrl.indexOf( "_api/html5_story/" ) >= 0) {
				linkType = 5;
				linkValue = theUrl.substring( theUrl.indexOf( "_api/html5_story/" ) + "_api/html5_story/".length() );

				// Splits on the first slash only when it is not the leading character: "7/3" gives
				// linkValue "7" and subValue "3", while "/3" keeps linkValue "/3" and subValue "".
				int slash = linkValue.indexOf("/");
				if (slash > 0) {
					subValue = linkValue.substring(slash + 1);
					linkValue = linkValue.substring(0, slash);
				}
				else subValue = "";

				globals.firstParam = linkValue;
				ApiRequest request = new ApiRequest();
				request.request(context, 112, null, handler);

				if (progressBox != null) {
					progressBox.setVisibility(View.VISIBLE);
				}
			}
			else if (theUrl.indexOf( "_api/html5_school/" ) >= 0) {
				linkType = 6;
				linkValue = theUrl.substring( theUrl.indexOf( "_api/html5_school/" ) + "_api/html5_school/".length() );

				int slash = linkValue.indexOf("/");
				if (slash > 0) {
					subValue = linkValue.substring(slash + 1);
					linkValue = linkValue.substring(0, slash);
				}
				else subValue = "";

				globals.firstParam = linkValue;
				ApiRequest request = new ApiRequest();
				request.request(context, 335, null, handler);

				if (progressBox != null) {
					progressBox.setVisibility(View.VISIBLE);
				}
			}
			else if (theUrl.indexOf( "_api/html5_timelimit/" ) >= 0) {
				linkType = 7;
				linkValue = theUrl.substring( theUrl.indexOf( "_api/html5_timelimit/" ) + "_api/html5_timelimit/".length() );
				
				globals.firstParam = linkValue;
				ApiRequest request = new ApiRequest();
				request.request(this, 338, null, handler);

				if (progressBox != null) {
					progressBox.setVisibility(View.VISIBLE);
				}
			}
			else if (theUrl.indexOf( "_api/html5_groupbuy/" ) >= 0) {
				linkType = 8;
				linkValue = theUrl.substring( theUrl.indexOf( "_api/html5_groupbuy/" ) + "_api/html5_groupbuy/".length() );
				
				globals.firstParam = linkValue;
				ApiRequest request = new ApiRequest();
				request.request(this, 340, null, handler);

				if (progressBox != null) {
					progressBox.setVisibility(View.VISIBLE);
				}
			}
			else if (theUrl.indexOf( "_api/html5_auction/" ) >= 0) {
				linkType = 9;
				linkValue = theUrl.substring( theUrl.indexOf( "_api/html5_auction/" ) + "_api/html5_auction/".length() );
				
				globals.firstParam = linkValue;
				ApiRequest request = new ApiRequest();
				request.request(this, 342, null, handler);

				if (progressBox != null) {
					progressBox.setVisibility(View.VISIBLE);
				}
			}
			else if (theUrl.indexOf( "_api/html5_group/" ) >= 0) {
				linkType = 10;
				linkValue = theUrl.substring( theUrl.indexOf( "_api/html5_group/" ) + "_api/html5_group/".length() );

				int slash = linkValue.indexOf("/");
				if (slash > 0) {
					subValue = linkValue.substring(slash + 1);
					linkValue = linkValue.substring(0, slash);
				}
				else subValue = "";

				// Unlike the story and school branches, the part after the slash goes into
				// firstParam and the part before it into secondParam.
				globals.firstParam = subValue;
				globals.secondParam = linkValue;
				ApiRequest request = new ApiRequest();
				request.request(context, 460, null, handler);
				
				if (progressBox != null) {
					progressBox.setVisibility(View.VISIBLE);
				}
			}
			else if (theUrl.indexOf( "_api/html5_qianbao/" ) >= 0) {
				// The tail is stored, but the request goes out with no globals set and no params.
				linkValue = theUrl.substring( theUrl.indexOf( "_api/html5_qianbao/" ) + "_api/html5_qianbao/".length() );
				
				ApiRequest request = new ApiRequest();
				request.request(context, 440, null, handler);

				if (progressBox != null) {
					progressBox.setVisibility(View.VISIBLE);
				}
			}
			else if (theUrl.indexOf( "_api/html5_autologin/" ) >= 0) {
				linkType = 11;
				linkValue = theUrl.substring( theUrl.indexOf( "_api/html5_autologin/" ) + "_api/html5_autologin/".length() );

				int slash = linkValue.indexOf("/");
				if (slash > 0) {
					subValue = linkValue.substring(slash + 1);
					linkValue = linkValue.substring(0, slash);
				}
				else subValue = "";

				// Both halves of the split link go out, the first part as firstParam and the rest
				// as secondParam.
				globals.firstParam = linkValue;
				globals.secondParam = subValue;
				ApiRequest request = new ApiRequest();
				request.request(context, 509, null, handler);
				
				if (progressBox != null) {
					progressBox.setVisibility(View.VISIBLE);
				}
			}
			else {
				// Any other web link opens as a plain page with call_type 0.
				Intent theIntent = new Intent(this, WebViewActivity.class);
		        theIntent.putExtra("page_url", theUrl);
		        theIntent.putExtra("call_type", 0);
		        startActivity(theIntent);
		        finish();
			}
		}
		else {
			// Non-web strings leave nothing to show, so the activity closes at once.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
	}

}
