/*
 * Handles replies to this product detail screen's requests, read from the message Bundle as type,
 * state and content. For every handled type it hides the waiting box, clears the busy flag through
 * setThread_flag, toasts on state 1 or 2, and acts on state 0. Types 20, 337, 341 and 339 then
 * open another list screen, broadcast FinishProductList and finish this one, while 344 opens
 * productEvalActivity on top of it.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ProductYouhuiDetailHandler extends Handler {
    ProductYouhuiDetailHandler(final productYouhuiDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        // Missing keys read as 0, so a reply without state counts as a success.
        int requestCode = msg.getData().getInt("type");
        int resultCode = msg.getData().getInt("state");
        String resultData = msg.getData().getString("content");

        // A reply that arrives with no context only frees the busy flag and is otherwise dropped.
        if ( this.activity.mContext == null ) {
            this.activity.setThread_flag(false);
            return;
        }

        switch (requestCode) {
            // The target is started, the FinishProductList broadcast is sent, and only then does
            // this activity finish. Any state other than 0, 1 or 2 leaves the screen as it is.
            case 20:
                if ( this.activity.waitingBox != null ) this.activity.waitingBox.setVisibility(View.GONE);

                this.activity.setThread_flag( false);
                if ( resultCode == 1 ) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 2 ) {
                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 0 ) {
                    Intent it = new Intent(this.activity.mContext, shangchengProductActivity.class);
                    this.activity.startActivity(it);

                    Intent intent = new Intent("com.star.mengxiang.action.FinishProductList");
                    this.activity.mContext.sendBroadcast(intent);

                    this.activity.finish();
                }
                break;
            // Same three-step switch as 20, differing only in the target class; 341 and 339 repeat
            // it.
            case 337:
                if ( this.activity.waitingBox != null ) this.activity.waitingBox.setVisibility(View.GONE);

                this.activity.setThread_flag(false);
                if ( resultCode == 1 ) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 2 ) {
                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 0 ) {
                    Intent it = new Intent(this.activity.mContext, xianshiqianggouActivity.class);
                    this.activity.startActivity(it);

                    Intent intent = new Intent("com.star.mengxiang.action.FinishProductList");
                    this.activity.mContext.sendBroadcast(intent);

                    this.activity.finish();
                }
                break;
            case 341:
                if ( this.activity.waitingBox != null ) this.activity.waitingBox.setVisibility(View.GONE);

                this.activity.setThread_flag( false);
                if ( resultCode == 1 ) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 2 ) {
                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 0 ) {
                    Intent it = new Intent(this.activity.mContext, remenpaimaiActivity.class);
                    this.activity.startActivity(it);

                    Intent intent = new Intent("com.star.mengxiang.action.FinishProductList");
                    this.activity.mContext.sendBroadcast(intent);

                    this.activity.finish();
                }
                break;
            case 339:
                if ( this.activity.waitingBox != null ) this.activity.waitingBox.setVisibility(View.GONE);

                this.activity.setThread_flag(false);
                if ( resultCode == 1 ) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 2 ) {
                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 0 ) {
                    Intent it = new Intent(this.activity.mContext, youhuituangouActivity.class);
                    this.activity.startActivity(it);

                    Intent intent = new Intent("com.star.mengxiang.action.FinishProductList");
                    this.activity.mContext.sendBroadcast(intent);

                    this.activity.finish();
                }
                break;
            // Unlike the other cases, success neither broadcasts nor finishes, so this detail
            // screen stays on the back stack under productEvalActivity.
            case 344:
                if ( this.activity.waitingBox != null ) this.activity.waitingBox.setVisibility(View.GONE);

                this.activity.setThread_flag( false);
                if ( resultCode == 1 ) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 2 ) {
                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 0 ) {
                    // The intent carries no extras.
                    Intent it = new Intent(this.activity.mContext, productEvalActivity.class);
                    this.activity.startActivity(it);
                }
                break;

            // Unknown types are ignored and leave the waiting box and the busy flag untouched.
            default:
                break;
        }
    }

    /**
     * Activity whose waitingBox, mContext and busy flag this handler drives.
     */
    final productYouhuiDetailActivity activity;
}
