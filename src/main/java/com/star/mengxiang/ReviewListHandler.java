/*
 * Drives the review list screen from handler messages. Type 539 is a page of reviews taken from
 * the shared advertItemList. Type 540 is the first answer page of a tapped review, after which the
 * detail screen opens for it with request code 21. Type 500, posted by tag clicks with a member
 * index, starts a type-38 request whose reply opens the friend info screen.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.items.ReviewItem;

class ReviewListHandler extends Handler {
	final checkinReviewListActivity activity;
	
	ReviewListHandler(checkinReviewListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int msgnum = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		// With no context nothing can be shown, so only the busy flag is released.
		if(activity.mContext == null){
			activity.setThread_flag(false);
			return;
		}
		switch(msgnum){
		case 38:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(android.view.View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				Intent intent = new Intent(activity.mContext, friendInfoActivity.class);
				activity.startActivity(intent);
			}
			break;
		case 539:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(android.view.View.GONE);
			}
            activity.pullListView.onRefreshComplete();
			activity.setThread_flag(false);
			if (state == 1) {
				// A pull-up has already raised pageNo, so a failure lowers it to retry that page;
				// a failed full reload leaves it.
				if(!activity.loading) activity.pageNo--;
				activity.loading=false;
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				if(!activity.loading) activity.pageNo--;
				activity.loading=false;
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				// A full reload clears reviews and resets pageNo to 1 before the new page is
				// appended.
				if(activity.loading){
					activity.loading=false;
					activity.reviews.clear();
					activity.pageNo=1;
				}
				activity.reviews.addAll(activity.myglobal.advertItemList);
				activity.myglobal.advertItemList.clear();
				// refreshing records whether more pages exist; pull-up requests only while it is
				// true.
				activity.refreshing=activity.myglobal.hasMore1;
				activity.reviewAdapter.notifyDataSetChanged();
			}
			break;
		case 540:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(android.view.View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				Intent intent = new Intent(activity.mContext, checkinReviewDetailActivity.class);
				// pendingRequest is the row index stored by the item click listener; it must still
				// point into reviews when this reply arrives.
				intent.putExtra("reviewIdx", ((ReviewItem) activity.reviews.get(activity.pendingRequest)).getReviewIdx());
				activity.startActivityForResult(intent, 21);
			}
			break;
		case 500:
			// A click while another request runs is ignored, not queued.
			if(!activity.getThread_flag()){
				activity.setThread_flag(true);
				activity.myglobal.firstParam = content;
				ApiRequest request = new ApiRequest();
				request.request(activity.mContext, 38, null, activity.handler);
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(android.view.View.VISIBLE);
				}
			}
			break;
			
		default:
			break;
		}
	}

}
