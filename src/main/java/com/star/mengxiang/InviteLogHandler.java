/*
 * Applies the invite-log screen's request results to the shared invite contact list and its
 * adapter. Case 97 adds a page: the scroll listener raises secondIndex before requesting, and
 * thirdIndex counts how many leading entries already have contact names filled in. Case 118
 * removes deleted entries, and case 200 names every entry and rebuilds the adapter.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import org.selrivo.ListItemAdapter2;

class InviteLogHandler extends Handler{
	final InviteLogActivity activity;
	
	InviteLogHandler(final InviteLogActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		int type;
		int status;
		String s;
		type=msg.getData().getInt("type");
		status=msg.getData().getInt("state");
		s=msg.getData().getString("content");
		
		if(activity.mContext==null){			
			activity.setThread_flag(false);
			return;
		}
		
		switch(type){
		// search invites
		case 97:
			activity.setThread_flag(false);
			if (status == 1){
				// A failed page rolls secondIndex back, but not below 1, so the next scroll asks
				// for the same page again.
				if (activity.secondIndex > 1) activity.secondIndex--;
				Toast.makeText(activity,"网络错误请检查网络设置。",Toast.LENGTH_SHORT).show();
			}else if (status == 2){
				if (activity.secondIndex > 1) activity.secondIndex--;
				Toast.makeText(activity,"不能收取数据。",Toast.LENGTH_SHORT).show();
			}else if (status == 0){
				// Only entries from thirdIndex on are new; e.g. with thirdIndex 20 and 40 entries,
				// names are looked up for entries 20 to 39 and thirdIndex becomes 40. Entries with
				// an empty phone number keep their name.
				for(int i=activity.thirdIndex;i<activity.myglobal.inviteContactList.size();i++){
					
					if (activity.myglobal.inviteContactList.get(i).getPhoneNumber().length()>0){
						activity.myglobal.inviteContactList.get(i).setContactName(activity.contactNames.get(activity.myglobal.inviteContactList.get(i).getPhoneNumber()));
					}
				}
				activity.thirdIndex=activity.myglobal.inviteContactList.size();
				activity.adapter.notifyDataSetChanged();
			}
			break;
		// delete invites
		case 118:
			if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (status == 1){
				Toast.makeText(activity,"网络错误请检查网络设置。",Toast.LENGTH_SHORT).show();
			}else if (status == 2){
				Toast.makeText(activity,"不能删除！",Toast.LENGTH_SHORT).show();
			}else if (status == 0){
				
				// A negative deleteIndex means a multi-select delete; walking selectedIndexes from
				// last to first keeps the earlier indexes pointing at the right entries when the
				// list is in ascending order.
				if (activity.myglobal.deleteIndex < 0){
					for (int i=activity.selectedIndexes.size() - 1 ;i>=0;i--){
						activity.myglobal.inviteContactList.remove(activity.selectedIndexes.get(i).intValue());
						// thirdIndex drops by one for each removed entry before it; e.g. removing
						// 25 and then 3 with thirdIndex 20 leaves 19.
						if (activity.selectedIndexes.get(i).intValue() < activity.thirdIndex) activity.thirdIndex--;
					}
					activity.deleteButton.setText("消除(0)");
				}else{
					// A single deleteIndex beyond the list removes nothing, but the adapter is
					// still refreshed.
					if (activity.myglobal.deleteIndex<activity.myglobal.inviteContactList.size()) {
						activity.myglobal.inviteContactList.remove(activity.myglobal.deleteIndex);
						if (activity.myglobal.deleteIndex < activity.thirdIndex) activity.thirdIndex--;
					}
				}
				activity.adapter.notifyDataSetChanged();
			}
			break;
			
		// contacts updated
		case 200:
			// Same naming pass as case 97, but over every entry. The adapter is then rebuilt instead of just notified.
			for(int i=0;i<activity.myglobal.inviteContactList.size();i++){
				
				if (activity.myglobal.inviteContactList.get(i).getPhoneNumber().length()>0){
					activity.myglobal.inviteContactList.get(i).setContactName(activity.contactNames.get(
							activity.myglobal.inviteContactList.get(i).getPhoneNumber()));
				}
			}
			activity.thirdIndex=activity.myglobal.inviteContactList.size();
			activity.adapter = new ListItemAdapter2(activity,"invite",activity.myglobal.inviteContactList);
			activity.listView.setAdapter(activity.adapter);			
		break;
		}
		
	}
}
