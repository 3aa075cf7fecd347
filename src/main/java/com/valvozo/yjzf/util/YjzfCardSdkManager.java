/*
 * Packs payment request fields into a small XML document and hands it to InitActivity, which is
 * started for a result from the caller's Activity. A single shared instance is created lazily.
 * Before launching, startPaySdk writes the app package name and the signature into static fields
 * of Constants, so code reading those values depends on this call having run first.
 */
package com.valvozo.yjzf.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;

import com.valvozo.yjzf.data.Constants;
import com.valvozo.yjzf.ui.InitActivity;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class YjzfCardSdkManager {

	/**
	 * Created lazily by getInstallSdkManager; the lock is taken only while the field is null, and
	 * the second check inside it stops two threads that both saw null from each creating an
	 * instance.
	 */
	private static YjzfCardSdkManager cardSdkManager;
	/**
	 * Public and never set in this class; isUseEmvswipeIng only reports its value.
	 */
	public static boolean isUser = false;

	public static YjzfCardSdkManager getInstallSdkManager() {

		if (cardSdkManager == null) {

			synchronized (YjzfCardSdkManager.class) {

				if (cardSdkManager == null) {

					cardSdkManager = new YjzfCardSdkManager();

				}

			}

		}

		return cardSdkManager;

	}
	
	
	/**
	 * @param phone  手机号码
	 * @param orderId 商户订单号
	 * @param appName  商户app名称
	 * @param money 消费金额
	 * @param sign 签名
	 */
	public void startPaySdk(String phone,String orderId,String appName,String money,String sign,Context context)
	{ 
		
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try
		{
    		// Stored before any XML is built, so it is updated even if a later step fails.
    		Constants.APP_PACKAGE_NAME= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;

			  // There is no startDocument call, so the output has no XML declaration and starts
			  // directly at <yjpos>, with one child element each for phone, orderid, appname,
			  // money, platformId and sign, in that order.
			  serializer.setOutput(writer);
			  serializer.startTag(null, "yjpos");
			  serializer.startTag(null, "phone");
			  serializer.text(phone);
			  serializer.endTag(null, "phone");
			  serializer.startTag(null, "orderid");
			  serializer.text(orderId);
			  serializer.endTag(null, "orderid");
			  serializer.startTag(null, "appname");
			  serializer.text(appName);
			  serializer.endTag(null, "appname");
			  serializer.startTag(null, "money");
			  serializer.text(money);
			  serializer.endTag(null, "money");
			  serializer.startTag(null, "platformId");
			  // platformId is a fixed literal, not a parameter.
			  serializer.text("00001");
			  serializer.endTag(null, "platformId");
			  
			  serializer.startTag(null, "sign");
			  serializer.text(sign);
			  serializer.endTag(null, "sign");

			  serializer.endTag(null, "yjpos");
			  // Pushes any buffered output into writer so that writer.toString() includes the
			  // closing tags.
			  serializer.flush();
			  Constants.SDK_SIGN_KEY=sign;
			  // The cast below needs context to be an Activity; otherwise the ClassCastException
			  // is caught and printed and nothing opens. The XML travels under the extra key
			  // "yjzfdata" with request code 0.
			  Intent intent =  new Intent(context, InitActivity.class);
			  Bundle data = new Bundle();
			  data.putString("yjzfdata", writer.toString());
			  intent.putExtras(data);
			  ((Activity)context).startActivityForResult(intent, 0);


		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	

	public boolean isUseEmvswipeIng(){
		
		return isUser;
	}
	
	

}
