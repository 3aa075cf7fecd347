/*
 * Handles a tap on a VIP price option whose view tag holds an index into productDetails. If no
 * request is running, the coin balance is synced and compared with that option's price. Too little
 * shows a dialog. Otherwise the chosen detail index is stored, the busy flag is set and request 73
 * is sent to responseHandler.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.VProductPriceItem;

class VipDetailClickListener implements View.OnClickListener {
    final vipDetailActivity activity;

    VipDetailClickListener(vipDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.getThread_flag())
            return;
        // Coins are synced before the balance comparison below reads wallet.getNuts().
        AppUtils.syncNuts(this.activity.mContext);
        int index = AppUtils.parseIntSafe((String) view.getTag());
        VProductPriceItem priceItem = this.activity.myglobal.productDetails.get(index);
        // Only a price above the balance is refused; a price equal to the balance is allowed
        // through.
        if (priceItem.getVProductPrice() > this.activity.myglobal.wallet.getNuts()) {
            AppUtils.showMessageDialog(this.activity.mContext, "提示", "您的梦想币不足！");
            return;
        }
        this.activity.productDetailIndex = priceItem.getVProductDetailIdx();
        this.activity.setThread_flag(true);
        new ApiRequest().request(this.activity.mContext, 73, null, this.activity.responseHandler);
        if (this.activity.waitingBox != null)
            this.activity.waitingBox.setVisibility(View.VISIBLE);
    }
}
