/*
 * Opens the product evaluation screen for the selected delivery bill when the positive button of
 * the exchange-complete dialog is pressed. It reaches the list and the selected index through the
 * handler's activity.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

import org.selrivo.items.DeliveryBill;

/**
 * 用来处理搞定兑换商品完成后的操作
 */
class DuihuanResultDialogListener implements DialogInterface.OnClickListener {
    final DuihuanjiluHandler handler;
    /**
     * 构造DuihuanjiluHandler的对应的监听类
     * @param handler DuihuanjiluHandler
     */
    DuihuanResultDialogListener(DuihuanjiluHandler handler) {
        this.handler = handler;
    }
    /**
     * 兑换完成后点击评价的操作
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is checked against the list size first, so a selection past the end of
        // productItems opens nothing.
        if (handler.activity.myGlobal.selectedIndex < handler.activity.productItems.size()) {
            DeliveryBill delivery = (DeliveryBill)handler.activity.productItems.get(handler.activity.myGlobal.selectedIndex);
            Intent intent = new Intent(handler.activity.context, evalProductActivity.class);
            intent.putExtra("productIdx", delivery.getProductIdx());
            intent.putExtra("productTitle", delivery.getProductName());
            handler.activity.startActivity(intent);
        }
    }
}
