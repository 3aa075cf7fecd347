/*
 * Handles a tap on a search result row. It looks up the FriendItem at the index held in the view's
 * tag, stores its member uid in the app's firstParam, and sends request 38 to the search
 * activity's responseHandler. It then shows the waiting box if there is one.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.SearchListActivity;
import com.star.mengxiang.UIBaseActivity;

import org.selrivo.items.FriendItem;

/**
 * 查找用户item的点击
 *
 */
class SearchListItemClickListener implements View.OnClickListener
{
    final ChatListAdapter adapter;

    SearchListItemClickListener(ChatListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        int idx = AppUtils.parseIntSafe((String)v.getTag());
        FriendItem item = (FriendItem)adapter.items.get(idx);
        adapter.app.firstParam = item.getMemberUid();
        ApiRequest apiInfo = new ApiRequest();
        apiInfo.request(adapter.context, 38, null, ((SearchListActivity) adapter.context).responseHandler);
        if(((UIBaseActivity) adapter.context).waitingBox != null) ((UIBaseActivity)adapter.context).waitingBox.setVisibility(View.VISIBLE);
    }
}
