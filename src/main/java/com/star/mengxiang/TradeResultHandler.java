/*
 * Dispatches replies to the trade screen's requests by type code, and every handled type follows
 * one pattern: hide the waiting box, clear the busy flag, then show a toast on state 1 or 2 and
 * open a follow-up screen on state 0. The follow-up screens take their figures from the shared
 * globals' numbered value fields, parsed to numbers here, and in some cases from the reply content
 * itself. Which global field feeds which extra differs per type, so a change to one case does not
 * carry over to the others.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class TradeResultHandler extends Handler{

	private final jiaoyiActivity activity;

	TradeResultHandler(jiaoyiActivity activity) {
		this.activity = activity;
	}

	@Override 
    public void handleMessage(Message msg) { 
    	
        int getType = msg.getData().getInt("type");
        int getState = msg.getData().getInt("state");            
        String getContent = msg.getData().getString("content");
        
        // Without a context no UI can be shown, so only the busy flag is reset and the message is
        // dropped.
        if (activity.mContext == null) {
        	activity.setThread_flag(false);
        	return;
        }
        
        Intent intent_tm;
        
        // Types not listed here are ignored and leave the busy flag and the waiting box as they
        // were.
        switch (getType) {
	   		 
	   		 // Buy path: the reply content becomes the recommend extra as a double, and the other
	   		 // figures come from globals, e.g. fourthValue feeds percent and firstValue feeds
	   		 // lowAmount.
	   		 case 428:					 
				 
	   			// The waiting box is hidden and the flag cleared before branching, so the screen
	   			// is usable again whatever the state.
	   			if (activity.waitingBox!=null) {
	   				 activity.waitingBox.setVisibility(View.GONE);
				}
				activity.setThread_flag(false);
				 
				// States other than 0, 1 and 2 fall through with no toast and no navigation.
				if (getState == 1) {
					Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
				}else if(getState == 2) {
					Toast.makeText(activity.mContext, "\u4e0d\u80fd\u6536\u53d6\u6570\u636e\u3002", Toast.LENGTH_SHORT).show();
				}else if (getState == 0 ) {					
				    intent_tm = new Intent(activity.mContext, buyMDCActivity.class);
				    intent_tm.putExtra("recommend", AppUtils.parseDoubleSafe(getContent));	
				    
				    intent_tm.putExtra("percent", AppUtils.parseDoubleSafe(activity.myglobal.fourthValue));
				    intent_tm.putExtra("lowAmount", AppUtils.parseDoubleSafe(activity.myglobal.firstValue));
				    intent_tm.putExtra("lowPrice", AppUtils.parseDoubleSafe(activity.myglobal.secondValue));
				    intent_tm.putExtra("lowTotal", AppUtils.parseDoubleSafe(activity.myglobal.thirdValue));
				    intent_tm.putExtra("highPrice", AppUtils.parseDoubleSafe(activity.myglobal.fifthValue));
				    intent_tm.putExtra("highTotal", AppUtils.parseDoubleSafe(activity.myglobal.sixthValue));
				    intent_tm.putExtra("highAmount", AppUtils.parseDoubleSafe(activity.myglobal.seventhValue));
				    // tradeType carries the activity's coinType unchanged.
				    intent_tm.putExtra("tradeType", activity.coinType);
				    
				    activity.startActivity(intent_tm);
				}
				break;
			
	   		 // Sell path: the extras and their sources are the same as in the buy case and only
	   		 // the target screen differs, so both cases need the same edits.
	   		 case 429:	
				 if (activity.waitingBox!=null) {
	   				 activity.waitingBox.setVisibility(View.GONE);
				}
				activity.setThread_flag(false);
				 
				if (getState == 1) {
					Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
				}else if(getState == 2) {
					Toast.makeText(activity.mContext, "\u4e0d\u80fd\u6536\u53d6\u6570\u636e\u3002", Toast.LENGTH_SHORT).show();
				}else if (getState == 0 ) {					
				    intent_tm = new Intent(activity.mContext, sellMDCActivity.class);
				    intent_tm.putExtra("recommend", AppUtils.parseDoubleSafe(getContent));	
				    
				    intent_tm.putExtra("percent", AppUtils.parseDoubleSafe(activity.myglobal.fourthValue));
				    intent_tm.putExtra("lowAmount", AppUtils.parseDoubleSafe(activity.myglobal.firstValue));
				    intent_tm.putExtra("lowPrice", AppUtils.parseDoubleSafe(activity.myglobal.secondValue));
				    intent_tm.putExtra("lowTotal", AppUtils.parseDoubleSafe(activity.myglobal.thirdValue));
				    intent_tm.putExtra("highPrice", AppUtils.parseDoubleSafe(activity.myglobal.fifthValue));
				    intent_tm.putExtra("highTotal", AppUtils.parseDoubleSafe(activity.myglobal.sixthValue));
				    intent_tm.putExtra("highAmount", AppUtils.parseDoubleSafe(activity.myglobal.seventhValue));
				    intent_tm.putExtra("tradeType", activity.coinType);
				    
				    activity.startActivity(intent_tm);
				}
				break;
				 
			 // Transfer-out path: the reply content is not used, the numbers are read as floats
			 // and ints, and the fields map differently, e.g. firstValue becomes percent here
			 // rather than lowAmount.
			 case 440:
				 
				 if (activity.waitingBox!=null) {
	   				 activity.waitingBox.setVisibility(View.GONE);
				}
				activity.setThread_flag(false);
				 
				if (getState == 1) {
					Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
				}else if(getState == 2) {
					Toast.makeText(activity.mContext, "\u4e0d\u80fd\u6536\u53d6\u6570\u636e\u3002", Toast.LENGTH_SHORT).show();
				}else if (getState == 0 ) {		
					
				    intent_tm = new Intent(activity.mContext, zhuanchuActivity.class);
				    intent_tm.putExtra("percent", AppUtils.parseFloatSafe(activity.myglobal.firstValue));
				    intent_tm.putExtra("currCost", AppUtils.parseFloatSafe(activity.myglobal.secondValue));
				    intent_tm.putExtra("max", AppUtils.parseFloatSafe(activity.myglobal.thirdValue));
				    intent_tm.putExtra("min", AppUtils.parseFloatSafe(activity.myglobal.fourthValue));
				    intent_tm.putExtra("enable", AppUtils.parseIntSafe(activity.myglobal.fifthValue));
				    intent_tm.putExtra("availCount", AppUtils.parseIntSafe(activity.myglobal.sixthValue));
	            
				    // validState and invalidReason are passed as they are, with no parsing.
				    intent_tm.putExtra("isValid", activity.myglobal.validState);
				    intent_tm.putExtra("lockReason", activity.myglobal.invalidReason);
				    activity.startActivity(intent_tm);
				}
				break;
				
			 // Transfer-in path: the only extra is the reply content, passed through as the
			 // address string.
			 case 439:
				 
				 if (activity.waitingBox!=null) {
	   				 activity.waitingBox.setVisibility(View.GONE);
				}
				activity.setThread_flag(false);
				 
				if (getState == 1) {
					Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
				}else if(getState == 2) {
					Toast.makeText(activity.mContext, "\u4e0d\u80fd\u6536\u53d6\u6570\u636e\u3002", Toast.LENGTH_SHORT).show();
				}else if (getState == 0 ) {		
				    intent_tm = new Intent(activity.mContext, zhuanruActivity.class);
				    intent_tm.putExtra("address", getContent);	
	                
				    activity.startActivity(intent_tm);
				}
				break;
				
			 case 524:
				 
				 if (activity.waitingBox!=null) {
	   				 activity.waitingBox.setVisibility(View.GONE);
				}
				activity.setThread_flag(false);
				 
				if (getState == 1) {
					Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
				}else if(getState == 2) {
					Toast.makeText(activity.mContext, "\u4e0d\u80fd\u6536\u53d6\u6570\u636e\u3002", Toast.LENGTH_SHORT).show();
				}else if (getState == 0 ) {	
					
					// transferDirection picks the target: 1 opens extractMDCActivity, and any
					// other value opens extractMXGActivity; both receive the same three amounts.
					if (activity.transferDirection == 1) {
						intent_tm = new Intent(activity.mContext, extractMDCActivity.class);
					}else {
						intent_tm = new Intent(activity.mContext, extractMXGActivity.class);
					}				    
					// The slots differ from the trade cases: highAmount comes from fifthValue
					// rather than seventhValue, and lowAmount from sixthValue rather than
					// firstValue.
					intent_tm.putExtra("highAmount", AppUtils.parseDoubleSafe(activity.myglobal.fifthValue));				 
					intent_tm.putExtra("lowAmount", AppUtils.parseDoubleSafe(activity.myglobal.sixthValue));	
					intent_tm.putExtra("oneAmount", AppUtils.parseDoubleSafe(activity.myglobal.seventhValue));	
	                
				    activity.startActivity(intent_tm);
				}
				break;	
        }				 
	 } 
}
