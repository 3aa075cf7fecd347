package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.view.View;

/**
 * Closes the dialog activity with RESULT_CANCELED so the caller treats it as declined.
 */
class DlgCancelListener2 implements View.OnClickListener {
    final hbDlgActivity activity;

    DlgCancelListener2(hbDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
