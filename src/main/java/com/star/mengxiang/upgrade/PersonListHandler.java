/*
 * Receives result messages for ActionPersonListActivity on the handler's looper and applies them
 * to that activity. Each message's bundle carries an int type, an int state and a content string.
 * The type selects a case, and the state selects the outcome: 1 and 2 show a toast and 0 does the
 * case's work. Every case clears the activity's thread flag and hides the waiting box if it
 * exists. Result data is read from the MyGlobal application object, not from the message.
 */
package com.star.mengxiang.upgrade;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.checkinDetailActivity;
import com.star.mengxiang.friendInfoActivity;
import com.star.mengxiang.gushiActivity1;
import com.star.mengxiang.memberProductDetailActivity;
import com.star.mengxiang.researchInfoActivity;
import com.star.mengxiang.tinghekanActivity;

import org.selrivo.MyGlobal;
import org.selrivo.AppUtils;

class PersonListHandler extends Handler{
	final ActionPersonListActivity activity;

	PersonListHandler(ActionPersonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Bundle.getInt returns 0 for a missing key, so a message without a type matches no case
		// and a missing state takes the success branch.
		int type 	 = msg.getData().getInt("type");
		int state 	 = msg.getData().getInt("state");
		String content	= msg.getData().getString("content");

		// The application context is cast to MyGlobal, so the app's Application must be a
		// MyGlobal, or this throws ClassCastException.
		activity.myglobal = (MyGlobal) activity.getApplicationContext();

		// A null mContext skips every case: the flag is cleared and the activity finishes instead.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			activity.finish();
		} else {
			switch (type) {
				// This case fills the person list, and it also passes the pull-to-refresh list to
				// refreshListDelayed, which no other case does.
				case 828:
					activity.setThread_flag(false);
					AppUtils.refreshListDelayed(activity.pullToRefreshList);

					if (activity.waitingBox!=null){
						activity.waitingBox.setVisibility(View.GONE);
					}

					if (state == 1) {
						Toast.makeText(activity.mContext,
								"网络错误请检查网络设置。",
								Toast.LENGTH_SHORT).show();
					} else if (state == 2) {
						Toast.makeText(activity.mContext,
								"不能收取数据。", Toast.LENGTH_SHORT).show();
					} else if (state == 0) {
						// isLoadingMore takes hasMore1; PersonListRefreshListener reads it before
						// loading another page, so a false value stops further page loads.
						activity.isLoadingMore = activity.myglobal.hasMore1;
						// Page 1 is a fresh load: old items are dropped and the member header
						// fields are taken from resultValue1 to resultValue4. Later pages only
						// append.
						if (activity.page == 1) {
							activity.items.clear();

							activity.memberBackImage = activity.myglobal.resultValue1;
							activity.memberSignature = activity.myglobal.resultValue2;
							activity.memberName = activity.myglobal.resultValue3;
							activity.memberNote = activity.myglobal.resultValue4;
						}
						// Items are copied out of the shared list, which is then cleared so a
						// later message does not append the same entries again.
						activity.items.addAll(activity.myglobal.actionDynamicList);
						activity.myglobal.actionDynamicList.clear();
						activity.updateItems();
					}
					break;
				case 13:
					activity.setThread_flag(false);

					if (activity.waitingBox!=null){
						activity.waitingBox.setVisibility(View.GONE);
					}

					if (state == 1) {
						Toast.makeText(activity.mContext,
								"网络错误请检查网络设置。",
								Toast.LENGTH_SHORT).show();
					} else if (state == 2) {
						// The state-2 toast here reports that the action could not be deleted,
						// unlike the data-fetch wording of the other cases.
						Toast.makeText(activity.mContext,
								"不能删除该动态！", Toast.LENGTH_SHORT).show();
					} else if (state == 0) {
						// On success this opens tinghekanActivity.
						Intent intent = new Intent(activity, tinghekanActivity.class);
						activity.startActivity(intent);
					}
					break;
				case 38:
					activity.setThread_flag(false);

					if (activity.waitingBox!=null){
						activity.waitingBox.setVisibility(View.GONE);
					}

					if (state == 1) {
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
								Toast.LENGTH_SHORT).show();
					} else if (state == 2) {
						Toast.makeText(activity.mContext,
								"不能收取数据！", Toast.LENGTH_SHORT).show();
					} else if (state == 0) {
						Intent intent = new Intent(activity.mContext, friendInfoActivity.class);
						// The opened screen receives call_type set to
						// friendInfoActivity.CALL_TYPE_FINISH.
						intent.putExtra("call_type", friendInfoActivity.CALL_TYPE_FINISH);
						activity.startActivity(intent);
					}
					break;
				case 396:
					activity.setThread_flag(false);

					if (activity.waitingBox!=null){
						activity.waitingBox.setVisibility(View.GONE);
					}

					if (state == 1) {
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
								Toast.LENGTH_SHORT).show();
					} else if (state == 2) {
						Toast.makeText(activity.mContext,
								"不能收取数据。", Toast.LENGTH_SHORT).show();
					} else if (state == 0) {
						Intent intent = new Intent(activity.mContext, memberProductDetailActivity.class);
						activity.startActivity(intent);
					}
					break;
				case 479:
					activity.setThread_flag(false);

