/*
 * Applies request replies to the received-doubi detail screen. Each message's data bundle gives a
 * request code under "type", a state under "state" (1 network error, 2 no data, 0 success) and an
 * optional "content" result code. On success the reply body is read from the activity's shared
 * myglobal.firstValue, not from the message. Code 808 fills logItem and redraws, 876 uses
 * firstValue as the id to share, and 809 either reports a negative result code or marks the packet
 * received and opens hbSendSuccessActivity. Each handled code hides waitingBox and clears the
 * thread flag before it checks the state.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.AppUtils;

class RecvDoubiDetailHandler extends Handler {

    final hbRecvDoubiDetailActivity activity;

    RecvDoubiDetailHandler(hbRecvDoubiDetailActivity activitytheNewTargetHandler) {
        activity = activitytheNewTargetHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        int requestType = msg.getData().getInt("type");
        int requestResult = msg.getData().getInt("state");
        String requestMessage = msg.getData().getString("content");
        
        // Once the activity has no context, the reply is dropped and only the thread flag is
        // cleared.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }
        
        // Request codes other than 808, 876 and 809 fall through the switch and are ignored.
        switch (requestType) {
		    case 808: // product detail
		        if (activity.waitingBox != null)
		            activity.waitingBox.setVisibility(View.GONE);
		        if (activity.mContext == null) return;
		        activity.setThread_flag(false);
		        if (requestResult == 1) {
		            Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
		        }
		        else if (requestResult == 2) {
		            Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
		        }
		        else if (requestResult == 0) {
		        	// The detail JSON is parsed from myglobal.firstValue rather than from the
		        	// message's content string.
		        	JSONObject jsonBD = (JSONObject) JSONValue.parse(activity.myglobal.firstValue);
		            activity.logItem.populateWithPersons(jsonBD);
		            activity.showDetail();
		        }
		        return;
		        
		    case 876: // share
                if (activity.waitingBox != null)
                    activity.waitingBox.setVisibility(View.GONE);
                if (activity.mContext == null) return;
                activity.setThread_flag(false);
                if (requestResult == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }
                else if (requestResult == 2) {
                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                }
                else if (requestResult == 0) {
                    // firstValue is read as the id to share and then reset to an empty string, so
                    // any later read of firstValue sees "" instead of this id.
                    String productId = activity.myglobal.firstValue;
                    activity.myglobal.firstValue = "";
                    activity.shareLink(productId);
                }
                return;
                
		    case 809: // receive result
		        if (activity.waitingBox != null)
		            activity.waitingBox.setVisibility(View.GONE);
		        if (activity.mContext == null) return;
		        activity.setThread_flag(false);
		        if (requestResult == 1) {
		            Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
		        }
		        else if (requestResult == 2) {
		            Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
		        }
		        else if (requestResult == 0) {
		        	// requestMessage is compared null-safely, so a success result without
		        	// "content" counts as success.
		        	if ("-8".equals(requestMessage)) {
		                AppUtils.showMessageDialog(activity.mContext, "提示", "操作失败！原因可能是您在同一台手机上使用或登录过多个汇长号。");
		            }
		            else if ("-3".equals(requestMessage)) {
		                AppUtils.showMessageDialog(activity.mContext, "提示", "他的人民币不够！");
		            }
		            else if ("-4".equals(requestMessage)) {
		                AppUtils.showMessageDialog(activity.mContext, "提示", "你先抢红包！");
		            }
		            else if ("-5".equals(requestMessage)) {
		                AppUtils.showMessageDialog(activity.mContext, "提示","该红包不存在或是已接受了！");
		            }
		            else if ("-6".equals(requestMessage)) {
		                AppUtils.showMessageDialog(activity.mContext, "提示", "他的梦想币不够！");
		            }
		            else if ("-7".equals(requestMessage)) {
		                AppUtils.showMessageDialog(activity.mContext, "提示", "他的梦想股不够！");
		            }
		            else if ("-9".equals(requestMessage)) {
		                AppUtils.showMessageDialog(activity.mContext, "提示", "他的梦想股不够！");
		            }
		            else if (activity.logItem.status == 0) {
		            	activity.logItem.status = 1;
		            	activity.logItem.respContent = "";
		                Intent i = new Intent(activity, hbSendSuccessActivity.class);
		                
		                // tAmount must hold a parsable number, because both branches below derive
		                // their amounts from it.
		                Double hbResult = Double.parseDouble(activity.logItem.tAmount);
		                Double hbLeft;
		                // When selectedAmount matches the parsed tAmount, the whole tAmount is
		                // recorded as aAmount. The success screen then opens with callType 2 and
		                // the amount trimmed by trimTrailingZeros, using the currencyRewardLevels
		                // entry for the packet's moneyType.
		                if (activity.selectedAmount == hbResult) {
		                	activity.logItem.aAmount = activity.logItem.tAmount;
		                	i.putExtra("callType", 2);
	                 	    i.putExtra("moneyType", activity.logItem.moneyType);
		                    i.putExtra("guessAmount", AppUtils.trimTrailingZeros(activity.logItem.tAmount,  AppUtils.currencyRewardLevels[activity.logItem.moneyType]));
		                    i.putExtra("isSmallGuess", activity.amountValid);
		                    activity.startActivity(i);
		                }
		                else {
		                	// Otherwise the memberIdx of every entry in the reply's persons array
		                	// is collected. Any parse or cast failure is swallowed, so the list
		                	// keeps whatever was gathered before the failure, possibly nothing.
		                	ArrayList<String> persons = new ArrayList<String>();
		                    try {
		                        JSONObject jsondd = (JSONObject)JSONValue.parse(activity.myglobal.firstValue);
		                        JSONArray jsonpp = (JSONArray)jsondd.get("persons");
		                        int Num = jsonpp.size();
		                        for (int om = 0; om<Num; ++om) {
		                            JSONObject jsonpp0 = (JSONObject)jsonpp.get(om);
		                            String pStr = (String)jsonpp0.get("memberIdx");
		                            persons.add(pStr);
		                        }
		                    }
		                    catch (Exception exSS) {}
		                    // The received amount is half of tAmount. For tAmount "10", hbLeft is
		                    // 5.0; it is stored in aAmount through formatDecimalStr with 4, and
		                    // sent as guessAmount formatted with the currency's level.
		                    hbLeft = hbResult/2;
		                    activity.logItem.aAmount = AppUtils.formatDecimalStr(hbLeft,  4);
		                    i.putExtra("callType", 3);
		                    i.putExtra("moneyType", activity.logItem.moneyType);
		                    i.putStringArrayListExtra("arrPersons",  persons);
		                    // callType 3 also carries the person list and the whole logItem, so
		                    // logItem's type must be Serializable or Parcelable for this extra.
		                    i.putExtra("productInfo", activity.logItem);
		                    i.putExtra("guessAmount", AppUtils.formatDecimalStr(hbLeft,  AppUtils.currencyRewardLevels[activity.logItem.moneyType]));
		                    i.putExtra("isSmallGuess", activity.amountValid);
		                    activity.startActivity(i);
		                }
		            }
		            else {
		            	// For a packet that is not at status 0, the activity's responseText is
		            	// copied into respContent before the detail is redrawn.
		            	activity.logItem.respContent = activity.responseText;
		                activity.showDetail();
		            }
		        }
		        return;
		}
    }
}
