/*
 * Handles the reply to submitting a review (type 534). A content not starting with a minus sign is
 * the new review's index: the screen returns it with the entered text and star as RESULT_OK and
 * finishes. Contents starting with a minus sign are error codes shown as toasts, and the screen
 * stays open.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WriteReviewHandler extends Handler {
	final checkinWriteReviewActivity activity;
	
	WriteReviewHandler(checkinWriteReviewActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		// With no context nothing can be shown, so only the busy flag is released.
		if(activity.mContext == null){
			activity.setThread_flag(false);
			return;
		}
		switch(type){
		case 534:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(android.view.View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state != 2 && content!=null) {
				if (state == 0) {
                    // Codes -2, -3 and -4 have their own messages; any other value starting with a
                    // minus sign, e.g. "-1", gets the generic failure toast.
                    if(content.equals("-2")){
                        Toast.makeText(activity.mContext, "该矿池不存在，不能评论！", Toast.LENGTH_SHORT).show();
                    }else if(content.equals("-3")){
                        Toast.makeText(activity.mContext, "该矿池被冻结了，不能评论！", Toast.LENGTH_SHORT).show();
                    }else if(content.equals("-4")){
                        Toast.makeText(activity.mContext, "不能评论自己的矿池！", Toast.LENGTH_SHORT).show();
                    }else if(content.startsWith("-")){
                        Toast.makeText(activity.mContext, "提交失败！", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(activity.mContext, "提交成功！", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("reviewIdx",content);
                        intent.putExtra("content",activity.content);
                        intent.putExtra("star",activity.star);
                        // The caller receives reviewIdx, content and star in the result intent
                        // once finish closes this screen.
                        activity.setResult(Activity.RESULT_OK,intent);
                        activity.finish();
                    }

				}
			} else {
				Toast.makeText(activity.mContext, "提交失败！", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

}
