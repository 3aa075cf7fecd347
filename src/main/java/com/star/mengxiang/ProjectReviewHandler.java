/*
 * Handles the reply to request 379, which ProjectReviewItemClickListener sends after a review
 * entry is tapped. On success it opens reviewAnswerActivity for the entry stored in selectedIndex
 * and expects a result under request code 21.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ProjectReviewHandler extends Handler {

    ProjectReviewHandler(final projectReviewListActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        int requestCode = msg.getData().getInt("type");
        int resultCode = msg.getData().getInt("state");
        String resultData = msg.getData().getString("content");

        switch (requestCode) {
            case 379:
                // The busy flag and the waiting box are reset for every state, including values
                // other than 0, 1 and 2.
                this.activity.setThread_flag(false);
                if ( this.activity.waitingBox != null ) this.activity.waitingBox.setVisibility(View.GONE);
                if ( resultCode == 1 ) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 2 ) {
                    Toast.makeText(this.activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 0 ) {
                    // The index is checked again against the shared reviewList as it stands when
                    // the reply arrives; if it is out of range, the success is silently ignored.
                    if ( this.activity.selectedIndex >= 0 && this.activity.selectedIndex < this.activity.myglobal.reviewList.size() ) {
                        // 选择了某个项目
                        Intent intent = new Intent(this.activity.mContext, reviewAnswerActivity.class);
                        intent.putExtra("projectTitle", this.activity.title);
                        intent.putExtra("projectIdx",this.activity.projectIdx);
                        intent.putExtra("position", this.activity.selectedIndex);
                        this.activity.startActivityForResult(intent, 21);
                    }

                }
                break;
        }
    }

    final projectReviewListActivity activity;
}
