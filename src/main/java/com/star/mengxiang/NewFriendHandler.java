/*
 * Processes request results for newFriendActivity, switching on the type in each Message's data
 * Bundle. Type 128 ends a list refresh, 129 empties the shared memberSummaryList, 76 moves the
 * member at myglobal.targetPosition from that list into friendList, and 38 opens
 * friendInfoActivity. Each state-0 path of 128, 129 and 76 rewrites newFriendCount as
 * memberSummaryList's size in text, keeping the count in step with the list. Types 129, 76 and 38
 * hide waitingBox and clear the thread flag; 128 clears busy.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.FriendItem;

class NewFriendHandler extends Handler{
	         final newFriendActivity activity;

	         NewFriendHandler(newFriendActivity activity){
	        	 this.activity=activity;
	         }
	         
	         @Override
	         public void handleMessage(Message message) {
	                 int type = message.getData().getInt("type");
	                 int state = message.getData().getInt("state");
	                 message.getData().getString("content");

	                 // With no context, the thread flag is cleared and the result dropped.
	                 if (activity.mContext == null) {
	                	 activity.setThread_flag(false);
	                         return;
	                 }
	         	
         		switch (type) {
                    case 128:
                            activity.busy = false;
                            // Stops the indicator that NewFriendRefreshListener started when it
                            // sent this request.
                            activity.refreshList.onRefreshComplete();
                    	
                            if (state == 1) {
                                    Toast.makeText(activity, "", Toast.LENGTH_SHORT)
                                            .show();
                            } else if (state == 2) {
                                    Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT)
                                                    .show();
                            } else if (state == 0) {
                            	activity.busy=false;
                            	// No rows are added here; the list's current size becomes the
                            	// count, so 4 members give "4".
                            	activity.myglobal.newFriendCount=Integer.toString(activity.myglobal.memberSummaryList.size());
                                activity.adapter.notifyDataSetChanged();                                
                            }
                            return;

                    case 129:
                            if (activity.waitingBox != null) {
                                    activity.waitingBox.setVisibility(View.GONE);
                            }
                            activity.setThread_flag(false);

                            if (state == 1) {
                                    Toast.makeText(activity, "", Toast.LENGTH_SHORT)
                                            .show();
                            } else if (state == 2) {
                                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                            } else if (state == 0) {
                            	Toast.makeText(activity, "", Toast.LENGTH_SHORT)
                                .show();
                            	// Every pending member is dropped, so the count becomes "0".
                            	activity.myglobal.memberSummaryList.clear();
                            	activity.myglobal.newFriendCount=Integer.toString(activity.myglobal.memberSummaryList.size());
                                activity.adapter.notifyDataSetChanged();
                            }
                            return;

                    case 76:
                            if (activity.waitingBox != null) {
                                    activity.waitingBox.setVisibility(View.GONE);
                            }
                            activity.setThread_flag(false);

                            if (state == 1) {
                                    Toast.makeText(activity, "", Toast.LENGTH_SHORT)
                                            .show();
                            } else if (state == 2) {
								AppUtils.showMessageDialog(activity, "", "");
							} else if (state == 0) {
								AppUtils.showMessageDialog(activity, "", "");
								FriendItem friendItem = new FriendItem();
								
								// Id and name are read at targetPosition before the removal below,
								// because removing the entry shifts later entries down.
								friendItem.setMemberUid(activity.myglobal.memberSummaryList.get(activity.myglobal.targetPosition).getMemberIdx());
								friendItem.setMemberName(activity.myglobal.memberSummaryList.get(activity.myglobal.targetPosition).getMemberName());
								friendItem.setFriendFlag(1);
								
								// When friendList is null, the member is not recorded there but is
								// still removed from the pending list.
								if(activity.myglobal.friendList != null){
									// Index 0 puts the newest friend at the head of the list.
									activity.myglobal.friendList.add(0, friendItem);
								}
								activity.myglobal.memberSummaryList.remove(activity.myglobal.targetPosition);
								activity.myglobal.friendCache.setValue("");
								activity.adapter.notifyDataSetChanged();
								
								// Recomputed after the removal, so accepting one member out of 3
								// leaves "2".
								activity.myglobal.newFriendCount = Integer.toString(activity.myglobal.memberSummaryList.size());
							}
                            return;
                    case 38:
                    	if(activity.waitingBox!=null){
                    		activity.waitingBox.setVisibility(View.GONE);
                    	}
                    	
                    	activity.setThread_flag(false);
                    	
                    	if(state==1){
                    		Toast.makeText(activity.mContext,"",Toast.LENGTH_SHORT).show();
                    	}else if(state==2){
                    		Toast.makeText(activity.mContext,"不能收取数据！",Toast.LENGTH_SHORT).show();
                    	}else if(state==0){                    		
                    		Intent intent=new Intent(activity.mContext,friendInfoActivity.class);
                    		// Request code 22 tags the result that friendInfoActivity returns to
                    		// newFriendActivity.
                    		activity.startActivityForResult(intent, 22);
                    	}
                    	return;
                }
            }
    }
