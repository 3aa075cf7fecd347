package org.selrivo;

import android.view.View;

import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.myTradeLogActivity;

import org.selrivo.items.TradeDetail;

class TradeLogClickListener implements View.OnClickListener
{
    final ListItemAdapter owner;

    TradeLogClickListener(ListItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        int index = AppUtils.parseIntSafe((String) view.getTag());
        if (index < 0 || index >= owner.items.size()) return;
        // 取出点击的那一项
        TradeDetail item = (TradeDetail) owner.items.get(index);
        // The row index is kept for the tradeLogHandler response to update that row.
        owner.app.selectedIndex = index;

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.category = item.getTradeIdx();
        // A money type of "1" sends "0" as the body; any other value sends "1".
        apiRequest.requestBody = item.getMoneyType().equals("1") ? "0" : "1";
        // The trade idx goes in category, and the reply goes to myTradeLogActivity.tradeLogHandler.
        apiRequest.request(owner.context, 432, null, ((myTradeLogActivity) owner.context).tradeLogHandler);
        if (((MyBaseFragmentActivity) owner.context).containerLayout != null) ((MyBaseFragmentActivity) owner.context).containerLayout.setVisibility(View.VISIBLE);
    }
}
