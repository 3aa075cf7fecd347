/*
 * Handles replies for the group-buy list. Type 340 is the product request sent by
 * GroupBuyItemClickListener; on success it opens productYouhuiDetailActivity with the tapped row's
 * offset. Type 339 is the page request sent by GroupBuyRefreshListener and the scroll listener. It
 * ends the pull-to-refresh, rolls back the page number when a load-more fails, and on success
 * either replaces the list (for a refresh) or appends to it.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class GroupBuyHandler extends Handler {
    final youhuituangouActivity activity;

    GroupBuyHandler(youhuituangouActivity youhuituangouactivity)
    {
        super();
        activity = youhuituangouactivity;
    }

    public void handleMessage(Message message)
    {
        int i, j;
        i= message.getData().getInt("type");
        j = message.getData().getInt("state");
        message.getData().getString("content");

        if(activity.mContext == null){
            activity.setThread_flag(false);
        }
        else
        {
            switch(i){
                default:
                    break;
                case 340:
                    if(activity.waitingBox != null){
                        activity.waitingBox.setVisibility(View.GONE);
                    }

                    activity.setThread_flag(false);
                    if(j == 1)
                        Toast.makeText(activity.mContext, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    else
                    if(j == 2)
                        Toast.makeText(activity.mContext, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", Toast.LENGTH_SHORT).show();
                    else
                    if(j == 0){
                        Intent intent = new Intent(activity.mContext, productYouhuiDetailActivity.class);
                        // offset is the products index stored by the click listener, not the list
                        // view position.
                        intent.putExtra("position", activity.offset);
                        activity.startActivity(intent);
                    }
                    break;
                case 339:
                    // onRefreshComplete is called on every 339 reply, including load-more requests
                    // that did not come from a pull.
                    activity.pullListView.onRefreshComplete();
                    activity.setThread_flag(false);
                    if(j == 1){
                        // A refresh sends page "1" without touching pageNumber, so only a failed
                        // load-more is undone here. In both cases refreshing ends as false.
                        if(!activity.refreshing) activity.pageNumber--;
                        activity.refreshing = false;
                        Toast.makeText(activity.mContext, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    }
                    else
                    if(j == 2){
                        if(!activity.refreshing) activity.pageNumber--;
                        activity.refreshing = false;
                        Toast.makeText(activity.mContext, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", Toast.LENGTH_SHORT).show();
                    }
                    else
                    if(j == 0){
                        // On a successful refresh the products are cleared and pageNumber goes
                        // back to 1, so the list holds only the first page.
                        if(activity.refreshing){
                            activity.refreshing = false;
                            activity.products.clear();
                            activity.pageNumber = 1;
                        }
                        activity.products.addAll(activity.myglobal.productViewList);
                        // The global list is cleared after copying, so the same items can't be
                        // appended again by a later reply.
                        activity.myglobal.productViewList.clear();
                        // hasMore decides whether scrolling near the end asks for another page.
                        activity.hasMore = activity.myglobal.hasMore1;
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;

            }
        }
    }
}
