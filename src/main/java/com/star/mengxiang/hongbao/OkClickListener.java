/*
 * Click handler that closes the dialog activity with RESULT_OK and no data Intent, so the caller
 * gets a null data argument.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.view.View;

class OkClickListener implements View.OnClickListener {
    final hbDlgActivity activity;

    OkClickListener(hbDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        hbDlgActivity detail = activity;
        detail.setResult(Activity.RESULT_OK);
        detail.finish();
    }
}
