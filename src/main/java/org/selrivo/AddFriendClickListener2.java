/*
 * Handles a tap on a friend row's add button. The row index comes from the view's String tag, and
 * a row whose member uid equals the app's own member idx only shows a toast. Otherwise the uid and
 * index are stored on the shared app object, request 37 is sent to the search screen's
 * responseHandler, and that screen's waiting box is shown.
 */
package org.selrivo;

import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.SearchListActivity;
import com.star.mengxiang.UIBaseActivity;

import org.selrivo.items.FriendItem;

class AddFriendClickListener2 implements View.OnClickListener
{
    final ChatListAdapter adapter;

    AddFriendClickListener2(ChatListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        int index = AppUtils.parseIntSafe((String)v.getTag());
        FriendItem friendItem = (FriendItem) adapter.items.get(index);
        if (friendItem.getMemberUid().equals(adapter.app.memberInfo.getMemberIdx())) {
            Toast.makeText(adapter.context, "不能添加自为朋友！", Toast.LENGTH_SHORT).show();
            return;
        }

        adapter.app.firstParam = friendItem.getMemberUid();
        adapter.app.targetPosition = index;
        // 发好友请求
        ApiRequest apiRequest = new ApiRequest();
        // The context must be a SearchListActivity, since its responseHandler receives the reply.
        apiRequest.request(adapter.context, 37, null, ((SearchListActivity) adapter.context).responseHandler);
        if (((UIBaseActivity) adapter.context).waitingBox != null) ((UIBaseActivity) adapter.context).waitingBox.setVisibility(View.VISIBLE);
    }
}
