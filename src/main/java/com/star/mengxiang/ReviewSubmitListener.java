/*
 * Sends the review typed into the dialog's text field for the activity's product. Blank input only
 * shows a toast. Otherwise the text is kept in lastMessage and sent as the review parameter, and
 * the reply goes to the activity's resultHandler.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class ReviewSubmitListener implements DialogInterface.OnClickListener {
    final memberProductDetailActivity activity;
    private final EditText editText;

    ReviewSubmitListener(memberProductDetailActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.lastMessage = this.editText.getText().toString();
        // Input of only spaces counts as empty, but lastMessage has already been overwritten with
        // it by then.
        if (this.activity.lastMessage.trim().equals("")) {
            Toast.makeText(this.activity.mContext, "请输入评论内容！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The thread flag is set and the product index is placed in the shared global before the
        // request is issued.
        this.activity.setThread_flag(true);
        this.activity.myglobal.firstParam = this.activity.productInfo.getProductIdx();
        RequestParams params = new RequestParams();
        params.put("review", this.activity.lastMessage);
        // 398: submit the review text
        new ApiRequest().request(this.activity.mContext, 398, params, this.activity.resultHandler);
        // The waiting box appears only after the request has been started.
        if (this.activity.waitingBox != null) {
            this.activity.waitingBox.setVisibility(View.VISIBLE);
        }
    }
}
