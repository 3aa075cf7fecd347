/*
 * Shows the invite records held in myglobal.inviteContactList and edits them in place. The option
 * button toggles edit mode, select-all toggles every entry's checked flag, and delete sends
 * request 118 with the checked numbers to handler, an InviteLogHandler. Item clicks, scrolling and
 * touches go to separate listener classes, while selectItemAtPoint marks a single touched row
 * using downX and downY. A background thread reads the device contacts into contactNames and then
 * posts message type 200 to the same handler.
 */
package com.star.mengxiang;

import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.ListItemAdapter2;
import org.selrivo.items.InviteContact;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists invite records from myglobal.inviteContactList, supports multi-select delete in edit mode, and
 * loads contact names in the background.
 */
public class InviteLogActivity extends MyBaseActivity implements View.OnClickListener {
	ListView listView=null;
	ListItemAdapter2 adapter=null;
	int firstIndex=0, secondIndex=1, thirdIndex=0;
	
	/**
	 * Toggled by the option button; refreshItems copies it into adapter.editMode and sets the
	 * option label from it.
	 */
	boolean editMode=false;
	TextView optionView=null;
	
	/**
	 * Maps a phone number to its contact display name and is filled by ContactLoaderThread off the
	 * UI thread. When two contacts share a number, the one later in name order wins, and lookups
	 * hit only on an exact string match.
	 */
	HashMap<String, String> contactNames=new HashMap<String, String>();
	/**
	 * Positions of the entries checked at the last delete tap. The list is cleared and rebuilt
	 * each time and left filled after the request is sent.
	 */
	ArrayList<Integer> selectedIndexes=new ArrayList<Integer>();
	
