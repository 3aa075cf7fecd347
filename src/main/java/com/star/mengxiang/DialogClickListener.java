/*
 * Dialog button listener that keeps a reference to a PageWebViewClient; its click callback
 * performs no action of its own.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

import com.star.mengxiang.mxhActivity.PageWebViewClient;

class DialogClickListener implements DialogInterface.OnClickListener{
	final PageWebViewClient client;
	
	DialogClickListener(PageWebViewClient pagewebviewclient){
		client = pagewebviewclient;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i){		 
		
		
	}
}
