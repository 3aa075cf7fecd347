/*
 * Opens evalProductActivity for the delivery bill at myGlobal.selectedIndex, passing its product
 * index and name as the productIdx and productTitle extras. It works like
 * DuihuanResultDialogListener but reads the activity directly.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

import org.selrivo.items.DeliveryBill;

/**
 * 对兑换记录的评价的响应事件
 */
class DuihuanjiluEvalDialogListener implements DialogInterface.OnClickListener {
    final duihuanjiluActivity activity;
    /**
     * 构造duihuanjiluActivity的对话监听器
     * @param activity duihuanjiluActivity
     */
    DuihuanjiluEvalDialogListener(duihuanjiluActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 跳转到评价页面
        if (activity.myGlobal.selectedIndex < activity.productItems.size()) {
            DeliveryBill delivery = (DeliveryBill)activity.productItems.get(activity.myGlobal.selectedIndex);
            Intent intent = new Intent(activity.context, evalProductActivity.class);
            intent.putExtra("productIdx", delivery.getProductIdx());
            intent.putExtra("productTitle", delivery.getProductName());
            activity.startActivity(intent);
        }
    }
}
