/*
 * Handles taps on invite-log rows, ignoring positions outside the shared list. In edit mode a tap
 * flips the row's selection and the delete button shows a fresh count of all selected rows;
 * otherwise it clears the row's deleted flag. The adapter is refreshed either way.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class InviteLogItemClickListener implements AdapterView.OnItemClickListener {
	final InviteLogActivity activity;
	
	InviteLogItemClickListener(final InviteLogActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView parent, View v, int position, long id) {
	     
		if(position>=0&&position<activity.myglobal.inviteContactList.size()){ 
			if (activity.editMode){
				activity.myglobal.inviteContactList.get(position).setSelected(!activity.myglobal.inviteContactList.get(position).isSelected());
				int nSelectedCount = 0;
				for (int i=0;i<activity.myglobal.inviteContactList.size();i++){
					if (activity.myglobal.inviteContactList.get(i).isSelected()){
						nSelectedCount = nSelectedCount + 1;
					}
				}
				activity.deleteButton.setText("消除（" + nSelectedCount + "）");
			}else{
				activity.myglobal.inviteContactList.get(position).setDeleted(false);
			}
			activity.adapter.notifyDataSetChanged();
		}
			
	}
}
