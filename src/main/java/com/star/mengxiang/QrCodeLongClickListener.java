/*
 * On a long press, asks whether to save the wallet QR code. Confirm starts the load-and-save path
 * through QrSaveConfirmListener, and cancel goes to QrSaveCancelListener.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.AppUtils;

class QrCodeLongClickListener implements View.OnLongClickListener {
      
      final zhuanruActivity activity;
      
      QrCodeLongClickListener(zhuanruActivity activity) {
		this.activity = activity;
	}

@Override
       public boolean onLongClick(View v) {


	   	   AppUtils.showTwoButtonDialog( activity.mContext, "提示", "你要保存钱包二维码到手机吗？", "确认", "取消", new QrSaveConfirmListener(this), new QrSaveCancelListener(this));
           // Returning false leaves the long click unconsumed.
           return false;
       }
   }
