/*
 * Handles replies for the exchange screen. Reply 73 decides between password setup and the payment
 * password prompt, and reply 552 reports the exchange result. For 73, state 2 opens
 * SettingPasswordActivity with request code 4 and success opens a ConfirmInputDialog for
 * "pay_password". For 552, content "0" refreshes the available balance from myglobal.wallet and
 * shows a success dialog, -2, -4 and -100 show message dialogs, and anything else shows a toast. A
 * null mContext only clears the busy flag.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

//Handler to deal with message from API request
class ExchangeHandler extends Handler {
    final exchangeMXDActivity activity;
    ExchangeHandler(exchangeMXDActivity a) {
        activity = a;
    }
    @Override
    public void handleMessage(Message msg) {
        int devType=msg.getData().getInt("type");
        int state=msg.getData().getInt("state");
        String content=msg.getData().getString("content");
        if(activity.mContext==null) {
            activity.setThread_flag(false);
            return;
        }
        switch(devType) {
            case 552: {
                if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);

                activity.setThread_flag(false);

                if(state==1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if(state==2) {
                    Toast.makeText(activity.mContext, "兑换梦想股失败。", Toast.LENGTH_SHORT).show();
                } else if(state==0) {
                    // A success state with null content is reported as a failed exchange.
                    if(content!=null) {
                        if(content.equals("0")) {
                            // The amount comes from myglobal.fourthValue, parsed with
                            // AppUtils.parseDoubleSafe, and the balance comes from
                            // myglobal.wallet; both are read here rather than from the reply
                            // content.
                            double number=AppUtils.parseDoubleSafe(activity.myglobal.fourthValue);
                            activity.availableView.setText(AppUtils.formatDecimalStr(activity.myglobal.wallet.getMxg(), 3));

                            //Tell the user the exchange succeeded
                            AppUtils.showConfirmDialog(activity.mContext,
                                    "提示", "恭喜您成功的将"+AppUtils.formatDecimalStr(number, 8)+"MXG 兑换成了"
                                    +AppUtils.formatDecimalStr(number, 8)+"MXD。 ",
                                    "确认", new ResultFinishClickListener(this));
                        } else if(content.equals("-2")) {
                            AppUtils.showMessageDialog(activity.mContext,
                                    "提示", "兑换失败！（梦想股不够）");
                        } else if(content.equals("-4")) {
                            AppUtils.showMessageDialog(activity.mContext,
                                    "提示", "兑换失败！（支付密码不对）");
                        } else if(content.equals("-100")) {
                            // For "-100" the server's own message is read from
                            // myglobal.fifthValue.
                            AppUtils.showMessageDialog(activity.mContext,
                                    "提示", activity.myglobal.fifthValue);
                        } else {
                            Toast.makeText(activity.mContext, "兑换梦想股失败！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity.mContext, "兑换梦想股失败！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 73: {
                if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);

                activity.setThread_flag(false);

                if(state==1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if(state==2) {
                    //Intent to set up the pay password
                    Intent intent = new Intent(activity.mContext, SettingPasswordActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("call_type", 1);
                    // Request code 4 identifies this launch in the activity's result callback.
                    activity.startActivityForResult(intent, 4);
                } else if(state==0) {
                    // The dialog is kept in activity.passwordDialog so the activity holds a handle
                    // to it, and the activity itself fills both of the last two constructor
                    // arguments.
                    activity.passwordDialog=new ConfirmInputDialog(activity.mContext, R.style.Theme_Transparent, "pay_password", activity, activity);
                    activity.passwordDialog.show();
                }
                break;
            }
            default: break;
        }
    }
}
