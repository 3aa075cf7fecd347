package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.view.View;

/**
 * Closes the dialog activity with RESULT_OK, which the caller reads in onActivityResult.
 */
class DlgConfirmListener4 implements View.OnClickListener {
    final hbDlgActivity activity;

    DlgConfirmListener4(hbDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
