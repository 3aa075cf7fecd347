/*
 * Handles replies for the mining-record screen; only type 433 is acted on. If the activity's
 * context is already null, the busy flag is cleared and nothing else happens. For 433 the busy
 * flag and spinner are cleared first. State 1 or 2 then shows an error toast and steps pageIndex
 * back by one but never below 1, while state 0 refreshes the list and the three total labels from
 * the shared result values.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class MiningRecordHandler extends Handler {
    final wakuangjiluActivity activity;

    MiningRecordHandler(wakuangjiluActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int type = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        message.getData().getString("content");
        // The flag is cleared here for any reply type, so a closed screen is not left marked busy.
        if (MiningRecordHandler.this.activity.mContext == null) {
            MiningRecordHandler.this.activity.setThread_flag(false);
            return;
        }
        switch (type) {
            default:
                return;
            case 433:
        }
        MiningRecordHandler.this.activity.setThread_flag(false);
        if (MiningRecordHandler.this.activity.waitingBox != null)
            MiningRecordHandler.this.activity.waitingBox.setVisibility(View.GONE);
        if (state == 1) {
            Toast.makeText(MiningRecordHandler.this.activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            // Undoes the page step of a failed load: pageIndex 3 drops to 2, and pageIndex 1 stays
            // at 1.
            if (MiningRecordHandler.this.activity.pageIndex > 1) MiningRecordHandler.this.activity.pageIndex--;
            return;
        }
        if (state == 2) {
            Toast.makeText(MiningRecordHandler.this.activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
            if (MiningRecordHandler.this.activity.pageIndex > 1) MiningRecordHandler.this.activity.pageIndex--;
            return;
        }
        // Any other state leaves the screen as it is apart from the hidden spinner and the cleared
        // flag.
        if (state == 0) {
            MiningRecordHandler.this.activity.recordAdapter.notifyDataSetChanged();
            MiningRecordHandler.this.activity.totalMdcView.setText(AppUtils.trimTrailingZeros(MiningRecordHandler.this.activity.myglobal.resultValue1, 8) + " MDC");
            MiningRecordHandler.this.activity.todayMdcView.setText(AppUtils.trimTrailingZeros(MiningRecordHandler.this.activity.myglobal.resultValue2, 8) + " MDC");
            MiningRecordHandler.this.activity.todayMxgView.setText(AppUtils.trimTrailingZeros(MiningRecordHandler.this.activity.myglobal.resultValue3, 8) + " MXG");
        }
    }
}
