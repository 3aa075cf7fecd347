/*
 * Handles taps on the member grid of the group editing screen. The grid lays out the members of
 * myglobal.memberBriefList, then an add cell, then a delete cell that only the creator sees. Taps
 * are ignored while a request is in flight. In normal mode, a member tap requests that member's
 * profile (38), the add cell opens friend selection unless maxCount is reached, and the delete
 * cell turns on edit mode in both the adapter and the activity. In edit mode, tapping a member
 * other than yourself sends removal request 457, and tapping any other cell leaves edit mode.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.items.MemberBriefItem;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final editGroupActivity activity;
    GroupItemClickListener(editGroupActivity a) {
        activity = a;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        if(activity.getThread_flag()==false) {
            if(activity.modified) {
                //Judge if this is the "delete" action.
                if(position<activity.myglobal.memberBriefList.size()) {
                    if(!activity.myglobal.memberInfo.getMemberIdx().equals(activity.myglobal.memberBriefList.get(position).getMemberIdx())) {
                        // EditGroupHandler removes this index from the list when the 457 reply
                        // succeeds, so it must be set before the request goes out. Setting the
                        // busy flag first stops a second tap from starting another request.
                        activity.selectedIndex=position;
                        activity.setThread_flag(true);
                        activity.myglobal.firstParam=activity.groupIdx;
                        // The removal request reads the group from firstParam and the member from
                        // secondParam.
                        activity.myglobal.secondParam=activity.myglobal.memberBriefList.get(position).getMemberIdx();

                        ApiRequest api=new ApiRequest();
                        api.request(activity.mContext, 457, null, activity.messageHandler);

                        if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.VISIBLE);
                    } else {
                        //Tapping yourself does nothing.

                    }
                } else {
                    //Cancel the modified mode.
                    activity.adapter.editMode=activity.modified=false;

                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                //Members come first, then the add cell, then the delete cell (creator only).
                if(position<(activity.myglobal.memberInfo.getMemberIdx().equals(activity.creator)?activity.myglobal.memberBriefList.size()+2:activity.myglobal.memberBriefList.size()+1)) {
                    //Judge if this is the "delete" action.
                    if(position==activity.myglobal.memberBriefList.size()+1) {
                        //Go into modified mode.
                        activity.adapter.editMode=activity.modified=true;

                        activity.adapter.notifyDataSetChanged();
                    } else if(position==activity.myglobal.memberBriefList.size()) {
                        //If the group has been full already.
                        if(activity.myglobal.memberBriefList.size()>=activity.maxCount) {
                            Toast.makeText(activity.mContext, "该群已满！", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(activity.mContext, selectFriend1Activity.class);
                            intent.putExtra("groupIdx", activity.groupIdx);
                            // Request code 505 identifies the picker's return in the activity's
                            // result callback.
                            activity.startActivityForResult(intent, 505);
                        }
                    } else {
                        activity.setThread_flag(true);
                        activity.myglobal.firstParam=activity.myglobal.memberBriefList.get(position).getMemberIdx();

                        ApiRequest api=new ApiRequest();
                        api.request(activity.mContext, 38, null, activity.messageHandler);

                        if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
