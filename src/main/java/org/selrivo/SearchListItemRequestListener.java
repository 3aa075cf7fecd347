/*
 * Does the same as the search result click listener. The tapped row's member uid goes into the
 * app's firstParam, request 38 is sent with SearchListActivity's responseHandler, and the waiting
 * box is made visible when present.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.SearchListActivity;
import com.star.mengxiang.UIBaseActivity;

import org.selrivo.items.FriendItem;

class SearchListItemRequestListener implements View.OnClickListener
{
    final ChatListAdapter adapter;

    SearchListItemRequestListener(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        int index = AppUtils.parseIntSafe((String)v.getTag());
        FriendItem item = (FriendItem) adapter.items.get(index);
        adapter.app.firstParam = item.getMemberUid();
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.request(adapter.context, 38, null, ((SearchListActivity) adapter.context).responseHandler);
        if (((UIBaseActivity) adapter.context).waitingBox != null) ((UIBaseActivity) adapter.context).waitingBox.setVisibility(View.VISIBLE);
    }
}
