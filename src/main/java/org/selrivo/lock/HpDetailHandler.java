/*
 * Turns responses for request type 866 into feedback on the detail activity. It reads the type,
 * state and content from the message Bundle and clears the activity's busy flag. It also hides the
 * waiting overlay. States 1 and 2 show network or receive errors. With state 0, the content code
 * picks a toast, and content "0" finishes the activity.
 */
package org.selrivo.lock;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class HpDetailHandler extends Handler
{
    final ScreenLockHpDetailActivity activity;
    
    HpDetailHandler(ScreenLockHpDetailActivity act) {
        super();
        this.activity = act;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        int requestType = msg.getData().getInt("type");
        int responseState = msg.getData().getInt("state");
        String status = msg.getData().getString("content");
        
        // When the context is gone, the busy flag is still cleared so it does not stay set. No UI
        // is touched.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
        } else {
            switch (requestType) {
                case 866: {
                    // The flag and overlay are reset before the state is checked, so failures and
                    // successes alike unlock the next request.
                    activity.setThread_flag(false);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.GONE);
                    }
                    if (responseState == 1) {
                        Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (responseState == 2) {
                        Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (responseState == 0) {
                        // Content codes not listed here, other than "0", produce no feedback. The
                        // same holds for state values other than 0, 1 and 2.
                        if (status.equals("-2") || status.equals("-2")) {
                            Toast.makeText(activity.mContext, "该红包不存在。", Toast.LENGTH_SHORT).show();
                        } else if (status.equals("-6")) {
                            Toast.makeText(activity.mContext, "还没到该红包的开始时间。", Toast.LENGTH_SHORT).show();
                        } else if (status.equals("-4")) {
                            Toast.makeText(activity.mContext, "不能退出。", Toast.LENGTH_SHORT).show();
                        } else if (status.equals("-3")) {
                            Toast.makeText(activity.mContext, "该红包已被抢完了。", Toast.LENGTH_SHORT).show();
                        } else if (status.equals("0")) {
                            activity.finish();
                        }
                    }
                    break;
                }
            }
        }
    }
}
