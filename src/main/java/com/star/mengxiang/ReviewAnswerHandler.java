/*
 * Handles the reply to request type 378, sent by ReviewAnswerSubmitListener. On success it raises
 * the selected update's comment count by one. It also adds a local Comment built from the
 * submitted text, the current time and the returned content as the user name, so the list shows it
 * without reloading.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.Comment;
import org.selrivo.items.Update;

import java.text.SimpleDateFormat;
import java.util.Date;

class ReviewAnswerHandler extends Handler {
	final reviewAnswerActivity activity;

	ReviewAnswerHandler(reviewAnswerActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		int tp = msg.getData().getInt("type");
		int st = msg.getData().getInt("state");
		String cont = msg.getData().getString("content");
		switch (tp) {
		default:
			break;
		case 378:
			activity.setThread_flag(false);
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			if (st == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (st == 2) {
				Toast.makeText(activity.mContext, "不能回答！",
						Toast.LENGTH_SHORT).show();
			} else if (st == 0) {
				Toast.makeText(activity.mContext, "发送成功！",
	     				Toast.LENGTH_SHORT).show();
				// The count and comment list change only when selectedIndex points into
				// reviewList.
				if (activity.selectedIndex >= 0
						&& activity.selectedIndex < activity.myglobal.reviewList
								.size()) {
					// The count is kept as a string: "4" parses to 4, becomes 5 and is stored as
					// "5".
					int n = AppUtils.parseIntSafe(((Update) activity.myglobal.reviewList.get(
							activity.selectedIndex)).getCommentCount()) + 1;
					((Update) activity.myglobal.reviewList.get(activity.selectedIndex))
							.setCommentCount(new StringBuilder(String.valueOf(n)).toString());

					Comment item = new Comment();
					item.setCommentContent(activity.pendingText);
					item.setCommentDate(new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").format(new Date()));
					item.setUsername(cont);
					activity.myglobal.commentList.add(item);
					activity.commentAdapter.notifyDataSetChanged();
					// After the adapter update, the comment list view is resized to fit its rows.
					AppUtils.fitListViewToContent(activity.commentList);
					
				}
			}
			break;
		}
	}
}
