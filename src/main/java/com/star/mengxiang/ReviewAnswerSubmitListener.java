/*
 * Submit listener for the answer dialog. It keeps the entered text in pendingText and refuses
 * blank input with a toast. Otherwise it sends request type 378 with the project index, text and
 * update code, and shows the waiting box. ReviewAnswerHandler handles the reply.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class ReviewAnswerSubmitListener implements DialogInterface.OnClickListener {

    final reviewAnswerActivity activity;

    private final EditText text;

    ReviewAnswerSubmitListener(reviewAnswerActivity act, EditText te) {
        activity = act;
        text = te;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // pendingText is set before the request because ReviewAnswerHandler reads it to build the
        // new comment.
        activity.pendingText = text.getText()
                .toString();
        // trim() makes whitespace-only input count as empty, so no request is sent for it.
        if (activity.pendingText.trim()
                .equals("")) {
            Toast.makeText(activity.mContext, "请输入回答！", Toast.LENGTH_SHORT)
                    .show();
        } else {
            RequestParams params = new RequestParams();
            params.put("projectIdx", activity.projectIdx);
            params.put("content", activity.pendingText);
            params.put("updateIdx", activity.itemCode);
            new ApiRequest().request(activity.mContext, 378, params, activity.messageHandler);

            if (activity.waitingBox != null)
                activity.waitingBox.setVisibility(View.VISIBLE);
        }
    }
}
