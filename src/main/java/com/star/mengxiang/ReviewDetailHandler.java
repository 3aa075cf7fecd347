/*
 * Drives the review detail screen from messages on its handler. Type 500, posted by click
 * listeners with a member index, stores it in the shared firstParam and sends a type-38 request,
 * whose reply opens the friend info screen. Type 540 is a page of answers, and a full reload also
 * copies the review into checkinDetailItem and redraws the header. Type 535 answers a posted
 * reply, which is inserted at the top locally.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;
import org.selrivo.items.Answer;

class ReviewDetailHandler extends Handler {
	final checkinReviewDetailActivity activity;
	
	ReviewDetailHandler(checkinReviewDetailActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int msgnum = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		// With no context nothing can be shown, so only the busy flag is released and later
		// requests are not blocked.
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
		case 540:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(android.view.View.GONE);
			}
            activity.pullListView.onRefreshComplete();
			activity.setThread_flag(false);
			if (state == 1) {
				// A pull-up has already raised pageNo, so a failure lowers it to retry that page
				// (2 back to 1); after a failed full reload it stays.
				if(!activity.loading) activity.pageNo--;
				activity.loading=false;
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				if(!activity.loading) activity.pageNo--;
				activity.loading=false;
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				// loading marks a full reload: old answers are cleared and pageNo reset to 1
				// before the new page is appended.
				if(activity.loading){
					activity.loading=false;
					activity.reviews.clear();
					activity.checkinDetailItem.copyFrom(activity.myglobal.checkinReview);
					activity.pageNo=1;
					activity.fillHeader();
				}
				activity.reviews.addAll(activity.myglobal.answerList);
				activity.myglobal.answerList.clear();
				// refreshing records whether more pages exist; pull-up requests only while it is
				// true.
				activity.refreshing=activity.myglobal.hasMore1;
				activity.answerAdapter.notifyDataSetChanged();
			}
			break;
		case 535:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(android.view.View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state != 2 && content!=null) {
				if (state == 0) {
					Toast.makeText(activity.mContext, "回复成功！", Toast.LENGTH_SHORT).show();
					Answer answer=new Answer();
					answer.setAnswerIdx(content);
					answer.setContent(activity.answerText);
					answer.setMemberIdx(activity.myglobal.memberInfo.getMemberIdx());
					answer.setMemberName(activity.myglobal.memberInfo.getMemberName());
					answer.setRegTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					// The answer is inserted at index 0 and the count raised locally, e.g. "4"
					// becomes "5", instead of refetching the page.
					activity.reviews.add(0, answer);
					activity.checkinDetailItem.setAnswerCount("" + (AppUtils.parseIntSafe(activity.checkinDetailItem.getAnswerCount()) + 1));
					if(activity.answerAdapter!=null){
						activity.answerCountView.setText(new StringBuilder(String.valueOf(activity.checkinDetailItem.getAnswerCount())).append(" 回复").toString());
						activity.answerAdapter.notifyDataSetChanged();
					}
					activity.answerInput.setText("");
				}
			} else {
				Toast.makeText(activity.mContext, "回复失败！", Toast.LENGTH_SHORT).show();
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
