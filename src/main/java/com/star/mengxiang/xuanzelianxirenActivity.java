/*
 * Lets the user pick phone contacts and invite them by SMS. onCreate starts a ContactLoader thread
 * that reads each phone contact's number and name into phoneContacts while holding that list's
 * lock. It then posts message 200 to a ContactSelectHandler. The send button reads each contacts
 * entry's usePinyin flag as its selected mark and opens the SMS app for the marked numbers. When a
 * result with request code 21 comes back, the numbers are sent as request 49. onDestroy sets
 * destroyed and clears both lists under the same lock, so the loader stops early and posts
 * nothing.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.items.NamePinyin;
import org.selrivo.sort.ContactAdapter;
import org.selrivo.sort.IndexableListView;

public class xuanzelianxirenActivity extends MyBaseActivity implements View.OnClickListener {

	IndexableListView m_ListView;
	int position;
	Button sendButton;

	ContactAdapter adapter = null;
	/**
	 * contacts is the list the buttons act on, while phoneContacts is what the loader fills; both
	 * are cleared together under the phoneContacts lock.
	 */
	public ArrayList<NamePinyin> contacts = new ArrayList<NamePinyin>();
	public ArrayList<NamePinyin> phoneContacts = new ArrayList<NamePinyin>();

	/**
	 * Flips on each tap of the select-all button and is copied into every contact's usePinyin
	 * flag.
	 */
	boolean allSelected = false;
	/**
	 * Shown in the send button label; for example, select-all over 12 contacts shows "发送(12)".
	 */
	int selectedCount = 0;
	/**
	 * Holds the underscore-joined numbers from the last send tap until onActivityResult uses them.
	 */
	String smsPhoneNumbers = "";

	// Set in onDestroy so the loader thread stops filling the lists and posts nothing
	volatile boolean destroyed = false;

	
	// Receives contact loading and API results
	public Handler handler = new  ContactSelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);           
        this.setContentView(R.layout.xuanzelianxiren_activity);
		
        // onBack 
        RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.btnBack);
		rl.setOnClickListener(this);
		TextView tv = (TextView) this.findViewById(R.id.tvTitle);
		tv.setText("选择联系人");

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		m_ListView = (IndexableListView) findViewById(R.id.lvList);
		m_ListView.setFastScrollEnabled(true);
		// list item click event handler
		m_ListView.setOnItemClickListener(new ContactSelectClickListener(this));
		
		// Get params
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
				
	    // The overlay is shown before the loader thread starts, so it covers the list while
	    // contacts load.
	    if ( waitingBox != null ) waitingBox.setVisibility(View.VISIBLE);				
		// Loading runs off the UI thread; its result reaches the activity only through handler
		// message 200.
		ContactLoader cl = new ContactLoader();
		cl.start();

		Button bt = (Button) this.findViewById(R.id.btnAll);
		bt.setOnClickListener(this);
		
		sendButton = (Button) this.findViewById(R.id.btnMessage);
		sendButton.setOnClickListener(this);
		sendButton.setText("发送(" + Integer.toString(selectedCount) + ")");

	}

	//////////////////////////////////////////////////////////////
	// Event Handler
	//////////////////////////////////////////////////////////////	
    // Implementing onClick(View) method
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btnBack:
        	finish();
        	break;
        case R.id.btnAll :
    		if ( adapter != null) {
    			// Tapping again after select-all clears every mark and resets the count to 0.
    			if ( allSelected == true ) {
    				allSelected = false;
    				selectedCount = 0;
    			} else {
    				allSelected = true;
    				selectedCount = contacts.size();
    			};
    			sendButton.setText("发送(" + Integer.toString(selectedCount) + ")");
    			
    			// Every contact gets the same flag, so any marks made one by one before are
    			// overwritten.
    			for(int i = 0;i<contacts.size();i++) {
    				contacts.get(i).usePinyin = allSelected;
    			}		
    			adapter.notifyDataSetChanged();
    		}
    		break;
        case R.id.btnMessage :
        {
        String smsName = "";
        smsPhoneNumbers = "";
        // For each marked contact, rawName is appended twice: joined by "; " for the smsto
        // address, and joined by "_" for the later API request. For example, marks on 111 and 222
        // give "111; 222" and "111_222".
        for(int i=0;i<contacts.size();i++) {

        	if ( contacts.get(i).usePinyin == true ) {
        		if ( smsName.equals("")) {
        			smsName += contacts.get(i).rawName;
        		} else {
        			smsName += "; " + contacts.get(i).rawName;
        		}
        		
        		if ( smsPhoneNumbers.equals("")) {
        			smsPhoneNumbers += contacts.get(i).rawName;
        		} else {
        			smsPhoneNumbers += "_" + contacts.get(i).rawName;
        		}        		
        	}        	
        }

        // With no marked contact, smsPhoneNumbers stays empty, so onActivityResult sends nothing.
        if ( smsName.equals("") ) { 
        	Toast.makeText(this,"没有选择的！", Toast.LENGTH_SHORT).show();
        	break;
        }
        
        // On failure smsPhoneNumbers stays filled, but it is only used if a result with code 21
        // arrives.
        if ( sendSms(smsName, "") == false ) {
        	Toast.makeText(this,"发送不了！", Toast.LENGTH_SHORT).show();
        	break;
        }        
        }
        default:
        	break;        	
        }
    }
    
	/**
	 * Opens an SMS app addressed to phone with the given body; returns false only if starting the
	 * activity throws, for example when no app handles smsto.
	 */
	private boolean sendSms(String phone,String smsBody )
	{
		boolean support = false;
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setData(Uri.parse("smsto:" + phone));
		smsIntent.putExtra("sms_body", smsBody);
		try {
			startActivityForResult(smsIntent,21);
			support = true;
		} catch (Exception e) {
		};
		
		return support;
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){	
		case 21:
			// Runs whatever the resultCode, but only after a send tap built a number list; for
			// example "12 34_56" is sent as "1234_56".
			if ( smsPhoneNumbers.length() > 0 ) {
				// Spaces are removed before the list is set as myglobal.firstParam for request 49.
				myglobal.firstParam = smsPhoneNumbers.replace(" ", "");
				// Send request the Api service
				ApiRequest request = new ApiRequest();
				request.request(this, 49, null, handler);
			}
			break;
        default:
            break;
		}		
		super.onActivityResult(requestCode, resultCode, data);	
	}
	
	@Override
	protected void onDestroy() {
		
		destroyed = true;
		// Taking the loader's lock keeps this clear from interleaving with its fill loop; a loader
		// that enters afterwards sees destroyed and stops after its first row.
		synchronized (phoneContacts) {
			phoneContacts.clear();
			contacts.clear();
		}
		// Drops pending handler messages, such as a type 200 posted just before destroyed was set.
		handler.removeCallbacksAndMessages(null);
		if ( adapter != null ) adapter.notifyDataSetChanged();
		super.onDestroy();
	}  
	 
	
	////////////////////////////////////////////////////////////////////////////
	// Contact loader
	////////////////////////////////////////////////////////////////////////////	
	class ContactLoader extends Thread {
		
		public void loadContacts() {
			Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			String DISPLAY_NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
			String PHONE_NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;

			String[] projection = { PHONE_NUMBER,DISPLAY_NAME };

			// Rows come sorted by display name in the device locale; column 0 is the number and
			// column 1 the name, matching the projection order.
			Cursor people = managedQuery(CONTENT_URI, projection, null, null,
					DISPLAY_NAME +" COLLATE LOCALIZED ASC");

			// The whole clear-and-fill runs under the phoneContacts lock, which onDestroy and run
			// also take.
			synchronized (phoneContacts) {
			contacts.clear();
			phoneContacts.clear();
			// An empty cursor leaves both lists empty; otherwise the loop also ends early once
			// destroyed is set.
			if (people.moveToFirst()) {
				do {
					NamePinyin con = new NamePinyin();
					con.setName(people.getString(1));
					// rawName holds the phone number, not a name; the send button builds both
					// recipient strings from it.
					con.rawName = people.getString(0);
					phoneContacts.add(con);

				} while (!destroyed && people.moveToNext());
			}
			}
		}
		
		@Override
		public void run()
		{
			loadContacts();
			//Send a message handler
			synchronized (phoneContacts) {
				// Skipped once onDestroy has set destroyed; a message posted just before that is
				// removed by onDestroy's removeCallbacksAndMessages.
				if ( !destroyed ) sendHandlerMessage(200);
			}
		}
	}

	// Posts a message of the given type to the handler
    private void sendHandlerMessage(int msgType) {
        
        // The message is obtained from this handler, so sendMessage delivers it to the same
        // handler; only the type key goes into its bundle.
        Message msg = handler.obtainMessage();
      
        Bundle b = new Bundle();
        b.putInt("type", msgType);
        msg.setData(b);
        handler.sendMessage(msg);
    }
}
