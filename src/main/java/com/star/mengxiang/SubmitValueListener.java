/*
 * A dialog confirm listener that stores the entered value in the account activity's spareText and
 * sets spareIndex to 8. It then sends request 470 with type "9" and that value to the activity's
 * callbackHandler and shows the waiting box.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class SubmitValueListener implements DialogInterface.OnClickListener {

    final AccountActivity accountActivity;
    private final EditText valueText;

    SubmitValueListener(AccountActivity a, EditText et) {
        accountActivity = a;
        valueText = et;
    }

    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
        // The text is read once at click time; later edits to the field don't change what was
        // sent.
        accountActivity.spareText = valueText.getText().toString();
        ApiRequest usersetpaypass = new ApiRequest();
        RequestParams localRequestParams = new RequestParams();
        accountActivity.spareIndex = 8;
        localRequestParams.put("type", "9");
        localRequestParams.put("value", accountActivity.spareText);
        usersetpaypass.request(accountActivity.mContext, 470, localRequestParams, accountActivity.callbackHandler);
        if (accountActivity.waitingBox != null) {
            accountActivity.waitingBox.setVisibility(View.VISIBLE);
        }
    }
}
