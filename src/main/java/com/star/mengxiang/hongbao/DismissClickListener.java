/*
 * Click handler that closes the dialog activity without setting a result, so the caller sees
 * RESULT_CANCELED unless one was set earlier.
 */
package com.star.mengxiang.hongbao;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final hbDlgActivity activity;

    DismissClickListener(hbDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
