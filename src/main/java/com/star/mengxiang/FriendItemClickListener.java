/*
 * Starts a server request for a tapped friend row, storing the friend's member uid in the shared
 * firstParam slot before issuing request 38 with the activity's result handler and showing the
 * waiting overlay.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.ApiRequest;
import org.selrivo.items.FriendItem;

class FriendItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final sametimeFriendActivity activity;
	
	FriendItemClickListener(sametimeFriendActivity a_)
	{
		activity = a_;
	}
	
   @Override
   public void onItemClick(android.widget.AdapterView parent, View view, int position, long id){
	   if(position >= 0 && position < activity.items.size()){
		   // Rows with an empty member uid are ignored, so no request is sent for them.
		   if(!((FriendItem)activity.items.get(position)).getMemberUid().equals("")){
			   // The thread flag allows one request at a time; taps while it is set do nothing
			   // until the flag is cleared again.
			   if(!activity.getThread_flag()){
					activity.setThread_flag(true);
						
					//start thread 
					activity.myglobal.firstParam = ((FriendItem)activity.items.get(position)).getMemberUid();
					ApiRequest wr = new ApiRequest();
					wr.request(activity.mContext, 38, null, activity.resultHandler);			
					if (null != activity.waitingBox) {
						activity.waitingBox.setVisibility(View.VISIBLE);
					}				 
			   }	   
		   }
	   }
   }   
}