	LinearLayout completeLayout=null;
	Button deleteButton=null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invit_log_activity);

		RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		TextView tvTitle       = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("邀请详情");
		
		// 等待标记
		waitingBox         = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		listView = (ListView)findViewById(R.id.lvList);
		listView.setOnItemClickListener(new InviteLogItemClickListener(this));
		listView.setOnScrollListener(new InviteLogScrollListener(this));
		listView.setOnTouchListener(new InviteLogTouchListener(this));
		
		RelativeLayout btnOption=(RelativeLayout)findViewById(R.id.loOption);
		btnOption.setOnClickListener(this);
		
		optionView=(TextView)findViewById(R.id.btnOption);
		optionView.setBackgroundResource(R.drawable.btn_main);
		optionView.setVisibility(View.VISIBLE);
		
		completeLayout=(LinearLayout)findViewById(R.id.loComplete);
		
		Button btnAll=(Button)findViewById(R.id.btnAll);
		btnAll.setOnClickListener(this);
		
		deleteButton=(Button)findViewById(R.id.btnDel);
		deleteButton.setOnClickListener(this);
		
		editMode=false;
		// refreshItems runs first; contact names arrive later, when the loader thread posts
		// message type 200 to handler.
		refreshItems();
		(new ContactLoaderThread()).start();
    };
    
	/**
	 * 添加事件动作.
	 */
    @Override
	public void onClick(View source) {
		int i=0;
    	switch (source.getId()) {
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.loOption:
			editMode=(editMode)?false:true;
			refreshItems();
			break;
			
		// Select-all acts as a toggle: if every entry is checked they are all unchecked, otherwise
		// all are checked. Example: 2 of 3 checked gives 3 checked and the label 消除（3）. An empty
		// list counts 0 of 0 as all checked and shows 消除（0）.
		case R.id.btnAll:
			int count=0;
			for (i=0;i<myglobal.inviteContactList.size();i++) {
				if (myglobal.inviteContactList.get(i).isChecked()) ++count;
			}
			if (count==myglobal.inviteContactList.size()) {
				for (i=0;i<myglobal.inviteContactList.size();i++) {
					myglobal.inviteContactList.get(i).setChecked(false);
				}
				count=0;
			}
			else {
				for (i=0;i<myglobal.inviteContactList.size();i++) {
					myglobal.inviteContactList.get(i).setChecked(true);
				}
				count=myglobal.inviteContactList.size();
			}
			adapter.notifyDataSetChanged();
			deleteButton.setText("消除（"+count+"）");
			break;
			
		case R.id.btnDel:
			selectedIndexes.clear();
			// Checked numbers are comma-joined in list order: entries 0 and 2 with numbers A and C
			// give "A,C" and selectedIndexes [0, 2]. With nothing checked, no request is sent and
			// the overlay stays hidden.
			String phoneNumbers="";
			for (i=0;i<myglobal.inviteContactList.size();i++) {
				if (myglobal.inviteContactList.get(i).isChecked()) {
					selectedIndexes.add(i);
					if (phoneNumbers.equals("")) {
						phoneNumbers=myglobal.inviteContactList.get(i).getPhoneNumber();
					}
					else {
						phoneNumbers+=","+myglobal.inviteContactList.get(i).getPhoneNumber();
					}
				}
			}
			if (!phoneNumbers.equals("")) {
				RequestParams requestParams=new RequestParams();
				requestParams.put("phoneNumber", phoneNumbers);
				myglobal.deleteIndex=-1;
				(new ApiRequest()).request(this, 118, requestParams, handler);
		    	if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		}
    }
	
	/**
	 * Entering edit mode unchecks every entry, shows the bottom bar and resets the delete label to
	 * 0. Leaving edit mode clears each entry's selected flag and hides the bar. While adapter is
	 * null, only the option label changes.
	 */
	void refreshItems() {
		if (editMode) {
			optionView.setText("完成");
		}
		else {
			optionView.setText("编辑");
		}
		if (adapter!=null) {
			adapter.editMode=editMode;
			if (editMode) {
				for (int i=0;i<myglobal.inviteContactList.size();i++) {
					myglobal.inviteContactList.get(i).setChecked(false);
				}
				completeLayout.setVisibility(View.VISIBLE);
				deleteButton.setText("消除(0)");
			}
			else {
				for (int i=0;i<myglobal.inviteContactList.size();i++) {
					myglobal.inviteContactList.get(i).setSelected(false);
				}
				completeLayout.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Packs type under the "type" key and sends it to handler, which lets the loader thread hand
	 * its result back to the handler's thread.
	 */
	private void sendTypeMessage(int type) {
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("type", type);
		msg.setData(data);
		handler.sendMessage(msg);
	}
	
	/**
	 * 添加事件处理.
	 */
	public Handler handler = new InviteLogHandler(this);
	
	/**
	 * NaN until a touch is recorded; casting NaN to int gives 0 in Java, so a hit test before then
	 * checks the point (0, 0).
	 */
	float downX=Float.NaN, downY=Float.NaN;
	
    /**
     * Hit-tests the visible rows against the recorded down point: first visible position 5 and a
     * hit on the third child give cnt 7. That entry becomes selected and marked deleted unless it
     * is already selected, and every other entry loses selected. A point on no row changes
     * nothing.
     */
    public void selectItemAtPoint(Direction direction) {
    	Rect rect=new Rect();
    	int cnt=-1, max=listView.getChildCount();
    	int x=(int)downX, y=(int)downY;
		View item=null;
		for (int i=0;i<max;i++) {
			item=listView.getChildAt(i);
			item.getHitRect(rect);
			if (rect.contains(x, y)) {
				cnt=listView.getFirstVisiblePosition()+i;
				break;
			}
			item=null;
		}
		if (item!=null) {
	    	// cnt is the list position of the touched visible row, offset by the first visible
	    	// position.
	    	for (int i=0;i<myglobal.inviteContactList.size();i++) {
				if (i==cnt) {
					if (!myglobal.inviteContactList.get(i).isSelected()) {
						myglobal.inviteContactList.get(i).setSelected(true);
						myglobal.inviteContactList.get(i).setDeleted(true);
					}
				}
				else {
					myglobal.inviteContactList.get(i).setSelected(false);
				}
	    	}
			adapter.notifyDataSetChanged();
		}
    }
    
	/**
	 * Runs once per onCreate: it fills contactNames from the phone contacts, then posts type 200
	 * so handler can use them.
	 */
	class ContactLoaderThread extends Thread {
		@Override
		public void run() {
			loadContacts();
			sendTypeMessage(200);
		}
		
		public void loadContacts() {
			Uri uri=ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			String[] projection={ContactsContract.CommonDataKinds.Phone.NUMBER,
							     ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
			String sort="display_name COLLATE LOCALIZED ASC";
			Cursor cursor=managedQuery(uri, projection, null, null, sort);
			contactNames.clear();
			if (cursor.moveToFirst()) {
				while (true) {
					String num=cursor.getString(0);
					String sb=cursor.getString(1);
					// Rows with a null or empty number or name are skipped.
					if (sb!=null && sb.length()>0 && num!=null && num.length()>0) {
						contactNames.put(num, sb);
					}
					if (!cursor.moveToNext()) break;
				}
			}
		}
	}
}
