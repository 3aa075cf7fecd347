/*
 * Handles two kinds of message for SendDynamicActivity. Type 502 re-renders the edit box text with
 * emoji spans. Type 827 carries the result of the request that adds a post. On success, a
 * text-only post broadcasts an update and closes the screen after 100 ms; a post with images saves
 * the returned ids and starts the image upload.
 */
package com.star.mengxiang.upgrade;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Toast;

class SendDynamicHandler extends Handler {
	final SendDynamicActivity activity;
	
	SendDynamicHandler(SendDynamicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String status = msg.getData().getString("content");

        // Checked before the type, so once mContext is null a message only finishes the activity.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            activity.finish();
        } else if (type == 502) {
			if (activity.mContext != null) {
				String txtContent = activity.textEdit.getText().toString();
				// The cursor is read before setText, because replacing the text moves the
				// selection. Restoring it keeps the caret where the user was typing.
				int cursor = activity.textEdit.getSelectionStart();
			    // Empty text is left alone, so no builder is created for it.
			    if (txtContent.length() > 0) {
			        SpannableStringBuilder builder = activity.myglobal.buildEmojiText(activity.mContext, txtContent);
			        activity.textEdit.setText(builder);
			        activity.textEdit.setSelection(cursor);
			    }
			}
		} else if (type == 827) {	//请求添加动态
            //关闭等待框
            if (activity.waitingBox != null) {
                // The waiting box is hidden before the context check, so it is hidden even when
                // the rest of the branch is skipped.
                activity.waitingBox.setVisibility(View.GONE);
            }

            if (activity.mContext != null) {
            	activity.setThread_flag(false);

                //判断结果
                if (state == 1) {	//网络错误
                	// The progress dialog is dismissed only on the two error states; this branch
                	// does not dismiss it on success.
                	if (activity.progressDialog != null) {
                		activity.progressDialog.dismiss();
                	}
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                	if (activity.progressDialog != null) {
                		activity.progressDialog.dismiss();
                	}
                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                	// Status "-2" only shows a long toast and leaves the screen open; no broadcast
                	// or upload follows.
                	if (status.equals("-2")) {
                		Toast.makeText(activity.mContext, "挖矿算力已被您消耗光了！", Toast.LENGTH_LONG).show();
                	} else {
                		if (activity.isOnlyText) {
                			//通知刷新动态
                			Intent intent = new Intent("com.star.mengxiang.action.update.action");
                			LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);

                			//退出发动态页面
                    		Handler oHandler = new Handler();
                    		// The no-argument Handler binds to the current thread's Looper, so the
                    		// finish runs 100 ms later on this same thread, after the broadcast
                    		// has been sent.
                    		oHandler.postDelayed(new SendDynamicFinishRunnable(this), 100);
            			} else {
                			//取得新增动态ID
                			activity.relativeIdx = activity.myglobal.firstValue;
                			// Both ids are copied before the shared values are cleared, and
                			// uploadImages is called last so it sees them set.
                			activity.actionIdx = activity.myglobal.secondValue;

                			//清除缓存数据
                			activity.myglobal.firstValue = "";
                			activity.myglobal.secondValue = "";

                			//上传照片
                			activity.uploadImages();
            			}
                	}
                }
            }
		}
	}
}
