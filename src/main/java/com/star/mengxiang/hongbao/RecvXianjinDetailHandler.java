/*
 * Applies request replies to the received-xianjin detail screen, working on detailItem. Each
 * message's bundle gives a request code ("type"), a state (1 network error, 2 no data, 0 success)
 * and a "content" string carrying a result code. Code 808 parses myglobal.firstValue into
 * detailItem and redraws. Code 809 reports the known negative result codes or advances
 * detailItem's status. Code 876 passes firstValue to shareRedPacket. Each handled code hides
 * waitingBox and clears the thread flag first; unknown codes are ignored.
 */
package com.star.mengxiang.hongbao;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.AppUtils;

class RecvXianjinDetailHandler extends Handler {

    final hbRecvXianjinDetailActivity activity;
    
    RecvXianjinDetailHandler(hbRecvXianjinDetailActivity activitytheNewTargetHandler) {
        activity = activitytheNewTargetHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        int requestType = msg.getData().getInt("type");
        int requestResult = msg.getData().getInt("state");
        String respostText = msg.getData().getString("content");
        
        // With no context left, the reply is dropped and only the thread flag is cleared.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }
        
        switch (requestType) {
	        case 808: // product detail
	            if (activity.waitingBox != null)
	                activity.waitingBox.setVisibility(View.GONE);
	            if (activity.mContext == null) return;
	            // The thread flag is cleared before the state check, so it is reset on failure as
	            // well as on success.
	            activity.setThread_flag(false);
	            if (requestResult == 1) {
	                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	            }else if (requestResult == 2) {
	                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
	            }else if (requestResult == 0) {
	            	// The detail JSON is taken from myglobal.firstValue, not from the message
	            	// content.
	            	JSONObject jsonBD=(JSONObject)JSONValue.parse(activity.myglobal.firstValue);
	                activity.detailItem.populateWithPersons(jsonBD);
	                activity.showDetail();
	            }
	            return;
	            
	        case 809: // receive result
	            if (activity.waitingBox != null)
	                activity.waitingBox.setVisibility(View.GONE);
	            if (activity.mContext == null) return;
	            activity.setThread_flag(false);
	            if (requestResult == 1) {
	                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	            }else if (requestResult == 2) {
	                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
	            }else if (requestResult == 0) {
	            	// A null respostText is compared null-safely and counts as success.
	            	if ("-8".equals(respostText)) {
	                    AppUtils.showMessageDialog(activity.mContext, "提示", "操作失败！原因可能是您在同一台手机上使用或登录过多个汇长号。");
	                }else if("-3".equals(respostText)){  //它的人民币不够
	                    AppUtils.showMessageDialog(activity.mContext,"提示", "他的人民币不够。");
	                }else if("-6".equals(respostText)){  //它的梦想币不够
	                    AppUtils.showMessageDialog(activity.mContext,"提示", "他的梦想币不够。");
	                }else if("-7".equals(respostText)){  //梦想股不够
	                    AppUtils.showMessageDialog(activity.mContext,"提示", "他的梦想股不够。");
	                }else if("-5".equals(respostText)){  //红包被抢光
	                    AppUtils.showMessageDialog(activity.mContext,"提示", "该红包已被抢完了或者不存在。");
	                }else{
	                	// Any other content, for example "0" or null, counts as success. A status
	                	// 0 item becomes status 1 with an empty respContent, a status 1 item takes
	                	// the activity's replyContent, and the detail is redrawn either way.
	                	if (activity.detailItem.status == 0) {
	                		activity.detailItem.status = 1;
	                        activity.detailItem.respContent = "";
	                	}else if (activity.detailItem.status == 1) {
	                		activity.detailItem.respContent = activity.replyContent;
	                	}
	                    activity.showDetail();
	                }
	            }
	            return;
	            
	        case 876: // share
	            if (activity.waitingBox != null)
	                activity.waitingBox.setVisibility(View.GONE);
	            if (activity.mContext == null) return;
	            activity.setThread_flag(false);
	            
	            if (requestResult == 1) {
	                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	            }else if (requestResult == 2) {
	                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
	            }else if (requestResult == 0) {
	            	// firstValue is emptied before shareRedPacket runs, so this reply consumes the
	            	// id.
	            	String productId = activity.myglobal.firstValue;
	            	activity.myglobal.firstValue = "";
	                activity.shareRedPacket(productId);
	            }
	            return;
        }
    }
    
}
