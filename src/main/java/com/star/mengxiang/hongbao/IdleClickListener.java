/*
 * Click handler whose onClick has an empty body, so a click on its view triggers no action.
 */
package com.star.mengxiang.hongbao;

import android.view.View;

class IdleClickListener implements View.OnClickListener {
    final hbDlgActivity activity;

    IdleClickListener(hbDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
