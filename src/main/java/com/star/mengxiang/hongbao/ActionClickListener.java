/*
 * Click handler that forwards every click to the dialog activity's rotateReqHint method.
 */
package com.star.mengxiang.hongbao;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final hbDlgActivity activity;

    ActionClickListener(hbDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rotateReqHint();
    }
}
