/*
 * Handles a tap on an exchange record row. The row's bill idx and its index go into the shared app
 * object, then request 64 is sent with the exchange record activity's handler, and that activity's
 * container layout is shown.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.duihuanjiluActivity;

import org.selrivo.items.DeliveryBill;

/**
 * 兑换记录点击
 *
 */
class ExchangeRecordClickListener implements View.OnClickListener
{
    final ChatListAdapter adapter;

    ExchangeRecordClickListener(ChatListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // 计算点击项目的索引
        int index = AppUtils.parseIntSafe((String) v.getTag());
        // 兑换记录项
        DeliveryBill item = (DeliveryBill) adapter.items.get(index);
        adapter.app.firstParam = item.getBillIdx();
        adapter.app.selectedIndex = index;
        ApiRequest request = new ApiRequest();
        request.request(adapter.context, 64, null, ((duihuanjiluActivity) adapter.context).handler);
        // The layout is shown only when the activity has one, so a null containerLayout is
        // skipped.
        if (((MyBaseFragmentActivity) adapter.context).containerLayout != null) ((MyBaseFragmentActivity) adapter.context).containerLayout.setVisibility(View.VISIBLE);
    }
}
