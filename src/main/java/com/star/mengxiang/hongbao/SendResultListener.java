/*
 * Button listener that ends hbDlgActivity with RESULT_OK, putting a preset message asking for a
 * red packet into the result Intent.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SendResultListener implements View.OnClickListener {
    final hbDlgActivity activity;

    SendResultListener(hbDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        data.putExtra("content", "看在咱俩交情这么深的份上，过年给我发个红包吧！");
        // The caller receives the fixed request text under "content".
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
