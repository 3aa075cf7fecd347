package com.star.mengxiang;

import android.view.View;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.VProductItem;

/**
 * Click handler for a VIP product option. The view's tag holds the index of the item in
 * myglobal.vProductList.
 */
class VipOptionClickListener3 implements View.OnClickListener {
    final vipActivity activity;

    VipOptionClickListener3(vipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = AppUtils.parseIntSafe((String) view.getTag());
        // Tags at or past the end of the list are ignored.
        if (index >= this.activity.myglobal.vProductList.size())
            return;
        // The busy flag keeps a second request from starting while one is pending; the reply
        // handler clears it.
        if (this.activity.getThread_flag())
            return;
        this.activity.setThread_flag(true);
        VProductItem item = this.activity.myglobal.vProductList.get(index);
        ApiRequest request = new ApiRequest();
        // The product id goes through the shared firstParam, so it must be set before request
        // 357 is sent.
        this.activity.myglobal.firstParam = item.getVProductIdx();
        request.request(this.activity.mContext, 357, null, this.activity.messageHandler);
        if (this.activity.waitingBox != null)
            this.activity.waitingBox.setVisibility(View.VISIBLE);
    }
}
