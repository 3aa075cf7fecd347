/*
 * Handles two request results for the group picker. Type 465 fills the paged group list: a
 * pull-to-refresh, with loading set, replaces items and resets pageNo to 1, a scroll load appends,
 * and failures roll back the scroll's pageNo increment. Type 47, sent when a group is tapped,
 * hides the waiting box and on success opens chattingActivity for that group and finishes the
 * picker.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class SelectGroupHandler extends Handler {

	final selectGroupActivity activity;

	SelectGroupHandler(selectGroupActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		msg.getData().getString("content");
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		switch (type) {
		case 47:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				Intent intent = new Intent(activity.mContext, chattingActivity.class);
				// searchText holds the tapped group's groupIdx, set by
				// SelectGroupItemClickListener before the request.
				intent.putExtra("selectedMemberIdx", activity.searchText);
				intent.putExtra("selectedMemberName", activity.myglobal.resultValue2);
				intent.putExtra("call_type", 2);
				intent.putExtra("isGroup", true);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		case 465:
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				if (!activity.loading) activity.pageNo--;
				activity.loading = false;
				activity.pullList.onRefreshComplete();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
				if (!activity.loading) activity.pageNo--;
				activity.loading = false;
				activity.pullList.onRefreshComplete();
			} else if (state == 0) {
				if (activity.loading) {
					activity.items.clear();
					activity.loading = false;
					activity.pageNo = 1;
				}
				activity.items.addAll(activity.myglobal.groupList);
				// groupList is emptied after copying so the shared list holds nothing left over
				// for the next result.
				activity.myglobal.groupList.clear();
				activity.adapter.notifyDataSetChanged();
				// hasMore1 from the response decides whether scrolling may ask for another page.
				activity.pullEnabled = activity.myglobal.hasMore1;
				activity.pullList.onRefreshComplete();
			}
			break;
		}
		return;
	}

}
