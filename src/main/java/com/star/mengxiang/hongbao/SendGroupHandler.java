/*
 * Applies request replies for the send-group screen. On state 2, request 475 shows a two-button
 * dialog whose confirm button sends ProfileIncompleteClickListener's follow-up request; on state 0
 * it opens the case dialog. Request 801 maps the result code in "content" to a dialog, or on "0"
 * opens hbSendShareActivity and finishes this activity. Both codes clear the thread flag and hide
 * waitingBox before checking the state.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class SendGroupHandler extends Handler {

    final hbSendGroupActivity activity;

    SendGroupHandler(hbSendGroupActivity activitytheNewTargetHandler) {
        activity = activitytheNewTargetHandler;
    }

    @Override
    public void handleMessage(Message msg) {
    	int requestType = msg.getData().getInt("type");
    	int requestResult = msg.getData().getInt("state");
    	String requestMessage = msg.getData().getString("content");
    	
    	// A reply that arrives after the context is gone is dropped, with only the thread flag
    	// cleared.
    	if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		
		switch (requestType) {
		case 475: // prepare to send
			activity.setThread_flag(false);
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			if (requestResult == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (requestResult == 2) {
				AppUtils.showTwoButtonDialog(activity.mContext, "提示", "您需要完善个人全部资料才能进行此操作！",
						"确定", "取消", new ProfileIncompleteClickListener(this), null);
			} else if (requestResult == 0) {
				activity.showCaseDialog();
			}
			return;
			
		case 801: // send result
			activity.setThread_flag(false);
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			if (requestResult == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}else if (requestResult == 2) {
				Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
			}else if (requestResult == 0) {
				// A null content on success is handled like an unknown code and reports a failed
				// send.
				if (requestMessage != null) {
					if (requestMessage.equals("-4")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", "您需要完善个人全部资料！");
					} else if (requestMessage.equals("-2")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", "您还没绑定手机！");
					} else if (requestMessage.equals("-3")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", "支付密码错误(注:默认为登录密码)");
					} else if (requestMessage.equals("-5")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", "您的人民币不够！");
					} else if (requestMessage.equals("-6")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", "您的梦想币不够！");
					} else if (requestMessage.equals("-7")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", "您的梦想股不够！");
					} else if (requestMessage.equals("0")) {
						// On "0", the new packet's id is read from myglobal.firstValue, and an
						// empty message falls back to a default greeting before being passed on.
						String productIdx = activity.myglobal.firstValue;
				 		String stTALK = activity.contentInput.getText().toString().trim();
				 		if(stTALK.equals(""))
				 		{				 
				 			stTALK = "恭喜发财，万事如意!";
				 		}

				 		Intent i = new Intent(activity, hbSendShareActivity.class);
				 		i.putExtra("productIdx",  productIdx);
				 		i.putExtra("amount"  , activity.amountInput.getText().toString());
				 		i.putExtra("content"  , stTALK);
				 		// moneyType is passed one lower and as a string, so a moneyType of 1 goes
				 		// out as "0".
				 		i.putExtra("moneyType", String.valueOf(activity.moneyType-1));
				 		i.putExtra("call_type",	0);
				 		activity.startActivity(i);
				 		// finish removes the send form, so navigating back does not return to it.
				 		activity.finish();
					} else if (requestMessage.equals("-8")) {
						// secondValue supplies the word quoted in the -8 message; if it is blank
						// after trimming, a generic refusal is shown instead.
						String hbWord = activity.myglobal.secondValue;
						if (hbWord.trim().equals(""))
						{
							AppUtils.showMessageDialog(activity.mContext, "提示", "不能发送红包！");
						}
						else
						{
							AppUtils.showMessageDialog(activity.mContext, "提示", "因为\""+hbWord+"\", 不能发送红包！");
						}
					} else {
						Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
				}
			}
			return;
		}
    }
    
}
