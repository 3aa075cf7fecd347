/*
 * Lists the phone's contacts so the user can add or invite them; the "call_type" extra picks the
 * mode. Type 0 builds its message from myglobal values plus the member's index, and type 1 takes
 * its message from the "sms_content" extra. Contacts come from the shared
 * myglobal.phoneContactList. When that list is empty, a GetPhoneInformation broadcast is sent, and
 * MyBroadcastReceiver handles the Finished or Failed reply. filterContacts refills the list shown
 * by the adapter from the search text. sendSms splits a message into parts and registers
 * smsSentReceiver for their send results.
 */
package com.star.mengxiang;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.selrivo.ListItemAdapter2;
import org.selrivo.items.PhoneContact;

public class AddFriendTXLActivity extends MyBaseActivity implements
		View.OnClickListener {
	ListView listView;
	EditText searchEdit;
	RelativeLayout progressLayout;
	PullToRefreshListView pullListView;
	MyBroadcastReceiver phoneInfoReceiver;
	public ListItemAdapter2 adapter = null;
	/**
	 * 0 means add and 1 means invite; any other value leaves the title unset, adapter null and
	 * smsContent empty.
	 */
	int callType = 0;

	/**
	 * Backs the adapter; filterContacts clears and refills this same object, so the adapter never
	 * needs a new list.
	 */
	ArrayList contacts = new ArrayList();
	/**
	 * Maps each shown row to its position in myglobal.phoneContactList; if only the sixth contact
	 * matches, row 0 maps to 5.
	 */
	ArrayList<Integer> matchedIndexes = new ArrayList<Integer>();

	String smsContent = "";
	String extraText = "";
	int count = 0;
	String keyword = "";
	int position = 0;

	public Handler handler = new AddFriendHandler2(this);

	BroadcastReceiver smsSentReceiver = new AddFriendSmsResultReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pull_to_list_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Intent intent = getIntent();
		callType = intent.getIntExtra("call_type", 0);
		if (callType == 0) {
			smsContent = myglobal.firstValue;
			extraText = myglobal.secondValue;
			// The member's index ends the invite line, so each member sends a different message.
			smsContent += "\n猛戳进入先注册后下载：http://invite.example/"
					+ myglobal.memberInfo.getMemberIdx();
		} else if (callType == 1) {
			// Stays null if the launcher did not supply the extra.
			smsContent = intent.getStringExtra("sms_content");
        }

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.star.mengxiang.action.GetPhoneInfoFinished");
		filter.addAction("com.star.mengxiang.action.GetPhoneInfoFailed");
		phoneInfoReceiver = new MyBroadcastReceiver();
		registerReceiver(phoneInfoReceiver, filter);

		LinearLayout listLayout = (LinearLayout) findViewById(R.id.listLayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Pushes the list down by 100 dp, converted for the screen density, to leave room above it
		// for the header and the search box.
		params.setMargins(0, dpToPx(100), 0, 0);
		listLayout.setLayoutParams(params);

		RelativeLayout btnBack = (RelativeLayout) this
				.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		searchEdit = (EditText) findViewById(R.id.etSearch);
		searchEdit.setVisibility(View.VISIBLE);

		pullListView = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();
		pullListView.setScrollingWhileRefreshingEnabled(true);

		progressLayout = (RelativeLayout) findViewById(R.id.progLayout);
		waitingBox = (RelativeLayout) this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		if (callType == 0) {
			tvTitle.setText("添加手机联系人");
		} else if (callType == 1) {
			tvTitle.setText("邀请手机联系人");
		}

		pullListView
				.setOnRefreshListener(new AddFriendRefreshListener(this));

		searchEdit.addTextChangedListener(new AddFriendTextWatcher(this));

		// Ask for the phone contacts unless they are already loading
		if (myglobal.phoneContactList.size() == 0) {
            if (!myglobal.phoneInfoLoading) {
                // Set only when this screen starts the fetch; both receiver branches clear it.
                setThread_flag(true);

                Intent getPhoneInfo = new Intent(
                        "com.star.mengxiang.action.GetPhoneInformation");
                mContext.sendBroadcast(getPhoneInfo);
            }
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			progressLayout.setVisibility(View.GONE);
			// With cached contacts, the list is filled before the adapter exists; notify is
			// skipped because adapter is still null, and the adapter built below starts with the
			// full list.
			filterContacts("");
		}
		if (callType == 0) {
			adapter = new ListItemAdapter2(this, "searchTongxun", contacts);
		} else if (callType == 1) {
			adapter = new ListItemAdapter2(this, "searchTongxunYaoqing",
					contacts);
		}
		listView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		}

	}

	/**
	 * An empty keyword keeps every contact. Otherwise a contact stays when its name, index, phone
	 * number or memo contains the keyword, with matching case; for example "138" keeps any number
	 * containing 138. An empty non-String CharSequence fails the equals test, but it still keeps
	 * every contact, because any string contains "".
	 */
	public void filterContacts(CharSequence keyword) {
		matchedIndexes.clear();
		contacts.clear();

		for (int i = 0; i < myglobal.phoneContactList.size(); i++) {
			if (keyword.equals("")
					|| myglobal.phoneContactList.get(i).getMemberName()
							.contains(keyword)
					|| myglobal.phoneContactList.get(i).getMemberIdx()
							.contains(keyword)
					|| myglobal.phoneContactList.get(i).getPhoneNumber()
							.contains(keyword)
					|| myglobal.phoneContactList.get(i).getMemo().contains(
							keyword)) {
				matchedIndexes.add(i);
				contacts.add(myglobal.phoneContactList.get(i));
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(phoneInfoReceiver);
		// smsSentReceiver is registered only once sendSms has run, so unregistering it can throw;
		// that exception is swallowed here.
		try {
			unregisterReceiver(smsSentReceiver);
		} catch (IllegalArgumentException e) {
			// Not registered when no SMS was sent.
		}

		super.onDestroy();
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction() != null && mContext != null) {

				// The views are looked up again on each broadcast before they are used.
				pullListView = (PullToRefreshListView) findViewById(R.id.lvList);
				listView = pullListView.getRefreshableView();
				progressLayout = (RelativeLayout) findViewById(R.id.progLayout);

				if (intent.getAction().equals(
						"com.star.mengxiang.action.GetPhoneInfoFinished")) {

					// Both outcomes clear the busy flag and end any pull-to-refresh spinner, so
					// the screen never stays stuck loading.
					setThread_flag(false);
					pullListView.onRefreshComplete();
					// Refilters with the current search text, so newly loaded contacts respect
					// what the user has already typed.
					filterContacts(searchEdit.getText().toString());
					progressLayout.setVisibility(View.GONE);
				} else if (intent.getAction().equals(
						"com.star.mengxiang.action.GetPhoneInfoFailed")) {

					setThread_flag(false);
					pullListView.onRefreshComplete();
					progressLayout.setVisibility(View.GONE);

					// A failed load is reported to the user as an empty contact book.
					Toast.makeText(mContext, "你的通讯录是空的！",
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
	 * 0.5 = 5 pixels, not 4.
	 */
	int dpToPx(float dp) {
		float density = getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	final void sendSms(String toNumber, String sms_content2) {

		String SENT = "SMS_SENT";
		// One PendingIntent is reused for every part, so smsSentReceiver gets one result broadcast
		// per part sent.
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(
				SENT), 0);

		// Registered on each send; released in onDestroy or when the send fails.
		registerReceiver(smsSentReceiver, new IntentFilter(SENT));

		SmsManager sms = SmsManager.getDefault();

		// divideMessage splits the text into parts that each fit one SMS, and sendList is built to
		// the same length, one entry per part.
		ArrayList<String> msgList = sms.divideMessage(sms_content2);
		ArrayList<PendingIntent> sendList = new ArrayList<PendingIntent>();
		for (int i = 0; i < msgList.size(); i++)
			sendList.add(sentPI);

		// A send failure tells the user and releases the result receiver.
		try {
			sms.sendMultipartTextMessage(toNumber, null, msgList, sendList,
					null);
		} catch (Exception e) {
			// Registration is undone before returning, so a failed send leaves no receiver behind
			// from this call.
			unregisterReceiver(smsSentReceiver);
			Toast.makeText(this, "短信发送失败", Toast.LENGTH_SHORT).show();
			return;
		}
	}

}
