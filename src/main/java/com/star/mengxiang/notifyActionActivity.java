/*
 * Decides what to do with the pending messages held in globals. It counts distinct senders among
 * them, stopping at two. When the mainActivity preference is true, it sends request 47 for a
 * single sender or request 46 for several, with replies going to NotifyActionHandler. Otherwise it
 * stores push details in globals and launches splashActivity.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class notifyActionActivity extends MyActivity {
	String targetId, targetDetail;
	boolean isHongbao = false;
	public Handler handler = new NotifyActionHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		int itemCount = 1;

		synchronized (globals.pendingMessages) {
			// An empty list finishes the activity at once, so the code after this block can read
			// element 0.
			if (globals.pendingMessages.size() == 0) {
				this.finish();
				return;
			}
			String lastId = "0000000";

			// count distinct senders, stopping once more than one is found
			itemCount = 0;
			// Type "1" messages are keyed by partner index and all others by sender index. A key
			// counts only when it differs from the previous counted one, so e.g. keys A, A, B give
			// 2 and stop the loop. lastId starts as a placeholder so the first message normally
			// counts.
			for (int i = 0; i < globals.pendingMessages.size(); i++) {
				if (globals.pendingMessages.get(i).getMsgType() != null && globals.pendingMessages.get(i).getMsgType().equals("1")) {
					if (!lastId.equals(globals.pendingMessages.get(i).getPartnerIdx())) {
						itemCount++;
						lastId = globals.pendingMessages.get(i).getPartnerIdx();
						if (itemCount > 1)
							break;
					}
				} else {
					if (!lastId.equals(globals.pendingMessages.get(i).getSenderIdx())) {
						itemCount++;
						lastId = globals.pendingMessages.get(i).getSenderIdx();
						if (itemCount > 1)
							break;
					}
				}
			}
		}

		// A true mainActivity preference keeps the work here through API requests; false hands off
		// to splashActivity with push details left in globals.
		if (AppUtils.getBooleanPref(context, "mainActivity")) {
			// main is on
			if (itemCount == 1) {
				// single
				globals.firstParam = globals.pendingMessages.get(0).getMsgType();
				if (globals.firstParam != null && globals.firstParam.equals("1")) {
					targetId = globals.pendingMessages.get(0).getPartnerIdx();
				} else {
					targetId = globals.pendingMessages.get(0).getSenderIdx();
					targetDetail = globals.pendingMessages.get(0).getSenderName();
				}
				globals.secondParam = targetId;
				globals.thirdParam = "-1";

				// Comparing as "1".equals makes a null message type count as not hongbao.
				if ("1".equals(globals.pendingMessages.get(0).getMsgType())) {
					isHongbao = true;
				} else {
					isHongbao = false;
				}

				ApiRequest api = new ApiRequest();
				api.request(this, 47, null, handler);
				// Returning here skips the finish at the end, leaving this activity alive for the
				// handler's reply; the request 46 branch below returns the same way.
				return;
			} else {
				// refresh
				if (globals.searchListActivity == null) {
					globals.messageList.clear();
					globals.firstParam = "1";
					ApiRequest api = new ApiRequest();
					api.request(this, 46, null, handler);
					return;
				} else {
					globals.searchListActivity.adapter.notifyDataSetChanged();
				}
			}

		} else {
			// main is off
			if (itemCount == 1) {
				// single
				globals.pushMessageType = "single";
				globals.pushHotFlag = globals.pendingMessages.get(0).getMsgType();
				if(globals.pushHotFlag != null && globals.pushHotFlag.equals("1")){
					targetId = globals.pendingMessages.get(0).getPartnerIdx();
				}else{
					targetId = globals.pendingMessages.get(0).getSenderIdx();
					targetDetail = globals.pendingMessages.get(0).getSenderName();
				}
				
				// For type "1" only targetId is set, so pushTitle stays null in that case.
				globals.pushItemIdx = targetId;
				globals.pushTitle = targetDetail;
			} else {
				globals.pushMessageType = "multi";
			}
			Intent mainIntent = new Intent(this, splashActivity.class);
			startActivity(mainIntent);
		}
		this.finish();
	}

}
