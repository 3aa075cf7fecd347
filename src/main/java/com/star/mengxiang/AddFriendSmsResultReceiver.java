/*
 * Handles the sent-SMS broadcast for AddFriendTXLActivity. On RESULT_OK it marks the contact at
 * the activity's current position with phone status 3, both in the adapter's list and in the
 * matching entry of the global phoneContactList. It then refreshes the list, stores the keyword
 * with spaces removed in the global firstParam and issues API request 49 through the activity's
 * handler. Error codes only show a toast. After any result the activity's smsSentReceiver is
 * unregistered.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.items.PhoneContact;

class AddFriendSmsResultReceiver extends BroadcastReceiver
{
	final AddFriendTXLActivity activity;

	AddFriendSmsResultReceiver(AddFriendTXLActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The result code is the status the SMS manager set for the sent message; codes not listed
		// here fall through without a toast.
		switch (getResultCode())
		{

		case Activity.RESULT_OK:
			// The bounds check only guards the status update; the request and the success toast
			// below still run when position is past the end.
			if (activity.position < activity.contacts.size())
			{
				// 手动更新
				PhoneContact contact = (PhoneContact) activity.contacts.get(activity.position);
				contact.setPhoneStatus(3);

				// matchedIndexes maps a position in the shown list to an index in the global list,
				// e.g. position 2 with matchedIndexes[2] = 7 updates global entry 7.
				activity.myglobal.phoneContactList.get(activity.matchedIndexes.get(activity.position)).setPhoneStatus(3);

				activity.adapter.notifyDataSetChanged();
			}
			activity.keyword.trim();
			// Every space is removed, not only leading and trailing ones, e.g. "138 0000" becomes
			// "1380000", and the value is stored before request 49 is issued.
			activity.myglobal.firstParam = activity.keyword.replace(" ", "");
			new ApiRequest().request(activity.mContext, 49, null, activity.handler);

			Toast.makeText(activity.getBaseContext(), "发送成功！", Toast.LENGTH_SHORT).show();
			break;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			Toast.makeText(activity.getBaseContext(), "发送失败！", Toast.LENGTH_SHORT).show();
			break;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			Toast.makeText(activity.getBaseContext(), "发送不了！", Toast.LENGTH_SHORT).show();
			break;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			Toast.makeText(activity.getBaseContext(), "发送不了！", Toast.LENGTH_SHORT).show();
			break;
		case SmsManager.RESULT_ERROR_NO_SERVICE:
			Toast.makeText(activity.getBaseContext(), "发送不了！", Toast.LENGTH_SHORT).show();
			break;
		}
		// This runs for every result code, including ones not matched above, so a later send needs
		// the receiver registered again.
		activity.unregisterReceiver(activity.smsSentReceiver);
	}
}
