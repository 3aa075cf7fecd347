/*
 * Applies network replies to duihuanjiluActivity, choosing the action by the type number in the
 * message bundle. Types 39 and 127 fill the two paged tabs: productItems takes delivery bills and
 * chargeItems takes recharge records. Both pair with the refresh and scroll listeners through
 * loading, the page counters and the has-more flags. Type 64 sets the selected bill's ship status
 * to 3 and then shows a reward or an evaluation prompt. Type 40 removes a deleted record. Each
 * known type clears the activity's busy flag so that another request can start.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.DeliveryBill;

/**
 * 用来处理兑换记录的显示类
 */
class DuihuanjiluHandler extends Handler {
	
	final duihuanjiluActivity activity;
	
	/**
	 * 构造duihuanjiluActivity的handler
	 * @param activity duihuanjiluActivity
	 */
	DuihuanjiluHandler(duihuanjiluActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int rc = msg.getData().getInt("state");
        String message = msg.getData().getString("content");

		// 被释放则跳过后序的操作
		if (activity.context == null) {
			activity.setBusy(false);
			return;
		}
		switch (type) {
            case 127:
                activity.setBusy(false);
                // loading is remembered before it is cleared, so a pull refresh reply replaces
                // chargeItems and resets currentPage.
                boolean wasLoading = activity.loading;
                activity.loading = false;
                activity.chargePullList.onRefreshComplete();
                if (rc == 1) {
                    // A failed next-page request undoes the scroll listener's increment, so page 3
                    // falls back to 2; a failed refresh keeps the counter.
                    if (!wasLoading) activity.currentPage--;
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (rc == 2) {
                    if (!wasLoading) activity.currentPage--;
                    Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (rc == 0) {
                    if (wasLoading == true) {
                        activity.chargeItems.clear();
                        activity.currentPage = 1;
                    }
                    activity.chargeItems.addAll(activity.myGlobal.rechargeList);
                    activity.myGlobal.rechargeList.clear();
                    activity.chargeAdapter.notifyDataSetChanged();
                    // pendingFlag takes the reply's hasMore1 value, and the scroll listener reads
                    // it to decide whether tab 1 may ask for another page.
                    activity.pendingFlag = activity.myGlobal.hasMore1;
                }
                break;
            case 64:
                if (activity.containerLayout != null) activity.containerLayout.setVisibility(View.GONE);
                activity.setBusy(false);
                if (rc == 1) {
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (rc == 2) {
                    Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (rc == 0) {
                    ((DeliveryBill)activity.productItems.get(activity.myGlobal.selectedIndex)).setShipStatus(3);
                    activity.productAdapter.notifyDataSetChanged();
                    String pKind = "" + activity.myGlobal.rewardItem.getRewardType();
                    String pCoin = "" + activity.myGlobal.rewardItem.getRewards();
                    // A positive reward opens MoneyAnimateActivity with coin and kind as strings
                    // under request code 21. Zero or less shows the evaluation dialog instead,
                    // whose positive button is DuihuanResultDialogListener.
                    if (activity.myGlobal.rewardItem.getRewards() > 0.0) {
                        Intent intent = new Intent(activity.context, MoneyAnimateActivity.class);
                        intent.putExtra("coin", pCoin);
                        intent.putExtra("kind", pKind);
                        activity.startActivityForResult(intent, 21);
                    } else {
                        AppUtils.showTwoButtonDialog(activity.context, "兑换完成", "为了更好的保证您的售后服务，请留下对该商品的评价！", "评价", "取消", new DuihuanResultDialogListener(this), null);
                    }
                }
                break;
            case 40:
                if (activity.containerLayout != null) activity.containerLayout.setVisibility(View.GONE);
                activity.setBusy(false);
                if (rc == 1) {
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (rc == 2) {
                    Toast.makeText(activity.context, "不能删除选择的记录！", Toast.LENGTH_SHORT).show();
                } else if (rc == 0) {
                    // A content of -2 shows its own toast and returns before the list is touched.
                    if (message.equals("-2")) {
                        Toast.makeText(activity.context, "那个商品还没发送！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(activity.context, "删除成功！", Toast.LENGTH_SHORT).show();
                    activity.productItems.remove(activity.myGlobal.deleteTarget);
                    activity.productAdapter.notifyDataSetChanged();
                }
                break;
            case 39:
                activity.setBusy(false);
                if (rc == 1) {
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    // As in type 127, only a next-page failure rolls PAGE_CHARGE back, and loading
                    // is reset in both failure branches so the pull view stops refreshing.
                    if (!activity.loading) activity.PAGE_CHARGE--;
                    activity.loading = false;
                    activity.productPullList.onRefreshComplete();
                } else if (rc == 2) {
                    if (!activity.loading) activity.PAGE_CHARGE--;
                    activity.loading = false;
                    activity.productPullList.onRefreshComplete();
                    Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (rc == 0) {
                    // A refresh reply clears the old bills and resets PAGE_CHARGE to 1 before the
                    // new ones are appended; a page reply only appends.
                    if (activity.loading == true) {
                        activity.productItems.clear();
                        activity.loading = false;
                        activity.PAGE_CHARGE = 1;
                    }
                    // visibleFlag is tab 0's has-more flag, and the scroll listener reads it.
                    activity.visibleFlag = activity.myGlobal.hasMore1;
                    activity.productItems.addAll(activity.myGlobal.deliveryBillList);
                    activity.productAdapter.notifyDataSetChanged();
                    activity.productPullList.onRefreshComplete();
                }
                break;
            default:
                break;
		}
	}
}
