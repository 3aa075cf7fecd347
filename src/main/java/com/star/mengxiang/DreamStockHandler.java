/*
 * Turns result messages from the document screen's background work into UI steps, switching on the
 * Bundle's "type" int. For type 15 it reads "state" and "content". A paid reward moves the read
 * item between the two shared member lists, opens the coin animation and counts the read. Content
 * "-3" and "-2" advance through startNextAction. Every other outcome ends in a limit dialog whose
 * button finishes the screen. Type 5000 only calls startNextAction.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import org.selrivo.items.AdvertDetailItem;

class DreamStockHandler extends Handler {
	final wendangActivity activity;

	DreamStockHandler(final wendangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msgrg) {
		int reqType, returnMessage;
		String msgContent = "";
		
		reqType = msgrg.getData().getInt("type");
		
		switch (reqType) {
		// 点文档
		case 15:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			
			// Cleared before the mContext check, so the flag ends false on every path of type 15.
			activity.setThread_flag(false);
			
			returnMessage = msgrg.getData().getInt("state");
			msgContent = msgrg.getData().getString("content");
			
			if (activity.mContext == null) {
				activity.setThread_flag(false);
				return;
			}

			if (returnMessage == 1) {
				Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT)
						.show();

				activity.finish();
				return;
			} else if (returnMessage == 0) {
				if (msgContent != null) {
					//传收益
					if (msgContent.equals("0")) {
						String kind = activity.myglobal.rewardItem.getRewardType() + "";
						String coin = activity.myglobal.rewardItem.getRewards() + "";

						if (activity.myglobal.rewardItem.getRewards() > 0) {
							
							if (0 == activity.pageType) {
								// When pageType is 0, itemPosition must be a valid index into
								// memberList. The object is fetched before remove, so that same
								// item is marked, counted and appended to memberList2.
								AdvertDetailItem  detailItem = (AdvertDetailItem) activity.myglobal.memberList.get(activity.itemPosition);
								
								// 已阅读广告赋值为不可领
								detailItem.setCanReward(false);
								
								//从未阅读删除
								activity.myglobal.memberList.remove(activity.itemPosition);
								
								//设置已阅读数目
								detailItem.addReadCount(1);
								
								//增加到已阅读
								activity.myglobal.memberList2.add(detailItem);
							}
							
							Intent mIntent = new Intent(activity.mContext,
									MoneyAnimateActivity.class);
							mIntent.putExtra("kind", kind);
							mIntent.putExtra("coin", coin);

							activity.startActivityForResult(mIntent, 21);
							
							//当日读取梦想股记录自动加一
							activity.myglobal.memberInfo.setAdvertLogCount(activity.myglobal.memberInfo.getAdvertLogCount() + 1);
							
							return;
						}
					}
					else if (msgContent.equals("-3")) {
						
						activity.startNextAction();
						
						return;
					} else if (msgContent.equals("-100")) {
						Toast.makeText(activity.mContext, "您尚未完善实名信息及提现资料，请完善后进行挖矿。", Toast.LENGTH_SHORT).show();
						return;
					}
					else if (msgContent.equals("-2")) {
						Toast.makeText(activity, "您已经获得奖励！", Toast.LENGTH_SHORT)
								.show();

						activity.startNextAction();
						return;
					}
				}
			}
				
			// Reached in these cases: state is neither 0 nor 1, content is null or unrecognised,
			// or content is "0" with rewards of zero or less. The button finishes the screen
			// through DreamStockDialogListener.
			new AlertDialog.Builder(activity)
					.setMessage("您的等级每天有" + activity.myglobal.memberInfo.getAdvertLimitCount() + "次获取梦想股的机会。")
					.setPositiveButton("确定", new DreamStockDialogListener(this)).create()
					.show();

			break;
			
		//进入下一流程
		case 5000:
			activity.startNextAction();

			break;
		}
	}
}
