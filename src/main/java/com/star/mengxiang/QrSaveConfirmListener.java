/*
 * On confirm, builds the wallet QR url from the member index with argument 6 and passes it to the
 * activity's loadBannerImage.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

import org.selrivo.ApiRequest;

class QrSaveConfirmListener implements DialogInterface.OnClickListener {

final QrCodeLongClickListener owner;


QrSaveConfirmListener(QrCodeLongClickListener owner) {
this.owner = owner;
}
@Override
public void onClick(final DialogInterface dialog, final int whichButton) {


	String qrcodeServerUrl = ApiRequest.buildQianbaoQrUrl(owner.activity.myglobal.memberInfo.getMemberIdx(), 6);
	
	owner.activity.loadBannerImage(qrcodeServerUrl);
}

}
