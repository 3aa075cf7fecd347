/*
 * Handles replies to requests 259 and 38 for sametimeFriendActivity, reading type and state from
 * the message bundle. Both branches clear the thread flag so another request can go out. State 1
 * and state 2 show error toasts, and state 0 applies the result.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

// Handler definition
class ResultHandler3 extends Handler {

    final sametimeFriendActivity activity;

    ResultHandler3(sametimeFriendActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");

		// With no context, only the flag is reset, so polling is not blocked and no UI is touched.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		
		// Any other type falls through without clearing the thread flag.
		switch (type) {
		case 259:
			activity.setThread_flag(false);
			if (state == 1) {
				// network error
            	Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				// entity error
            	Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				// success
				activity.refreshItems();
				// notifyDataSetChanged runs after refreshItems, so the list redraws with whatever
				// refreshItems left in place.
				activity.adapter.notifyDataSetChanged();
				if (activity.hasCached)
					activity.playPopSound();
			}
			
			break;
			
		case 38:
			// Type 38 hides the waiting box before the state check, so it closes on success and on
			// failure alike. On success it opens friendInfoActivity.
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1) {
				// network error
            	Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				// entity error
            	Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				// success
				Intent intent = new Intent(activity.mContext, friendInfoActivity.class);
				activity.startActivity(intent);
			}
			break;
		}
    }
}
