/*
 * A dialog confirm listener that resends request 78 through the product activity's resultHandler
 * and shows its waiting box while the request runs.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class RetryRequestListener2 implements android.content.DialogInterface.OnClickListener {

    final ProductResultHandler handler;

    RetryRequestListener2(ProductResultHandler a) {
        handler = a;
    }

    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
        ApiRequest req = new ApiRequest();
        req.request(handler.productActivity.mContext, 78, null, handler.productActivity.resultHandler);
        if (handler.productActivity.waitingBox != null) {
            handler.productActivity.waitingBox.setVisibility(View.VISIBLE);
        }
    }
}
