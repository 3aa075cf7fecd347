/*
 * Starts a type-38 request for the tapped ranking row, after storing that row's member id in
 * myglobal.firstParam.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

	class RankingItemClickListener implements AdapterView.OnItemClickListener {
		final RankingActivity activity;
		
		RankingItemClickListener(RankingActivity aActivity) {
			activity = aActivity;
		}
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			if (position>=0 && position<activity.myglobal.memberReportList.size()){
				// The thread flag blocks a second request while one is pending, and
				// RankingHandler's type-38 branch clears it again.
				if (!activity.getThread_flag()) {
					activity.setThread_flag(true);
					activity.myglobal.firstParam = activity.myglobal.memberReportList.get(position).getMemberIdx();
		
					ApiRequest arq = new ApiRequest();
					arq.request(activity.mContext,38, null,activity.resultHandler);
					if (activity.waitingBox!=null) activity.waitingBox.setVisibility(View.VISIBLE);
				}
			}
		}// onItemClick

};
