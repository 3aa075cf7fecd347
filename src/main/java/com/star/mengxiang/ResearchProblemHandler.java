/*
 * Handles replies to the question screen's requests. Types 481 and 484 share one path that moves
 * to the next question, or shows the success layout after the last one. Type 485 shows the success
 * layout directly, and 482 closes the screen after a successful exit. Every handled reply first
 * hides the waiting box, clears the thread flag and toasts on state 1 or 2. On state 0 it maps
 * negative content codes to messages and treats any other non-null content as success.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ResearchProblemHandler extends Handler {

	final researchProblemActivity activity;
	ResearchProblemHandler(researchProblemActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		int tp = msg.getData().getInt("type");
		int st = msg.getData().getInt("state");
		String cont = msg.getData().getString("content");
		// No context: the thread flag is cleared and the reply is ignored.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		switch (tp) {
		default:
			break;
		// Types 481 and 484 fall through to the same handling.
		case 481:
		case 484:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (st == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (st == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (st == 0) {
				if (cont != null) {
					if (cont.equals("-1")) {
						Toast.makeText(activity.mContext, "参数错误！",
								Toast.LENGTH_SHORT).show();
					} else if (cont.equals("-2")) {
						Toast.makeText(activity.mContext, "该问题是已经解决的！",
								Toast.LENGTH_SHORT).show();
					} else if (cont.equals("-3")) {
						Toast.makeText(activity.mContext, "该调研已经完了，不能调查！",
								Toast.LENGTH_SHORT).show();
					} else {
						// problemNo advances only on success. With 5 problems, answering index 4
						// makes it 5, which is not below the size, so the success layout is shown
						// instead of another question.
						++activity.problemNo;
						if (activity.problemNo < activity.myglobal.problemList.size()) {
							activity.showQuestion();
						} else {
							activity.successLayout
									.setVisibility(View.VISIBLE);
						}
					}
				} else {
					Toast.makeText(activity.mContext, "不能收取数据。",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// Type 485 never moves to another question. Success goes straight to the success layout.
		case 485:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (st == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (st == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (st == 0) {
				if (cont != null) {
					if (cont.equals("-1")) {
						Toast.makeText(activity.mContext, "参数错误！",
								Toast.LENGTH_SHORT).show();
					} else if (cont.equals("-2")) {
						Toast.makeText(activity.mContext, "该调研已经完了！",
								Toast.LENGTH_SHORT).show();
					} else if (cont.equals("-3")) {
						Toast.makeText(activity.mContext, "你的调查不通过了！",
								Toast.LENGTH_SHORT).show();
					} else {
						activity.successLayout
								.setVisibility(View.VISIBLE);
					}
				} else {
					Toast.makeText(activity.mContext, "不能收取数据。",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// On success, type 482 shows an exit-success toast and closes the screen.
		case 482:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (st == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (st == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (st == 0) {
				if (cont != null) {
					if (cont.equals("-1")) {
						Toast.makeText(activity.mContext, "参数错误！",
								Toast.LENGTH_SHORT).show();
					} else if (cont.equals("-2")) {
						Toast.makeText(activity.mContext, "该调研已经完了！",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity.mContext, "退出成功！",
								Toast.LENGTH_SHORT).show();
						activity.finish();
					}
				} else {
					Toast.makeText(activity.mContext, "不能收取数据。",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
}
