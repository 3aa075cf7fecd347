/*
 * Handles results posted back to MarketActivity from its network requests. Each message carries a
 * bundle with "type", "state" and "content"; the type picks the branch. For one type, state 0
 * triggers a broadcast. For every other handled type, the waiting overlay is hidden and the
 * activity's thread flag is cleared first, so the screen can accept another request. State 1 and 2
 * then show error toasts, and state 0 either refreshes the banner gallery or opens the next
 * screen.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class MarketMessageHandler extends Handler {
	final MarketActivity activity;
	
	MarketMessageHandler(MarketActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message message) {
		// Bundle.getInt yields 0 for a missing key, so a message without "state" is handled as
		// success, and one without "type" matches no case and is ignored.
		int messageType = message.getData().getInt("type");
		int messageState = message.getData().getInt("state");
		String respContent = message.getData().getString("content");
		switch (messageType) {
		case 68:
			if(messageState==0)
			{
				// Only the broadcast is sent here; the overlay and thread flag are left as they
				// are, unlike every other case.
				Intent i = new Intent("com.star.mengxiang.action.RedrawAdminString");
				activity.mContext.sendBroadcast(i);
			}
			break;
		// On success, the fetched banners move from the global bannerList into the activity's
		// gallery list; nothing changes when that list is empty.
		case 123:{
	    	if(activity.waitingBox!=null)
	    		activity.waitingBox.setVisibility(View.GONE);	    	
	    	// Cleared before the state is inspected, so even a failed or unknown state lets the
	    	// user start a new request.
	    	activity.setThread_flag(false);
	    	if (messageState == 1) {
	    		Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 2) {
	    		Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 0) {
	    		if (activity.myglobal.bannerList.size() > 0) {
	    			activity.galleryItems.clear();
	    			activity.galleryItems.addAll(activity.myglobal.bannerList);
	    			// Emptying the global list after the copy means the same banners are not
	    			// appended again by a later message.
	    			activity.myglobal.bannerList.clear();
	    			// The static placeholder image is hidden and the live gallery shown before
	    			// setupGallery rebuilds it from galleryItems.
	    			activity.galleryImage.setVisibility(View.GONE);
	    			activity.gallery.setVisibility(View.VISIBLE);
	    			activity.setupGallery();
	    		}   		
	    	}
			
	    	break;
			}
		// Same shape as the banner case, but a successful state just opens the matching screen;
		// states other than 0, 1 and 2 only reset the overlay and flag.
		case 339:
	    	if(activity.waitingBox!=null)
	    		activity.waitingBox.setVisibility(View.GONE);	    	
	    	activity.setThread_flag(false);
	    	if (messageState == 1) {
	    		Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 2) {
	    		Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 0) {
	    		Intent intent = new Intent(activity.mContext, youhuituangouActivity.class);
	    		activity.startActivity(intent);
	    	}
			break;
		case 337:
	    	if(activity.waitingBox!=null)
	    		activity.waitingBox.setVisibility(View.GONE);	    	
	    	activity.setThread_flag(false);
	    	if (messageState == 1) {
	    		Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 2) {
	    		Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 0) {
	    		Intent intent = new Intent(activity.mContext, xianshiqianggouActivity.class);
	    		activity.startActivity(intent);
	    	}			
			break;
		case 341:
	    	if(activity.waitingBox!=null)
	    		activity.waitingBox.setVisibility(View.GONE);	    	
	    	activity.setThread_flag(false);
	    	if (messageState == 1) {
	    		Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 2) {
	    		Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 0) {
	    		Intent intent = new Intent(activity.mContext, remenpaimaiActivity.class);
	    		activity.startActivity(intent);
	    	}			
			break;
		case 356:
    	if(activity.waitingBox!=null)
    		activity.waitingBox.setVisibility(View.GONE);	    	
    	activity.setThread_flag(false);
    	if (messageState == 1) {
    		Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();	
    	} else if (messageState == 2) {
    		Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();	
    	} else if (messageState == 0) {
    		Intent intent = new Intent(activity.mContext, vipActivity.class);
    		activity.startActivity(intent);
    	}	
    	break;	
		case 350:
    	if(activity.waitingBox!=null)
    		activity.waitingBox.setVisibility(View.GONE);	    	
    	activity.setThread_flag(false);
    	if (messageState == 1) {
    		Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();	
    	} else if (messageState == 2) {
    		Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();	
    	} else if (messageState == 0) {
    		Intent intent = new Intent(activity.mContext, shangchengActivity.class);
    		activity.startActivity(intent);
    	}	
    	break;
		case 39:
	    	if(activity.waitingBox!=null)
	    		activity.waitingBox.setVisibility(View.GONE);	    	
	    	activity.setThread_flag(false);
	    	if (messageState == 1) {
	    		Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 2) {
	    		Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 0) {
	    		//进入兑换记录界面
	    		Intent intent = new Intent(activity.mContext, duihuanjiluActivity.class);
	    		activity.startActivity(intent);
	        }    	
		    break;
		case 24:
	    	if(activity.waitingBox!=null)
	    		activity.waitingBox.setVisibility(View.GONE);	    	
	    	activity.setThread_flag(false);
	    	if (messageState == 1) {
	    		Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 2) {
	    		Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 0) {
	    		Intent intent = new Intent(activity.mContext, ChargeDetailActivity.class);
	    		// The market tab is mapped to charge_type as 0→1, 1→0, 2→2 and anything else→3;
	    		// for example, marketTab 1 sends charge_type 0.
	    		if(activity.marketTab == 0)
	    			intent.putExtra("charge_type", 1);
	    		else if(activity.marketTab == 1)
	    			intent.putExtra("charge_type", 0);
	    		else if(activity.marketTab == 2)
	    			intent.putExtra("charge_type", 2);
	    		else
	    			intent.putExtra("charge_type", 3);
	    		// Started for a result with request code 21, so MarketActivity's onActivityResult
	    		// receives it when the detail screen closes.
	    		activity.startActivityForResult(intent,21);
	        } 	
	    	break;
		case 28:
	    	if(activity.waitingBox!=null)
	    		activity.waitingBox.setVisibility(View.GONE);	    	
	    	activity.setThread_flag(false);
	    	if (messageState == 1) {
	    		Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 2) {
	    		Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();	
	    	} else if (messageState == 0) {
	    		Intent intent = new Intent(activity.mContext, RecipientListActivity.class);
	    		activity.startActivity(intent);
	        } 		
			break;
		}
	}
}
