/*
 * A dialog button listener that closes the product activity, reached through the
 * ProductResultHandler that created it.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class FinishOnClickListener3 implements android.content.DialogInterface.OnClickListener {

    final ProductResultHandler handler;

    FinishOnClickListener3(ProductResultHandler resultHandler) {
        handler = resultHandler;
    }

    public void onClick(DialogInterface dialog, int which) {
        handler.productActivity.finish();
    }
}
