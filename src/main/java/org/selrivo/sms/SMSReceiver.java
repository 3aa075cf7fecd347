package org.selrivo.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.star.mengxiang.smsActionActivity;

import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.security.EncryptedPrefs;

public class SMSReceiver extends BroadcastReceiver {
	private String smsCode;
	MyGlobal app = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		app = (MyGlobal) context.getApplicationContext();
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			
            Bundle bundle = intent.getExtras();        //获得内置变量pdus里面包含许多pud类型的短信
            SmsMessage[] message = null;         //多条短信存储到message字符数组
            String info = "";
            if (bundle != null) {
                Object[] pdusObj = (Object[]) bundle.get("pdus");
                message = new SmsMessage[pdusObj.length];
                for (int i=0;i<message.length;i++) {
                    message[i] = SmsMessage.createFromPdu((byte[])pdusObj[i]);
                    info += (message[i] != null ? (message[i].getMessageBody() != null ? message[i].getMessageBody().toString() : "") : "");
                }
                
                if (info.startsWith("您的梦想汇新密码是")) {
                	int index = info.indexOf("。", "您的梦想汇新密码是".length());
                	smsCode = info.substring("您的梦想汇新密码是".length() , index);
                	savePassword(context);
                	
                	if (!AppUtils.isLoggedIn()) {
                		Intent loginIntent = new Intent(context, smsActionActivity.class);
                		loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                		context.startActivity(loginIntent);
                		return;
                	}
                }
               
                if (info.startsWith("您的验证码是：")) {
                    int index = info.indexOf("。", "您的验证码是：".length());
                    smsCode = info.substring("您的验证码是：".length() , index);
                    
                    boolean zhuanchuCode = AppUtils.getBooleanPref(context, "zhuanchu_code");
                    boolean bindPhone = AppUtils.getBooleanPref(context, "bind_phone");
                    AppUtils.putPrefString(context, "code", smsCode);
                    
                    if (zhuanchuCode) {
                    	Intent zhuanchu = new Intent("com.star.mengxiang.action.GetTransferOutCode");
                    	context.sendBroadcast(zhuanchu);
                    	return;
                    }
                    
                    if (bindPhone) {
                    	Intent bind_phone = new Intent("com.star.mengxiang.action.GetBindPhoneCode");
                    	context.sendBroadcast(bind_phone);
                    	return;
                    }
                }
            }
		}
	}

	// 保存短信中的新密码
	protected void savePassword(Context context) {
		EncryptedPrefs encryptedPrefs = new EncryptedPrefs(context, "mxhPreferences", AppUtils.getPrefsKey(), true);
		
		if (encryptedPrefs != null)
			encryptedPrefs.putString("sms_password", smsCode );
	}

}
