package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.a.a.a.r;

import org.selrivo.ApiRequest;

/**
 * Dialog button handler that sends the text typed into the given field as a type 9 setting.
 */
class SubmitValueListener implements DialogInterface.OnClickListener {

    final AccountActivity accountActivity;
    private final EditText valueText;

    SubmitValueListener(AccountActivity a, EditText et) {
        accountActivity = a;
        valueText = et;
    }

    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
        // The input is stored on the activity so the result handler can read it after the response
        // arrives.
        accountActivity.inputValue = valueText.getText().toString();
        ApiRequest usersetpaypass = new ApiRequest();
        r localRequestParams = new r();
        // Action type 8 tells the shared result handler which request this response belongs to.
        accountActivity.actionType = 8;
        localRequestParams.a("type", "9");
        localRequestParams.a("value", accountActivity.inputValue);
        usersetpaypass.request(accountActivity.mContext, 470, localRequestParams, accountActivity.resultHandler);
        if (accountActivity.waitingBox != null) {
            accountActivity.waitingBox.setVisibility(View.VISIBLE);
        }
    }
}
