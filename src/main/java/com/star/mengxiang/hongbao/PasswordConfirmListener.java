/*
 * Confirm handler for the payment-password dialog: it rejects blank input with a toast, and
 * otherwise returns the trimmed password as the "pass" extra.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class PasswordConfirmListener implements View.OnClickListener {
    final hbDlgActivity activity;

    PasswordConfirmListener(hbDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pass = activity.passEdit.getText().toString().trim();
        // Whitespace-only input counts as empty too; the dialog stays open and no result is set.
        if (pass.equals("")) {
            Toast.makeText(activity, "请输入支付密码", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("pass", pass);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
