/*
 * Handles scan-result messages for the capture activity; only message what 0 is acted on, and only
 * while the activity's camera field is non-null. In return mode the RESULT string is trimmed to
 * whatever follows a fixed path prefix. It is then stored in projectIndex and handed back to the
 * caller as the "code" extra with RESULT_OK (-1) before the activity finishes. Otherwise the raw
 * string goes to handleScanResult.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class CaptureResultHandler extends Handler {
    final CaptureActivity activity;

    CaptureResultHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 0:
        }
        Bundle data = message.getData();
        // With a null camera the message is dropped and nothing is returned or shown.
        if (this.activity.camera != null) {
            if (this.activity.returnMode) {
                String result = data.getString("RESULT");
                // keep only the part after the prefix when it is present
                if (result.indexOf("_api/html5_qianbao/") >= 0) {
                    // The first occurrence of the prefix is used, so "x/_api/html5_qianbao/42"
                    // gives "42".
                    int i = result.indexOf("_api/html5_qianbao/");
                    this.activity.projectIndex = result.substring(i + "_api/html5_qianbao/".length());
                } else {
                    this.activity.projectIndex = result;
                }
                Intent intent = new Intent();
                intent.putExtra("code", this.activity.projectIndex);
                this.activity.setResult(-1, intent);
                this.activity.finish();
                return;
            }
            this.activity.handleScanResult(data.getString("RESULT"));
        }
    }
}
