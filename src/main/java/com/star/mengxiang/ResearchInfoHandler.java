/*
 * Handles replies to request type 480 on the research info screen. Each reply's data bundle
 * carries type, state and content. States 1 and 2 show network or receive errors. State 0 checks
 * content for negative codes before opening the question screen. Every 480 reply first hides the
 * waiting box and clears the thread flag, so another request can start.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class ResearchInfoHandler extends Handler {
	final researchInfoActivity activity;

	ResearchInfoHandler(researchInfoActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		int tp = msg.getData().getInt("type");
		int st = msg.getData().getInt("state");
		String cont = msg.getData().getString("content");
		// If the activity's context is gone, only the thread flag is reset and the reply is
		// dropped, so no toast or activity start runs against a null context.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		switch (tp) {
		default:
			break;
		case 480:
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
				// Content "-1" to "-4" and "-100" each show a matching message. Any other non-null
				// content counts as success, and null content shows the receive error.
				if (cont != null) {
					if (cont.equals("-1")) {
						Toast.makeText(activity.mContext, "参数错误！",
								Toast.LENGTH_SHORT).show();
					} else if (cont.equals("-2")) {
						Toast.makeText(activity.mContext, "您正在参与该调查！",
								Toast.LENGTH_SHORT).show();
					} else if (cont.equals("-3")) {
						Toast.makeText(activity.mContext, "该调研已结束，无法调查！",
								Toast.LENGTH_SHORT).show();
					} else if (cont.equals("-4")) {
						Toast.makeText(activity.mContext, "该调研还没准备完善，无法调查！",
								Toast.LENGTH_SHORT).show();
					} else if (cont.equals("-100")) {
						Toast.makeText(activity.mContext,
								"您尚未完善实名信息及提现资料，请完善后进行挖矿。", Toast.LENGTH_SHORT).show();
					} else {
						// On success the question screen opens at problem 0.
						Intent intent = new Intent(activity.mContext, researchProblemActivity.class);
						intent.putExtra("no", 0);
						// solvedCount is the total problem count minus the problems still in
						// problemList. For example, a total of 10 with 7 left in the list gives 3.
						int count = AppUtils.parseIntSafe(activity.myglobal.researchItem.getProblemCount());
						intent.putExtra("solvedCount",
								count - activity.myglobal.problemList.size());
						intent.putExtra("problemCount", count);
						intent.putExtra("researchIdx", activity.myglobal.researchItem
								.getResearchIdx());
						activity.startActivity(intent);
						// RESULT_OK is set before finish so the list screen, which opened this one
						// with request code 21, receives an OK result.
						activity.setResult(Activity.RESULT_OK);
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
