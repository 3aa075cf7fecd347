/*
 * Click handler whose onClick returns at once, so a click on its view triggers no action.
 */
package com.star.mengxiang.hongbao;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final hbDlgActivity activity;

    NoopClickListener(hbDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        return;
    }
}
