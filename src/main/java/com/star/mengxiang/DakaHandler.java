/*
 * Handles the check-in screen's API results on the main thread, reading the request type, result
 * state and content from each message's bundle. For most types it hides the waiting box, clears
 * the activity's busy flag, shows a toast for result 1 or 2, and acts on result 0 by opening
 * another screen or filling the order list. Type 114 instead chains request 130 on success, and
 * the 130 case finishes that flow. The order-list and dialog listeners it creates reach the
 * activity through this handler's activity field.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class DakaHandler extends Handler {
    final dakaActivity activity;

    DakaHandler(dakaActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg)  {
		// Bundle getters return 0 or null for missing keys, so a message without "type" reads as
		// 0, which no case matches, and is ignored after the context check.
		int type = msg.getData().getInt("type");
		int result_code = msg.getData().getInt("state");
		String params = msg.getData().getString("content");
		// With no context nothing can be shown, but the busy flag is still cleared so that later
		// requests are not blocked.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		Intent intent;
		
		switch (type) {
		case 38:
            if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
			
			if (activity.mContext != null) {
				activity.setThread_flag(false);
				
				// Results 1 and 2 end with a toast only, and result 0 opens the friend info
				// screen. Any other code does nothing beyond the flag and waiting box already
				// reset above.
				if (result_code == 1) {
					//"网络异常"
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	    		} else
	          	if (result_code == 2) {
	          		//"禁止来访或服务器临时故障"
	          	    Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
	    		} else
	          	if (result_code == 0) {
	          		//跳转到填写好友界面
	          		intent = new Intent(activity.mContext, friendInfoActivity.class);
	          		activity.startActivity(intent);
	    		}
			}
	        break;
		case 114:
			if (activity.mContext != null) {
				// Unlike the other cases, a success here leaves the waiting box visible and the
				// busy flag set, because the flow continues with request 130, whose case below
				// resets both.
				if (result_code == 1) {
					if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
					activity.setThread_flag(false);
					//"网络异常"
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else
				if (result_code == 2) {
					if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
					activity.setThread_flag(false);
					Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
				} else
				if (result_code == 0) {
					ApiRequest request = new ApiRequest();
					// The reply to request 130 goes to the activity's handler, and that reply is
					// where the download screen is opened.
					request.request(activity.mContext, 130, null, activity.handler);
				}
			}
			break;
		case 130:
			if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
			if (activity.mContext != null) {
				activity.setThread_flag(false);
				
				if (result_code == 1) {
					//"网络异常"
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else
				if (result_code == 2) {
					Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
				} else
				if (result_code == 0) {
					intent = new Intent(activity.mContext, xiazaizhuandouActivity.class);
					activity.startActivity(intent);
				}
			}
			break;
		case 348:
			if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
			if (activity.mContext != null) {
				activity.setThread_flag(false);
		        	
				if (result_code == 1) {
					//"网络异常"
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
		    	} else
                if (result_code == 2) {
                	Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
		    	} else
			    if (result_code == 0) {
			    	// Content "1" shows the reward animation or an already-checked-in toast, and
			    	// "-100", "0" and "-2" each get a fixed response. Any other value, including
			    	// null or empty content, falls through to the parameter error toast.
			    	if (AppUtils.isNotEmpty(params)) {
			    		if (params.equals("1")) {
			    			// The reward type and amount are passed on as strings. The animation
			    			// only runs for a positive amount: for example, 0.0 shows the
			    			// already-checked-in toast instead.
			    			String winKind = String.valueOf(activity.myglobal.rewardItem.getRewardType());
			    			String coinNum = String.valueOf(activity.myglobal.rewardItem.getRewards());
			    			if (activity.myglobal.rewardItem.getRewards() > 0.0) {
			    				//跳转到金币动画界面
			    				intent = new Intent(activity.mContext, MoneyAnimateActivity.class);
			    				intent.putExtra("kind", winKind);
			    				intent.putExtra("coin", coinNum);
			    				activity.startActivity(intent);	
			    			} else {
			    				Toast.makeText(activity.mContext, "今天您已经打卡！", Toast.LENGTH_SHORT).show();
			    			}
			    			// Each of these breaks leaves the whole switch, which is what keeps
			    			// the parameter error toast below from also showing.
			    			break;
			    		}
                        if (params.equals("-100")) {
                        	Toast.makeText(activity.mContext, "您尚未完善实名信息及提现资料，请完善后进行挖矿。", Toast.LENGTH_SHORT).show();
                        	break;
			    		}
			    		if (params.equals("0")) {
                        	
                        	// Only the share button gets a listener, and it calls back into the
                        	// activity through this handler. The cancel button is given null.
                        	android.content.DialogInterface.OnClickListener continueListener = new DakaRetryListener(this);
                        	
                        	AppUtils.showTwoButtonDialog(activity.mContext, "抽奖结果", activity.myglobal.firstValue, "分享", "取消",continueListener,null);
                        	break;
			    		}
			    		if (params.equals("-2")) {
			    			Toast.makeText(activity.mContext, "您今天的抽奖次数已经用完了，明天再来吧！", Toast.LENGTH_SHORT).show();
			    			break;
			    		}
			    	}
			    	Toast.makeText(activity.mContext, "参数错误！", Toast.LENGTH_SHORT).show();
			    }
		   }
		   break; 
		case 372:
			if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
			if (activity.mContext != null) {
				activity.setThread_flag(false);
		        	
				if (result_code == 1) {
					//"网络异常"
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
		    	} else
                if (result_code == 2) {
                	Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
		    	} else
			    if (result_code == 0) {
			    	// Both values are parsed from the global result fields. lotteryMinus is only
			    	// stored here, while downloadShow decides the layout: 0 shows the next-page
			    	// button and titles, and any other value shows the order list.
			    	activity.lotteryMinus = AppUtils.parseIntSafe(activity.myglobal.resultValue1);
			    	activity.downloadShow = AppUtils.parseIntSafe(activity.myglobal.resultValue2);
			    	
			    	if (activity.downloadShow == 0) {
			    		activity.nextPage2Button.setVisibility(View.VISIBLE);
			    		activity.titleText2.setVisibility(View.VISIBLE);
			    		activity.titleText3.setVisibility(View.VISIBLE);
			    	} else {
			    		activity.orderLayout.setVisibility(View.VISIBLE);

			    		// The adapter is rebuilt over the shared orderList each time this result
			    		// arrives, and the click listener reads that same list by position.
			    		activity.adapter = new org.selrivo.ListItemAdapter(activity.mContext, "daka_order", activity.myglobal.orderList);
			        	AdapterView.OnItemClickListener listener = new DakaOrderItemClickListener(this);
			        	
			        	activity.listView.setOnItemClickListener(listener);
			    		activity.listView.setAdapter(activity.adapter);
			    		
			    		// Called after setAdapter so that it works from the adapter just
			    		// installed.
			    		activity.setListViewHeight(activity.listView);
			    	}
	    		}
			}
			break;
		}
	}


}
