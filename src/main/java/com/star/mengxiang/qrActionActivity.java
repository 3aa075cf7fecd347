/*
 * Handles a link whose host names an action and whose path segments carry its parameters. onCreate
 * checks the host and reads up to two segments. If the mainActivity preference is true, it sends
 * the matching request to QrActionMessageHandler with the waiting layout shown, or opens a screen
 * at once. Otherwise it stores the action and parameters in the globals and starts the splash
 * screen. A link that fails any check finishes the activity without doing anything.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.star.mengxiang.hongbao.hbMainActivity;

import java.util.List;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class qrActionActivity extends MyActivity {

	RelativeLayout progressLayout;
	/**
	 * First path segment; most actions need it to be non-empty.
	 */
	String mainParam = "";
	/**
	 * Second path segment, or "" when the path has fewer than two.
	 */
	String extraParam = "";

	/**
	 * Receives the replies of every request sent from onCreate.
	 */
	public Handler resultHandler = new QrActionMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.waiting_box);
		progressLayout = (RelativeLayout) findViewById(R.id.section_progress);

		progressLayout.bringToFront();
		// The progress layout starts hidden and is shown only while a request is pending.
		progressLayout.setVisibility(View.GONE);

		boolean isValid = true;
		String action = "";

		Uri uri = getIntent().getData();
		if (uri != null) {
			// The action is the link's host, not its path.
			action = uri.getHost();
			// Hosts outside this list, other than goto_charge, make the link invalid.
			if (action != null && (action.equals("goto_product") || action.equals("goto_video") || action.equals("goto_project") || action.equals("goto_friend") || action.equals("goto_school") || action.equals("goto_story") || action.equals("goto_timelimit") || action.equals("goto_groupbuy") || action.equals("goto_auction") || action.equals("goto_group") || action.equals("goto_qianbao") || action.equals("goto_login") || action.equals("goto_checkin") || action.equals("goto_hongbao") || action.equals("goto_hongbaoshare"))) {
				List<String> segments = uri.getPathSegments();
				// goto_hongbao needs no parameters, so its path is not read and mainParam stays
				// "".
				if (action.equals("goto_hongbao")) {
					// continues;
				} else {
					if (segments != null && segments.size() > 0) {
						mainParam = segments.get(0);
					}
					if (segments != null && segments.size() > 1) {
						extraParam = segments.get(1);
					} else {
						extraParam = "";
					}
					// Example: a goto_product link with an empty path leaves mainParam "", which
					// makes the link invalid.
					if (mainParam == null || mainParam.equals("")) {
						isValid = false;
					}
				}
			} else if (action != null && action.equals("goto_charge")) {
				// continues.
			} else {
				isValid = false;
			}
		} else {
			// A start with no link data is also rejected.
			isValid = false;
		}

		if (!isValid) {
			finish();
		} else {
			// valid request
			if (AppUtils.getBooleanPref(context, "mainActivity")) {
				// Each branch below sets the globals or request fields that its request reads
				// before sending it.
				if (action.equals("goto_product")) {
					globals.firstParam = mainParam;
					new ApiRequest().request(this, 21, null, resultHandler);
					if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
				} else if (action.equals("goto_timelimit")) {
					globals.firstParam = mainParam;
					new ApiRequest().request(this, 338, null, resultHandler);
					if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
				} else if (action.equals("goto_groupbuy")) {
					globals.firstParam = mainParam;
					new ApiRequest().request(this, 340, null, resultHandler);
					if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
				} else if (action.equals("goto_auction")) {
					globals.firstParam = mainParam;
					new ApiRequest().request(this, 342, null, resultHandler);
					if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
				} else if (action.equals("goto_video")) {
					globals.firstParam = mainParam;
					new ApiRequest().request(this, 14, null, resultHandler);
					if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
				} else if (action.equals("goto_checkin")) {
					ApiRequest request = new ApiRequest();
					request.category = mainParam;
					request.requestBody = "2";
					// Unlike the other requests, this one takes its parameter in the request's own
					// fields instead of the globals.
					request.request(context, 533, null, resultHandler);
					if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
				} else if (action.equals("goto_project")) {
					// Screen-opening actions finish this activity right away, since no reply is
					// expected.
					Intent call = new Intent(context, mxhActivity.class);
					call.putExtra("projectIdx", mainParam);
					startActivity(call);
					finish();
				} else if (action.equals("goto_friend")) {
					globals.firstParam = mainParam;
					new ApiRequest().request(context, 38, null, resultHandler);
					if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
				} else if (action.equals("goto_school")) {
					globals.firstParam = mainParam;
					new ApiRequest().request(context, 335, null, resultHandler);
					if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
				} else if (action.equals("goto_story")) {
					globals.firstParam = mainParam;
					new ApiRequest().request(context, 112, null, resultHandler);
					if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
				} else if (action.equals("goto_charge")) {
					Intent call = new Intent(this, InputNextActivity.class);
					call.putExtra("call_type", 4);
					startActivity(call);
					finish();
				} else if (action.equals("goto_group")) {
					// The two segments go into the globals in reverse order: the second segment is
					// firstParam and the first is secondParam.
					globals.firstParam = extraParam;
					globals.secondParam = mainParam;
					new ApiRequest().request(context, 460, null, resultHandler);
					if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
				} else if (action.equals("goto_qianbao")) {
					// Only secondParam is set here; firstParam keeps whatever value it already
					// held.
					globals.secondParam = mainParam;
					new ApiRequest().request(context, 440, null, resultHandler);
					if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
				} else if (action.equals("goto_login")) {
					globals.firstParam = mainParam;
					globals.secondParam = extraParam;
					new ApiRequest().request(context, 509, null, resultHandler);
					if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
				} else if (action.equals("goto_hongbao")) {
					startActivity(new Intent(context, hbMainActivity.class));
					finish();
				} else if (action.equals("goto_hongbaoshare")) {
					// After the broadcast, a runnable is posted 100 ms later; this branch does not
					// call finish.
					sendBroadcast(new Intent("com.star.mengxiang.action.hongbao.FinishActivity"));

					new Handler().postDelayed(new ShareDetailRunnable(qrActionActivity.this), 100);
				}
			} else {
				// When the preference is false, the action and both parameters are stored for the
				// splash screen, and the link is not handled here.
				globals.pushAction = action;
				globals.pushValue = mainParam;
				globals.pushSubValue = extraParam;
				Intent call = new Intent(this, splashActivity.class);
				startActivity(call);
				finish();
			}
		}
	}
}
