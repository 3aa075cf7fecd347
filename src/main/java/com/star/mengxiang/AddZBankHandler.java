/*
 * Applies server replies to addZBankActivity, reading type, state and content from the message
 * Bundle (a missing int reads as 0). Each known type first hides the waiting box and clears the
 * thread flag so another request may start; state 1 means a network error, 2 a type-specific
 * failure and 0 success. Type 73 leads to the password-setting screen or to the pay-password
 * dialog, type 75 stores the entered password and calls bindAccount, and type 472 saves the edited
 * account.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class AddZBankHandler extends Handler{
    final addZBankActivity activity;

    AddZBankHandler(addZBankActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");
        
        // When mContext is null the reply is dropped, but the thread flag is still cleared so
        // later requests are not blocked.
        if(activity.mContext == null)
        {
            activity.setThread_flag(false);
            return;
        }
        switch(type){
        case 75:
            if(activity.waitingBox != null)
                activity.waitingBox.setVisibility(View.GONE);   //设置等待框隐藏
            activity.setThread_flag(false);
            
            if(state == 1){
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            }else
            if(state == 2){
                Toast.makeText(activity.mContext, "你输入的密码是不准确的！", Toast.LENGTH_SHORT).show();
            }else
            if(state == 0){
                // The dialog text is copied into myglobal.payPassword before the dialog is
                // dismissed and bindAccount runs.
                activity.myglobal.payPassword = activity.payPasswordDialog.inputView.getText().toString();
                activity.payPasswordDialog.dismiss();
                activity.bindAccount();
            }
            break;

        case 73:  
            if(activity.waitingBox != null)
                activity.waitingBox.setVisibility(View.GONE);   //设置等待框隐藏
            activity.setThread_flag(false);
            
            if(state == 1){
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            }else
            if(state == 2){
                // No pay password yet: the setting screen opens with type 3 and call_type 1, and
                // its result returns to the activity under request code 4.
                Intent intent = new Intent(activity.mContext, SettingPasswordActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("call_type", 1);
                activity.startActivityForResult(intent, 4); 
            }else
            if(state == 0){
                // 已设置支付密码，弹出输入窗口
                activity.payPasswordDialog = new ConfirmInputDialog(activity, R.style.Theme_Transparent, "pay_password", activity, activity);
                activity.payPasswordDialog.show();
            }
            break;
            
        case 472:
            if(activity.waitingBox != null)
                activity.waitingBox.setVisibility(View.GONE);   //设置等待框隐藏
            activity.setThread_flag(false);
            
            if(state == 1){
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            }else
            if(state == 2){
                Toast.makeText(activity.mContext, "修改失败！", Toast.LENGTH_SHORT).show();
            }else
            if(state == 0){
                // A success whose content is "-2" means the account is in use; break leaves the
                // switch without saving or finishing.
                if(content!=null && content.equals("-2")){
                    Toast.makeText(activity.mContext, "现在该支付宝账号使用中，不能修改！", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The trimmed text of accountEdit is stored on the user detail before
                // finishWithRewardOrReturn is called.
                activity.myglobal.userDetail.setZhifubao(activity.accountEdit.getText().toString().trim());
                activity.finishWithRewardOrReturn();
            }
            break;
        }
    }
}
