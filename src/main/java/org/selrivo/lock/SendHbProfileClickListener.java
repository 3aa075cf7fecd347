package org.selrivo.lock;

import android.content.DialogInterface;

import org.selrivo.ApiRequest;

/**
 * Confirm action of the incomplete-profile dialog; sends request 78 and routes its reply to the
 * activity's handler.
 */
class SendHbProfileClickListener implements DialogInterface.OnClickListener {

	final SendHbHandler owner;

	SendHbProfileClickListener(SendHbHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ApiRequest().request(owner.owner.mContext,
				78, null, owner.owner.handler);
	}
}
