/*
 * Forwards a tap as message 508 to the product detail activity's resultHandler, with the view's
 * String tag as the payload. The context must be that activity.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.memberProductDetailActivity;

/**
 * 点击后通知详情页
 */
class ProductShareClickListener implements View.OnClickListener
{
    final ListItemAdapter owner;

    ProductShareClickListener(ListItemAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        AppUtils.sendStateMessage(508, 0, (String)v.getTag(),
                ((memberProductDetailActivity)owner.context).resultHandler);
    }
}
