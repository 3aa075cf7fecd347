/*
 * Routes a link to a screen or a server request. onCreate reads linkType, linkValue, linkCaption
 * and call_type from the launching intent, shows only a hidden progress box, and calls
 * dispatchLink once. Each branch either starts the target screen and finishes at once, or puts
 * parameters in the shared globals or the request object and sends a numbered ApiRequest whose
 * reply goes to NextActionHandler, leaving this screen open with the progress box shown. Links
 * that match no branch finish the screen, or, when call_type is 1, reload the home lists through
 * requestDefaultAction.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class nextActionActivity extends MyActivity{

	RelativeLayout progressBox;
	/**
	 * The empty defaults are replaced in onCreate by the intent extras.
	 */
	String linkType = "";
	String linkValue = "";
	String linkCaption = "";
	/**
	 * Suffix split from linkValue after "_" for link types 6 and 8; empty when there is no suffix.
	 */
	String linkExtra = "";
	/**
	 * The call_type extra, 0 when absent; 1 makes unmatched links load the home lists instead of
	 * finishing.
	 */
	int callType = 0;
	/**
	 * Set to the sub-code 8 to 12 before request 369, so the instance keeps which of those codes
	 * started the shared request.
	 */
	int pendingType = 0;
	/**
	 * Bound to this activity, so every request sent from here reports to NextActionHandler.
	 */
	Handler handler = new NextActionHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.waiting_box);

		progressBox = (RelativeLayout)findViewById(R.id.section_progress);
		progressBox.bringToFront();
		progressBox.setVisibility(View.GONE);

		Intent i = this.getIntent();
		linkType = i.getStringExtra("linkType");
		linkValue = i.getStringExtra("linkValue");
		linkCaption = i.getStringExtra("linkCaption");
		callType = i.getIntExtra("call_type", 0);

		// Dispatch runs once per creation, after all the extras have been read.
		this.dispatchLink();
		
	}
	
	// opens a screen or sends a request depending on the link type and value
	void dispatchLink() {

		// The single-value link types are checked in turn, and each returns once handled. Types 4
		// and 10 carry a numeric sub-code in linkValue and are handled after them.
		if (linkType.equals("1")) {
			// Type 1 passes linkValue to request 21 through globals.firstParam, because the
			// request params are null.
			globals.firstParam = linkValue;
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(context, 21, null, handler);
		    if (progressBox != null) {
			    progressBox.setVisibility(View.VISIBLE);
		    }
			return;
		}
		
		if (linkType.equals("2")) {
			// The product list is emptied before request 20, which gets linkValue as firstParam
			// and "1" as secondParam.
			globals.productList.clear();
			globals.firstParam = linkValue;
			globals.secondParam = "1";
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(context, 20, null, handler);
		    if (progressBox != null) {
			    progressBox.setVisibility(View.VISIBLE);
		    }
			return;
		}
		
		if (linkType.equals("3")) {
			// URL history is cleared before the web view opens with linkValue as its page_url.
			globals.urlHistory.clear();
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("page_url", linkValue);
			intent.putExtra("call_type", 0);
			startActivity(intent);
			finish();
			return;
		}
		
		if (linkType.equals("5")) {
			globals.firstParam = linkValue;
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(context, 14, null, handler);
		    if (progressBox != null) {
			    progressBox.setVisibility(View.VISIBLE);
		    }
			return;
		}
		
		if (linkType.equals("6")) {
			// the link value may carry an extra part after "_"
			int i = linkValue.indexOf("_");
			// The split happens only when "_" comes after the first character. For example, "42_7"
			// gives linkValue "42" and linkExtra "7", while "_7" or "42" keep the whole value and
			// set linkExtra to empty.
			if (i > 0) {
				linkExtra = linkValue.substring(i + 1);
				linkValue = linkValue.substring(0, i);
			}
			else {
				linkExtra = "";
			}
			globals.firstParam = linkValue;
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(context, 335, null, handler);
		    if (progressBox != null) {
			    progressBox.setVisibility(View.VISIBLE);
		    }
			return;
		}
		
		if (linkType.equals("7")) {
			//open mxh
			Intent intent = new Intent(context, mxhActivity.class);
			intent.putExtra("projectIdx", linkValue);
			startActivity(intent);
			finish();
			return;
		}
		
		if (linkType.equals("8")) {
			// Same split as type 6, followed by request 112 instead of 335.
			int i = linkValue.indexOf("_");
			if (i > 0) {
				linkExtra = linkValue.substring(i + 1);
				linkValue = linkValue.substring(0, i);
			}
			else {
				linkExtra = "";
			}
			globals.firstParam = linkValue;
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(context, 112, null, handler);
		    if (progressBox != null) {
			    progressBox.setVisibility(View.VISIBLE);
		    }
			return;
		}
		
		if (linkType.equals("11")) {
			ApiRequest apiRequest = new ApiRequest();
			// Type 11 puts linkValue in the request's category and a fixed body "2" on the request
			// object itself instead of in the globals.
			apiRequest.category = linkValue;
			apiRequest.requestBody = "2";
			apiRequest.request(context, 533, null, handler);
		    if (progressBox != null) {
			    progressBox.setVisibility(View.VISIBLE);
		    }
			return;
		}
		
		if (linkType.equals("4")) {
			// Sub-codes not listed below, 1 and 13 among them, fall to default.
			switch (AppUtils.parseIntSafe(linkValue)) {
			case 2:
				new ApiRequest().request(context, 321, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 3:
				new ApiRequest().request(context, 114, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 4:
				//分享有利
				startActivity(new Intent(context, fenxiangyouliActivity.class));
				finish();
				break;
			case 5:
				new ApiRequest().request(context, 375, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 6:
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(context, 331, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 7:
				// Sub-code 7 reloads the home lists whatever call_type is.
				requestDefaultAction();
				break;
			case 8:
				// Sub-codes 8 to 12 all send request 369; only pendingType tells them apart.
				pendingType = 8;
				new ApiRequest().request(context, 369, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 9:
				pendingType = 9;
				new ApiRequest().request(context, 369, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 10:
				pendingType = 10;
				new ApiRequest().request(context, 369, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 11:
				pendingType = 11;
				new ApiRequest().request(context, 369, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 12:
				pendingType = 12;
				new ApiRequest().request(context, 369, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 14:
				startActivity(new Intent(context, mxhActivity.class));
				finish();
				break;
			case 15:
				startActivity(new Intent(context, CaptureActivity.class));
				finish();
				break;
			case 16:
				// launch the installed app, otherwise ask the server
				PackageManager pm = getPackageManager();
				try {
					Intent i = pm.getLaunchIntentForPackage (
									"com.star.smallfund.goldminer");
					// A null launch intent is turned into NameNotFoundException, so an app without
					// a launch intent and an app that is not found both reach the server request
					// below.
					if (i == null) {
						throw new NameNotFoundException();
					}
					i.addCategory(Intent.CATEGORY_LAUNCHER);
					startActivity(i);
					finish();
					// Leaves the switch right after launching, so the fallback request is skipped.
					break;
				} catch (NameNotFoundException e) {
				}		    
			    // Reached only when the lookup above failed.
			    new ApiRequest().request(this, 302, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 17:
				globals.firstParam = "1";
				new ApiRequest().request(context, 131, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 18:
				new ApiRequest().request(context, 250, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 19:
				// Same launch-or-request pattern as sub-code 16, with another package and request
				// 303 as the fallback.
				PackageManager pm2 = getPackageManager();
				try {
					Intent i = pm2.getLaunchIntentForPackage (
									"com.star.mengxiang.elsb");
					if (i == null) {
						throw new NameNotFoundException();
					}
					i.addCategory(Intent.CATEGORY_LAUNCHER);
					startActivity(i);
					finish();
					break;
				} catch (NameNotFoundException e) {
				}		    
			    new ApiRequest().request(context, 303, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 20:
				globals.firstParam = "0";
				globals.secondParam = "1";
				new ApiRequest().request(context, 490, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 21:
				startActivity(new Intent(context, memberProductMainActivity.class));
				finish();
				break;
			case 22:
				// 返回
				finish();
				break;
			case 23:
				startActivity(new Intent(context, checkinListActivity.class));
				finish();
				break;
			// Unlisted sub-codes finish the screen, or reload the home lists when call_type is 1.
			default:
				if (callType == 1) {
					requestDefaultAction();
				}
				else {
					finish();
				}
				break;
			}
		}
		else if (linkType.equals("10")) {
			// Several type 10 sub-codes reach the same targets as type 4 under other numbers, e.g.
			// 10/5 and 4/5 both send request 375, and 10/6 and 4/2 both send request 321.
			switch (AppUtils.parseIntSafe(linkValue)) {
			case 1:
				// Sub-codes 1 and 12 broadcast an action for another component instead of starting
				// an activity, then finish.
				Intent it = new Intent("com.star.mengxiang.action.GOTO_WODE");
				context.sendBroadcast(it);	
				finish();
				break;
			case 2:
				new ApiRequest().request(context, 78, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 3:
				//手机绑定
				startActivity(new Intent(context, banddingshoujiActivity.class));
				finish();
				break;
			case 4:
				Intent passwordIntent = new Intent(context, SettingPasswordActivity.class);
				passwordIntent.putExtra("type", 3);
				passwordIntent.putExtra("call_type", 0);
				startActivity(passwordIntent);
				finish();
				break;
			case 5:
				new ApiRequest().request(context, 375, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 6:
				new ApiRequest().request(context, 321, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 7:
				startActivity(new Intent(context, mxhActivity.class));
				finish();
				break;
			case 8:
				//分享有利
				startActivity(new Intent(context, fenxiangyouliActivity.class));
				finish();
				break;
			case 9:
				// add friend
				startActivity(new Intent(context, AddFriendActivity.class));
				finish();
				break;
			case 10:
				new ApiRequest().request(context, 802, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 11:
				// This repeats the reset in requestDefaultAction, but first checks the busy flag.
				// If busy, it returns with the screen open and no request sent; otherwise it sets
				// the flag.
				if (isBusy()) return;
				setBusy(true);
				globals.hasMore1 = true;
				globals.hasMore2 = true;
				globals.hasMore3 = true;
				globals.hasMore4 = true;
				globals.firstHomeList.clear();
				globals.secondHomeList.clear();
				globals.thirdHomeList.clear();
				globals.fourthHomeList.clear();
				globals.firstParam = "1";
				globals.secondParam = "0";
				new ApiRequest().request(context, 13, null, handler);
			    if (progressBox != null) {
				    progressBox.setVisibility(View.VISIBLE);
			    }
				break;
			case 12:
				context.sendBroadcast(new Intent("com.star.mengxiang.action.GOTO_HUANWU"));
				finish();
				break;
			case 13:
				startActivity(new Intent(context, jiaoyiTabActivity.class));
				finish();
				break;
			case 14:
				Intent inputIntent = new Intent(context, InputNextActivity.class);
				inputIntent.putExtra("call_type", 1);
				startActivity(inputIntent);
				finish();
				break;
			case 15:
				//实名认证
				startActivity(new Intent(context, realNameVerifyActivity.class));
				finish();
				break;
			default:
				if (callType == 1) {
					requestDefaultAction();
				}
				else {
					finish();
				}
				break;
			}
		}
		else {
			// Link types outside every branch above end the same way as unlisted sub-codes.
			if (callType == 1) {
				requestDefaultAction();
			}
			else {
				finish();
			}
		}
		
	}
	
	/**
	 * Sets all four hasMore flags to true, empties the four home lists, sets firstParam "1" and
	 * secondParam "0", and sends request 13. Sub-code 4/7 and unmatched links with call_type 1 use
	 * it, and it does not check the busy flag.
	 */
	private void requestDefaultAction() {
		globals.hasMore1 = true;
		globals.hasMore2 = true;
		globals.hasMore3 = true;
		globals.hasMore4 = true;
		globals.firstHomeList.clear();
		globals.secondHomeList.clear();
		globals.thirdHomeList.clear();
		globals.fourthHomeList.clear();
		globals.firstParam = "1";
		globals.secondParam = "0";
		new ApiRequest().request(this, 13, null, handler);
	    if (progressBox != null) {
		    progressBox.setVisibility(View.VISIBLE);
	    }
	}
}
