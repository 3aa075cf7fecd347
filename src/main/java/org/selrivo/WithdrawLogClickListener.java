/*
 * Handles a tap on a withdraw record row. After a range check, it stores the row's recharge idx
 * and index on the shared app object, sends request 421, and shows the activity's container
 * layout.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.withdrawLogActivity;

import org.selrivo.items.RechargeItem;

/**
 *  点击记录
 *
 */
class WithdrawLogClickListener implements View.OnClickListener
{
    final ChatListAdapter adapter;

    WithdrawLogClickListener(ChatListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // 计算点击项目的索引
        int index = AppUtils.parseIntSafe((String) v.getTag());
        // A tag that parses to -1, or to a value at or past the list size, is ignored.
        if (index < 0 || index >= adapter.items.size()) return;
        // 取出点击的那一项
        RechargeItem item = (RechargeItem) adapter.items.get(index);
        adapter.app.firstParam = item.getRechargeIdx();
        adapter.app.selectedIndex = index;

        ApiRequest apiRequest = new ApiRequest();
        // The context must be a withdrawLogActivity; its withdrawLogHandler receives the response.
        apiRequest.request(adapter.context, 421, null, ((withdrawLogActivity) adapter.context).withdrawLogHandler);
        if (((MyBaseFragmentActivity) adapter.context).containerLayout != null) ((MyBaseFragmentActivity) adapter.context).containerLayout.setVisibility(View.VISIBLE);
    }
}
