package com.star.mengxiang;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

import org.selrivo.ApiRequest;

class PageContentClickListener implements DialogInterface.OnClickListener {
	final mxhActivity activity;
	private final EditText textInput;

	PageContentClickListener(mxhActivity activity, EditText	 textInput) {
		this.activity = activity;
		this.textInput = textInput;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The typed text goes into the query string URL-encoded, after the member index and oauth token
		// from the signed-in user.
		activity.openPage(ApiRequest.mxhPageUrl + "PageIndex/3" + "?memberIdx="+ activity.myglobal.memberInfo.getMemberIdx() +"&oauth_token=" + activity.myglobal.memberInfo.getOauthToken() + "&pageContent=" + Uri.encode(textInput.getText().toString()));
	}

}
