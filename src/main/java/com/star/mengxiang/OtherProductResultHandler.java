/*
 * Dispatches API results for the other-member product screen by the message's type code. 404 fills
 * the product list page by page, 396 opens the product detail, 47 opens a chat with the member,
 * and 408 and 409 update the sale status of the selected product. Each handled type clears the
 * activity's busy flag, and states 1 and 2 show an error toast. The requesting flag set by the
 * refresh listener decides whether a 404 result replaces the list or extends it, and shared global
 * lists carry the fetched items.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.ProductListItem;

class OtherProductResultHandler extends Handler
{
    otherProductActivity activity;
    OtherProductResultHandler(otherProductActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg)
    {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");
        // When the context is gone, the busy flag is still cleared so later requests are not
        // blocked, but the result is dropped.
        if (activity.mContext == null)
        {
            activity.setThread_flag(false);
            return;
        }

        switch (type)
        {
            case 404:
                // If refreshing is set, the profile is reloaded along with the list before the
                // flag is cleared.
                if (activity.refreshing == true) {
                    activity.loadProfile();
                }
                activity.refreshing = false;
                activity.pullListView.onRefreshComplete();

                activity.setThread_flag(false);
                // resumed=true lets the timer redraw countdowns again, and onRefreshComplete ends
                // any pull gesture.
                activity.resumed = true;

                if (state == 1)
                {
                    // When a scroll-triggered page load fails (requesting is false), the page
                    // counter is rolled back so the next scroll retries the same page. For
                    // example, if page 3 fails, page returns to 2 and the next scroll asks for 3
                    // again.
                    if (!activity.requesting) activity.page--;
                    activity.requesting = false;
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }
                else if (state == 2)
                {
                    if (!activity.requesting) activity.page--;
                    activity.requesting = false;
                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                }
                else if (state == 0)
                {
                    // a pull-to-refresh replaces the list instead of appending to it
                    if (activity.requesting)
                    {
                        // page is reset to 1 to match the refresh, which requested page 1.
                        activity.requesting = false;
                        activity.items.clear();
                        activity.page = 1;
                    }
                    // The fetched page is moved out of the global list, which is then cleared so a
                    // later result does not append it twice. hasMore1 decides whether scrolling
                    // may load another page.
                    activity.items.addAll(activity.myglobal.productListItemList);
                    activity.myglobal.productListItemList.clear();
                    activity.pending = activity.myglobal.hasMore1;

                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 396:
                activity.setThread_flag(false);
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                if (state == 1)
                {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }
                else if (state == 2)
                {
                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                }
                else if (state == 0)
                {
                    // Success opens the member product detail screen, and the intent carries no
                    // extras.
                    Intent myIntent = new Intent(activity.mContext, memberProductDetailActivity.class);
                    activity.startActivity(myIntent);
                }
                break;
            case 47:
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                activity.setThread_flag(false);

                if (state == 1)
                {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }
                else if (state == 2)
                {
                    Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
                }
                else if (state == 0)
                {
                    Intent myIntent = new Intent(activity.mContext, chattingActivity.class);
                    myIntent.putExtra("selectedMemberIdx", activity.memberIdx);
                    myIntent.putExtra("selectedMemberName", activity.nickName);
                    // call_type 2 with the member's index and nickname tells chattingActivity whom
                    // to open.
                    myIntent.putExtra("call_type", 2);
                    activity.startActivity(myIntent);
                }
                break;
            case 408:
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                activity.setThread_flag(false);

                if (state == 1)
                {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }
                else if (state == 2)
                {
                    Toast.makeText(activity.mContext, "发货失败！", Toast.LENGTH_SHORT).show();
                }
                else if (state == 0)
                {
                    // The stored selectedProductIndex is range-checked against the current items;
                    // out of range, the success passes silently.
                    if (activity.myglobal.selectedProductIndex >= 0 && activity.myglobal.selectedProductIndex < activity.items.size())
                    {
                        ((ProductListItem)activity.items.get(activity.myglobal.selectedProductIndex)).setSaleStatus(2);
                        Toast.makeText(activity.mContext, "发货成功！", Toast.LENGTH_SHORT).show();
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 409:
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                activity.setThread_flag(false);

                if (state == 1)
                {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }
                else if (state == 2)
                {
                    Toast.makeText(activity.mContext, "确认失败！", Toast.LENGTH_SHORT).show();
                }
                else if (state == 0)
                {
                    if (activity.myglobal.selectedProductIndex >= 0 && activity.myglobal.selectedProductIndex < activity.items.size())
                    {
                        ((ProductListItem)activity.items.get(activity.myglobal.selectedProductIndex)).setSaleStatus(5);
                        // The dialog names the product read back from the same index after its
                        // status is set to 5.
                        AppUtils.showMessageDialog(activity.mContext, "提示", "恭喜您拍卖" + ((ProductListItem) activity.items.get(activity.myglobal.selectedProductIndex)).getProductName() + "成功！");
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }
}
