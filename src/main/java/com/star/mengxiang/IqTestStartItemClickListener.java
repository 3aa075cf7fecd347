/*
 * On a list tap, stores that member's index in the shared globals as firstParam and sends request
 * 38, whose reply IqTestStartHandler handles.
 */
package com.star.mengxiang;

import org.selrivo.ApiRequest;
import org.selrivo.items.MemberProfile;

class IqTestStartItemClickListener implements android.widget.AdapterView.OnItemClickListener {

  private final iqtestStartActivity activity;

  IqTestStartItemClickListener (iqtestStartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(android.widget.AdapterView<?> view, android.view.View v, int position, long id) {
    // The bounds check rejects positions outside memberProfileList, and the thread flag blocks a
    // second request until the handler clears it.
    if (position >= 0 && position < activity.myglobal.memberProfileList.size() && !activity.getThread_flag()) {
      activity.setThread_flag(true);
      activity.myglobal.firstParam = activity.myglobal.memberProfileList.get(position).getMemberIdx();
      ApiRequest api = new ApiRequest();
      api.request(activity.mContext, 38, null, activity.handler);
      if (activity.waitingBox != null) {
        activity.waitingBox.setVisibility(android.view.View.VISIBLE);
      }
    }
  }

}
