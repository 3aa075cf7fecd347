/*
 * Shows the payment result reported by the pay SDK in an alert dialog. Six string values are read
 * from the result map. Each is appended after a fixed label, the pieces are joined with HTML line
 * breaks, and the text is rendered through Html.fromHtml. No dialog is shown when the activity's
 * context is null.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.text.Html;

import com.bx.pay.backinf.PayCallback;

import java.util.Map;

class PayResultCallback implements PayCallback {
    final zhifu3Activity activity;

    PayResultCallback(zhifu3Activity zhifu3activity)
    {
        super();
        activity = zhifu3activity;
    }

    public void pay(Map map)
    {
        // Each value is cast to String, so a non-String value throws ClassCastException. A missing
        // key gives null, which StringBuilder appends as the text "null".
        String s = (String)map.get("result");
        String s1 = (String)map.get("payType");
        String s2 = (String)map.get("payCode");
        String s3 = (String)map.get("price");
        String s4 = (String)map.get("logCode");
        String s5 = (String)map.get("showMsg");
        // The positive button has a null listener, so pressing it only closes the dialog.
        if(activity.mContext != null)
            (new AlertDialog.Builder(activity.mContext)).setTitle("\u652F\u4ED8\u7ED3\u679C").setMessage(Html.fromHtml((new StringBuilder("\u5145\u503C\u8FC7\u7A0B\u5982\u6709\u4EFB\u4F55\u95EE\u9898\u8BF7\u8054\u7CFB\u6C47\u957F\u52A9\u7406<br>")).append("<br>").append("\u652F\u4ED8\u7ED3\u679C\uFF1A").append(s).append("<br>").append("\u652F\u4ED8\u7C7B\u578B\uFF1A").append(s1).append("<br>").append("\u8BA1\u8D39\u70B9\uFF1A").append(s2).append("<br>").append("\u8BA1\u8D39\u4EF7\u683C\uFF1A").append(s3).append("\u5143<br>").append("\u8BA2\u5355\u7F16\u53F7\uFF1A").append(s4).append("<br>").append("\u652F\u4ED8\u7ED3\u679C\u63CF\u8FF0\uFF1A").append(s5).append("<br>").toString())).setPositiveButton("\u786E\u5B9A", null).show();
    }
}
