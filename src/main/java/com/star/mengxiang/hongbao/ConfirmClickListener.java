/*
 * Confirm handler for the dialog activity that hands back the entered text, or a preset entry when
 * nothing is typed, as the "content" extra with RESULT_OK.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.selrivo.AppUtils;

class ConfirmClickListener implements View.OnClickListener {
    final hbDlgActivity activity;

    ConfirmClickListener(hbDlgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.contentEdit.getText().toString().trim();
        // Blank or whitespace-only input falls back to reqContents, indexed by the edit field's
        // tag; e.g. a tag of "2" returns reqContents[2].
        if (content.equals("")) {
            String tag = activity.contentEdit.getTag().toString();
            int index = AppUtils.parseIntSafe(tag);
            content = activity.reqContents[index];
        }
        Intent intent = new Intent();
        intent.putExtra("content", content);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
