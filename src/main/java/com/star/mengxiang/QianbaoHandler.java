/*
 * Handles the replies for qianbaoActivity, taking type, state and content from the message Bundle.
 * Type 410 writes the wallet balances into the screen's text views, while 524, 440 and 439 each
 * open a follow-up screen and pass it values from myglobal or from content. Each of these four
 * types clears the busy flag, and state 1 or 2 toasts an error. Only state 0 updates views or
 * opens a screen.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class QianbaoHandler extends Handler {

    QianbaoHandler(final qianbaoActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        int requestCode = msg.getData().getInt("type");
        int resultCode = msg.getData().getInt("state");
        String resultData = msg.getData().getString("content");

        // With no context, the reply is dropped once the busy flag is freed, so the context checks
        // inside the cases below never see null.
        if ( this.activity.mContext == null ) {
            this.activity.setThread_flag(false);
            return;
        }

        switch (requestCode) {
            case 410:   // 获取余额
                // Balance replies leave waitingBox as it is.
                this.activity.setThread_flag(false);
                if ( this.activity.mContext != null ) {
                    if (resultCode == 1) {
                        Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (resultCode == 2) {
                        Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (resultCode == 0) {
                        // Nuts, mxg and their locked amounts get 8 decimals; rmb and locked rmb
                        // get 2.
                        this.activity.mdcBalanceView.setText(AppUtils.formatDecimal(this.activity.myglobal.wallet.getNuts(), 8));
                        this.activity.rmbBalanceView.setText(AppUtils.formatDecimal(this.activity.myglobal.wallet.getRmb(), 2));
                        this.activity.mxgBalanceView.setText(AppUtils.formatDecimal(this.activity.myglobal.wallet.getMxg(), 8));
                        this.activity.lockedMdcView.setText(AppUtils.formatDecimal(this.activity.myglobal.wallet.getLockNuts(), 8));
                        this.activity.lockedMxgView.setText(AppUtils.formatDecimal(this.activity.myglobal.wallet.getLockMxg(), 8));
                        this.activity.lockedRmbView.setText(AppUtils.formatDecimal(this.activity.myglobal.wallet.getLockRmb(), 2));
                        // The total field shows myglobal.firstValue, not a sum of the balances.
                        this.activity.totalRmbView.setText(AppUtils.padDecimals(this.activity.myglobal.firstValue,2));
                    }
                }
                break;

            // On success, transferMode 1 opens extractMDCActivity, and any other value, 0
            // included, opens extractMXGActivity.
            case 524:
                if ( this.activity.waitingBox != null ) this.activity.waitingBox.setVisibility(View.GONE);
                this.activity.setThread_flag(false);
                if ( resultCode == 1 ) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 2 ) {
                    Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 0 ) {
                    Intent it;
                    if ( this.activity.transferMode == 1 ) {
                        it = new Intent(this.activity.mContext, extractMDCActivity.class);
                    }else{
                        it = new Intent(this.activity.mContext, extractMXGActivity.class);
                    }

                    // fifthValue, sixthValue and seventhValue go through parseDoubleSafe into
                    // highAmount, lowAmount and oneAmount. The first two slots are read as ints
                    // under 440, so their meaning depends on the request whose reply filled them.
                    it.putExtra("highAmount", AppUtils.parseDoubleSafe(this.activity.myglobal.fifthValue));
                    it.putExtra("lowAmount", AppUtils.parseDoubleSafe(this.activity.myglobal.sixthValue));
                    it.putExtra("oneAmount", AppUtils.parseDoubleSafe(this.activity.myglobal.seventhValue));

                    this.activity.startActivity(it);
                }
                break;
                
            // Success opens zhuanchuActivity with the first to sixth myglobal slots, four as
            // floats and two as ints, plus validState and invalidReason.
            case 440:
                if ( this.activity.waitingBox != null ) this.activity.waitingBox.setVisibility(View.GONE);
                if ( this.activity.mContext != null ) {
                    this.activity.setThread_flag(false);
                    if (resultCode == 1) {
                        Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (resultCode == 2) {
                        Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (resultCode == 0) {
                        Intent it = new Intent(this.activity.mContext, zhuanchuActivity.class);
                        // firstValue is shown as the total under 410 but passed as percent here.
                        it.putExtra("percent",AppUtils.parseFloatSafe(this.activity.myglobal.firstValue));
                        it.putExtra("currCost",AppUtils.parseFloatSafe(this.activity.myglobal.secondValue));
                        it.putExtra("max",AppUtils.parseFloatSafe(this.activity.myglobal.thirdValue));
                        it.putExtra("min", AppUtils.parseFloatSafe(this.activity.myglobal.fourthValue));
                        it.putExtra("enable",AppUtils.parseIntSafe(this.activity.myglobal.fifthValue));
                        it.putExtra("availCount", AppUtils.parseIntSafe(this.activity.myglobal.sixthValue));
                        it.putExtra("isValid",this.activity.myglobal.validState);
                        it.putExtra("lockReason", this.activity.myglobal.invalidReason);

                        this.activity.startActivity(it);
                    }
                }
                break;

            // Here the payload is content itself: it goes to zhuanruActivity as the address extra,
            // and it is null if the reply carried no content.
            case 439:
                if ( this.activity.waitingBox != null ) this.activity.waitingBox.setVisibility(View.GONE);
                if ( this.activity.mContext != null ) {
                    this.activity.setThread_flag(false);
                    if (resultCode == 1) {
                        Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (resultCode == 2) {
                        Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (resultCode == 0) {
                        Intent it = new Intent(this.activity.mContext, zhuanruActivity.class);
                        it.putExtra("address", resultData);

                        this.activity.startActivity(it);
                    }
                }
                break;

            // Other types are ignored without touching the busy flag or the box.
            default:
                break;
        }
    }

    /**
     * Activity whose views, flags and myglobal data this handler reads and updates.
     */
    final qianbaoActivity activity;
}
