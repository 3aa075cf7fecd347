/*
 * Picks a friend from the list by copying the tapped row's name and uid into a new FriendItem,
 * stored as the app's selectedMember. It then finishes the activity with RESULT_OK, so the calling
 * screen can read the choice from the app.
 */
package org.selrivo;

import android.app.Activity;
import android.view.View;

import com.star.mengxiang.UIBaseActivity;

import org.selrivo.items.FriendItem;

/**
 * 选好友项点击
 *
 */
class SelectItemClickListener implements View.OnClickListener
{
    final ChatListAdapter adapter;

    SelectItemClickListener(ChatListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        int idx = AppUtils.parseIntSafe((String)v.getTag());
        adapter.app.selectedMember = new FriendItem();
        FriendItem item = (FriendItem)adapter.items.get(idx);
        adapter.app.selectedMember.setMemberName(item.getMemberName());
        adapter.app.selectedMember.setMemberUid(item.getMemberUid());
        ((UIBaseActivity)adapter.context).setResult(Activity.RESULT_OK);
        ((UIBaseActivity)adapter.context).finish();
    }
}
