/*
 * Handles replies to this product detail screen's network requests, reading the request type, the
 * state and the content from the message Bundle. Most reply types hide the waiting box, clear the
 * activity's busy flag through setThread_flag, and then either toast an error (state 1 or 2) or
 * act on success (state 0). On success, four of them replace this screen with another activity.
 * Type 349 reports a code carried in content, and 342 keeps a one-second price refresh going
 * through timerHandler.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class ProductRemenDetailHandler extends Handler {
    ProductRemenDetailHandler(final productRemenDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        // Bundle.getInt returns 0 for a missing key, so a reply without "state" takes the success
        // branch and one without "type" falls to default.
        int requestCode = msg.getData().getInt("type");
        int resultCode = msg.getData().getInt("state");
        String resultData = msg.getData().getString("content");

        // With no context left, the reply is dropped once the busy flag is freed; for 342 this
        // also means no next tick is posted, which ends the refresh loop.
        if ( this.activity.mContext == null ) {
            this.activity.setThread_flag(false);
            return;
        }

        switch (requestCode) {
            // On success the target screen is started, the FinishProductList action is broadcast
            // for any receiver registered for it, and only then is this activity finished. State
            // values other than 0, 1 and 2 only hide the box and clear the flag.
            case 20:
                if ( this.activity.waitingBox != null ) this.activity.waitingBox.setVisibility(View.GONE);

                this.activity.setThread_flag(false);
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

            // Same flow as 20 with a different target; 337 and 341 below repeat it again.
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

                this.activity.setThread_flag(false);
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

            // Price refresh tick. It does not touch the spinner or the busy flag, and it
            // reschedules after a failed refresh too, so the 1-second loop goes on.
            case 342:
                if ( resultCode == 0 ) {
                    this.activity.refreshPriceText();
                }

                // 开始下一次延时操作
                Message reqMsg = Message.obtain();
                // what=1001 goes to timerHandler, not to this handler, and the 1000 ms delay sets
                // the tick spacing.
                reqMsg.what = 1001;
                this.activity.timerHandler.sendMessageDelayed(reqMsg,1000);
                break;

            // State 2 gets a dialog here rather than a toast. On state 0, content holds a code:
            // "0" toasts, "-2" through "-5" each open their own dialog, and any other code, "-1"
            // among them, shows nothing.
            case 349:
                if ( this.activity.waitingBox != null ) this.activity.waitingBox.setVisibility(View.GONE);
                this.activity.setThread_flag( false);
                if ( resultCode == 1 ) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }else if ( resultCode == 2 ) {
                    AppUtils.showMessageDialog(this.activity.mContext, "提示", "参数错误！");
                }else if ( resultCode == 0 ) {
                    // A success that carries no content toasts the same receive error as state 2
                    // does in the other cases.
                    if (resultData != null) {
                        if (resultData.equals("0")) {
                            Toast.makeText(this.activity.mContext, "拍卖成功！", Toast.LENGTH_SHORT).show();
                        } else if (resultData.equals("-2")) {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "参数错误！");
                        } else if (resultData.equals("-3")) {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "有效期已过！");
                        } else if (resultData.equals("-4")) {
                            // The current price shown here is read from product when the
                            // result arrives.
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "当前价是" + this.activity.product.getSalePrice() + "枚梦想币！");
                        } else if (resultData.equals("-5")) {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "您的梦想币不足！");
                        }
                    }else{
                        Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Unknown types are ignored and leave the box and the busy flag as they were.
            default:
                break;
        }
    }

    /**
     * Activity whose public fields this handler reads and writes; the final field keeps a strong
     * reference to it for the handler's lifetime.
     */
    final productRemenDetailActivity activity;
}
