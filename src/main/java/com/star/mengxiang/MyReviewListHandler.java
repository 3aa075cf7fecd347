/*
 * Turns replies for the user's own review list into UI changes. Type 528 carries a page of
 * summaries read from the shared global checkinSummaryList, which this handler moves into the
 * activity's items. Type 533 ends a row lookup by opening the detail screen. Both types clear the
 * activity's busy flag.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MyReviewListHandler extends Handler {
	final checkinMyReviewListActivity activity;

	MyReviewListHandler(checkinMyReviewListActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int msgnum = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		msg.getData().getString("content");
		// With no context no toast or screen can be shown, so the busy flag is released and the
		// reply dropped.
		if(activity.mContext == null){
			activity.setThread_flag(false);
			return;
		}
		switch(msgnum){
			case 528:
                activity. listView.onRefreshComplete();
				activity.setThread_flag(false);
				if (state == 1) {
					// A pull-up has already raised currentPage, so a failure lowers it to retry
					// that page (3 back to 2); a failed full reload leaves it.
					if(!activity.loading) activity.currentPage--;
					activity.loading=false;
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					if(!activity.loading) activity.currentPage--;
					activity.loading=false;
					Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// A full reload clears items and resets currentPage to 1 before the new page
					// is appended.
					if(activity.loading){
						activity.loading=false;
						activity.items.clear();
						activity.currentPage=1;
                        if(activity.myglobal.checkinSummaryList.size()==0){
                            Toast.makeText(activity.mContext, "您还没评论矿池！", Toast.LENGTH_SHORT).show();
                        }
					}
					activity.items.addAll(activity.myglobal.checkinSummaryList);
					// Emptying the shared list keeps these rows from being appended again by a
					// later reply.
					activity.myglobal.checkinSummaryList.clear();
					activity.hasMore=activity.myglobal.hasMore1;
					activity.adapter.notifyDataSetChanged();
				}
				break;
			case 533:
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(android.view.View.GONE);
				}
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					Intent intent = new Intent(activity.mContext, checkinDetailActivity.class);
					activity.startActivity(intent);
				}
				break;

			default:
				break;
		}
	}
}
