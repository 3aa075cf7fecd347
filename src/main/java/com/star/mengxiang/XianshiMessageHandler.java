/*
 * Handles replies for the flash-sale list screen: 337 brings a page of products and 338 a product
 * detail. The loading flag tells a pull refresh, which replaces the list and resets pageIndex to
 * 1, apart from a scroll-triggered next page, which appends or, on failure, takes back the
 * pageIndex increment. Each reply clears the thread flag that the listeners check before starting
 * a request, and 337 also sets resumed so XianshiTimerHandler resumes countdown redraws.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class XianshiMessageHandler extends Handler {
    final xianshiqianggouActivity activity;

    XianshiMessageHandler(xianshiqianggouActivity fragment) {
        activity = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int requestType = msg.getData().getInt("type");
        int networkFlag = msg.getData().getInt("state");
        String content = msg.getData().getString("content");
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }
        switch (requestType) {
            // 限时抢购商品列表
            case 337: {
                // The refresh spinner is stopped for every outcome, next-page loads included.
                activity.pullListView.onRefreshComplete();
                activity.setThread_flag(false);
                activity.resumed = true;
                if (networkFlag == 1) {
                    // On failure, refreshing is reset so a later pull works; a failed next page
                    // is given back.
                    if (!activity.loading) activity.pageIndex--;
                    activity.loading = false;
                    Toast.makeText(activity.mContext,
                            "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (networkFlag == 2) {
                    if (!activity.loading) activity.pageIndex--;
                    activity.loading = false;
                    Toast.makeText(activity.mContext,
                            "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (networkFlag == 0) {
                    // After a pull refresh, loading is true, so the list is cleared and pageIndex
                    // set to 1 before the page is added; after scrolling to page 3, loading is
                    // false, so items are appended and pageIndex stays 3.
                    if (activity.loading) {
                        activity.loading = false;
                        activity.items.clear();
                        activity.pageIndex = 1;
                    }
                    // The shared productViewList is emptied after its items are moved over, so the
                    // next reply does not add them twice.
                    activity.items.addAll(activity.myglobal.productViewList);
                    activity.myglobal.productViewList.clear();
                    // hasMore1 decides whether XianshiScrollListener may request another page.
                    activity.dvEnabled = activity.myglobal.hasMore1;
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            }
            // 商品详情
            case 338: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                // Only the 338 case manages the waiting box, which XianshiItemClickListener
                // showed.
                activity.setThread_flag(false);
                if (networkFlag == 1) {
                    Toast.makeText(activity.mContext,
                            "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (networkFlag == 2) {
                    Toast.makeText(activity.mContext,
                            "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (networkFlag == 0) {
                    Intent intent = new Intent(activity.mContext, productDetailActivity.class);
                    intent.putExtra("call_type", 1);
                    // offset is the item index saved by XianshiItemClickListener.
                    intent.putExtra("position", activity.offset);
                    activity.startActivity(intent);
                }
                break;
            }
        }
    }
}