					if (activity.waitingBox!=null){
						activity.waitingBox.setVisibility(View.GONE);
					}

					if (state == 1) {
						Toast.makeText(activity.mContext,
								"网络错误请检查网络设置。",
								Toast.LENGTH_SHORT).show();
					} else if (state == 2) {
						Toast.makeText(activity.mContext, "不能收取数据。",
								Toast.LENGTH_SHORT).show();
					} else if (state == 0) {
						Intent intent = new Intent(activity.mContext, researchInfoActivity.class);
						// Started for a result with request code 21, so the outcome comes back
						// through the activity's onActivityResult.
						activity.startActivityForResult(intent, 21);
					}
					break;
				case 533:
					// In this case and the next, the waiting box is hidden before the flag is
					// cleared, the reverse of the earlier cases.
					if (activity.waitingBox!=null){
						activity.waitingBox.setVisibility(View.GONE);
					}

					activity.setThread_flag(false);

					if (state == 1) {
						Toast.makeText(activity.mContext,
								"网络错误请检查网络设置。",
								Toast.LENGTH_SHORT).show();
					} else if (state == 2) {
						Toast.makeText(activity.mContext, "不能收取数据。",
								Toast.LENGTH_SHORT).show();
					} else if (state == 0) {
						Intent intent = new Intent(activity.mContext, checkinDetailActivity.class);
						activity.startActivity(intent);
					}
					break;
				case 335:
					if (activity.waitingBox!=null){
						activity.waitingBox.setVisibility(View.GONE);
					}

					activity.setThread_flag(false);

					if (state == 1) {
						// This network-error text differs slightly from the other cases.
						Toast.makeText(activity.mContext,
								"网络错误。请检查网络设置。",
								Toast.LENGTH_SHORT).show();
					} else if (state == 2) {
						Toast.makeText(activity.mContext, "不能收取数据。",
								Toast.LENGTH_SHORT).show();
					} else if (state == 0) {
						// resultValue1 to resultValue3 are passed on as advertIdx, advertTitle and
						// advertIntro. The list case uses the same fields for member header
						// values, so their meaning depends on the request that filled them.
						Intent intent = new Intent(activity.mContext, gushiActivity1.class);
						intent.putExtra("advertIdx", activity.myglobal.resultValue1);
						intent.putExtra("advertTitle", activity.myglobal.resultValue2);
						intent.putExtra("advertIntro", activity.myglobal.resultValue3);
						activity.startActivity(intent);
					}
					break;
			}
		}
	}
}
