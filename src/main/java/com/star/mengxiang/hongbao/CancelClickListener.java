/*
 * Click handler that finishes the dialog activity without setting a result, so the caller gets
 * RESULT_CANCELED unless one was set earlier.
 */
package com.star.mengxiang.hongbao;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final hbDlgActivity activity;

    CancelClickListener(hbDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
