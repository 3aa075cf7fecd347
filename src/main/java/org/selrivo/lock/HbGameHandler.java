/*
 * Turns request results posted as Messages into feedback on the game activity. It reads the
 * request type, state and content from the message's Bundle. If the activity's context is already
 * null, it finishes the activity and shows nothing. Otherwise it dismisses the progress dialog and
 * handles request type 859. A state of 1 or 2 shows an error toast, and a state of 0 maps the
 * content code to a toast or message dialog. Any other content opens hbDlgActivity with the
 * activity's money type and amount. Messages of any other type only dismiss the dialog.
 */
package org.selrivo.lock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.star.mengxiang.hongbao.hbDlgActivity;

import org.selrivo.AppUtils;

class HbGameHandler extends Handler
{
    final ScreenLockHbGameActivity activity;
    
    HbGameHandler(ScreenLockHbGameActivity act) {
        super();
        this.activity = act;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // Bundle.getInt returns 0 for a missing key, so a message without "state" takes the
        // state-0 branch below.
        int requestType = msg.getData().getInt("type");
        int responseState = msg.getData().getInt("state");
        String status = msg.getData().getString("content");
        
        // With no context left there is nothing to show feedback on, so the activity is closed
        // instead.
        if (activity.context == null) {
            activity.finish();
        } else {
            // The progress dialog is dismissed before the type check, so even an unhandled request
            // type clears it.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            switch (requestType) {
                case 859:
                    if (responseState == 1) {
                        Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (responseState == 2) {
                        Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (responseState == 0) {
                        // Only the listed negative codes count as failures. Any other content, for
                        // example "0" or "15", falls through to the result screen.
                        if (status.equals("-2")) {
                            Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
                        } else if (status.equals("-8")) {
                            AppUtils.showMessageDialog(activity.context, "提示", "他的人民币不够！");
                        } else if (status.equals("-9")) {
                            AppUtils.showMessageDialog(activity.context, "提示", "他的梦想币不够！");
                        } else if (status.equals("-10")) {
                            AppUtils.showMessageDialog(activity.context, "提示", "他的梦想股不够！");
                        } else if (status.equals("-7")) {
                            AppUtils.showMessageDialog(activity.context, "提示", "还没到该红包活动开始时间！");
                        } else if (status.equals("-5")) {
                            AppUtils.showMessageDialog(activity.context, "提示", "该红包不存！");
                        } else if (status.equals("-6")) {
                            AppUtils.showMessageDialog(activity.context, "提示", "该红包已被抢完了！");
                        } else {
                            // show_case 8 selects how hbDlgActivity presents the result. The
                            // amount is sent as a String, e.g. 12 becomes "12".
                            Intent intent = new Intent(activity, hbDlgActivity.class);
                            intent.putExtra("show_case", 8);
                            intent.putExtra("moneyType", activity.moneyType);
                            intent.putExtra("gainAmount", String.valueOf(activity.amountValue));
                            
                            // Request code 10 tags this launch, so the result that comes back to
                            // the activity can be told apart from others.
                            activity.startActivityForResult(intent, 10);
                        }
                    }
                    break;
            }
        }
    }
}
