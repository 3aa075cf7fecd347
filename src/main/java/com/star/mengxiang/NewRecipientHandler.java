/*
 * Handles the replies to the two address requests from NewRecipientActivity: type 26 creates an
 * address and type 27 edits one. Every reply hides the waiting box and clears the thread flag
 * first, so a new request can start. State 1 and state 2 only show an error toast. State 0 copies
 * the form fields into the shared address data, sets RESULT_OK and finishes the screen.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.items.AddressItem;

class NewRecipientHandler extends Handler {

	final NewRecipientActivity activity;

	NewRecipientHandler(NewRecipientActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
    	// The reply carries type, state and content in the message bundle. For a create, content
    	// is the new address index.
    	int nType = msg.getData().getInt("type");
    	int nState = msg.getData().getInt("state");
    	String strContent = msg.getData().getString("content");
    	switch(nType) {
    	case 26:
    	{
    		if (activity.waitingBox != null) 
    			activity.waitingBox.setVisibility(View.GONE);
    		// The flag is cleared before the state check. Error replies therefore still allow a
    		// retry.
    		activity.setThread_flag(false);
    		// A state value other than 0, 1 or 2 does nothing more after hiding the box.
    		if (nState == 1) {	// network error
    			Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		else if (nState == 2) {
    			Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		else if (nState == 0) {
    			// callType 1 fills the shared myglobal.addressItem. confirmBuyActivity starts this
    			// screen with call_type 1 and request code 21, then shows that item on RESULT_OK.
    			if (activity.callType == 1) {
    				Toast.makeText(activity, "创建收货地址成功！", Toast.LENGTH_SHORT).show();
        			activity.myglobal.addressItem.setAddressIdx(strContent);
        			activity.myglobal.addressItem.setMemberIdx(activity.myglobal.memberInfo.getMemberIdx());
        			activity.myglobal.addressItem.setRecverName(activity.nameEdit.getText().toString());
        			activity.myglobal.addressItem.setRecverAddress(activity.addressEdit.getText().toString());
        			activity.myglobal.addressItem.setRecverPhone(activity.phoneEdit.getText().toString());
        			activity.myglobal.addressItem.setRecverEmail(activity.emailEdit.getText().toString());
    			}
    			else if (activity.callType == 0) {
    				Toast.makeText(activity, "创建收货地址成功！", Toast.LENGTH_SHORT).show();
        			AddressItem ai = new AddressItem();
        			ai.setAddressIdx(strContent);
        			ai.setMemberIdx(activity.myglobal.memberInfo.getMemberIdx());
        			ai.setRecverName((activity.nameEdit.getText().toString()));
        			ai.setRecverAddress(activity.addressEdit.getText().toString());
        			ai.setRecverPhone(activity.phoneEdit.getText().toString());
        			ai.setRecverEmail(activity.emailEdit.getText().toString());
        			activity.myglobal.addressList.add(ai);
    			}
    			
        		// A successful create finishes with RESULT_OK for any callType, even one other
        		// than 0 or 1 that changed nothing.
        		activity.setResult(Activity.RESULT_OK);
        		activity.finish();
    		}
    	}
    	break;

    	case 27:
    	{
    		if (activity.waitingBox != null) 
    			activity.waitingBox.setVisibility(View.GONE);
    		activity.setThread_flag(false);
    		if (nState == 1) {	// network error
    			Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		else if (nState == 2) {
    			Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		else if (nState == 0) {
    			// Only callType 2 updates the list entry in place. selectedPosition must be a
    			// valid index in addressList, or get throws IndexOutOfBoundsException.
    			if (activity.callType == 2) {
    				Toast.makeText(activity, "修改收货地址成功！", Toast.LENGTH_SHORT).show();
    				activity.myglobal.addressList.get(activity.selectedPosition).setMemberIdx(activity.myglobal.memberInfo.getMemberIdx());
    				activity.myglobal.addressList.get(activity.selectedPosition).setRecverName((activity.nameEdit.getText().toString()));
    				activity.myglobal.addressList.get(activity.selectedPosition).setRecverAddress(activity.addressEdit.getText().toString());
    				activity.myglobal.addressList.get(activity.selectedPosition).setRecverPhone(activity.phoneEdit.getText().toString());
    				activity.myglobal.addressList.get(activity.selectedPosition).setRecverEmail(activity.emailEdit.getText().toString());

    			}
        		// The edit reply finishes with RESULT_OK whenever the state is 0, even when no
        		// list entry was changed.
        		activity.setResult(Activity.RESULT_OK);
        		activity.finish();
    		}
    	}
    	break;
    	}
	}

}
