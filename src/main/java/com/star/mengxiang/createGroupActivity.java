/*
 * Lets the user pick contacts and starts a group chat with them. onCreate wires a searchable
 * contact list, a horizontal strip of selected member ids, and a waiting overlay. It then issues
 * request 453 with requestHandler as the reply target. Helper classes receive this activity and
 * work on its shared lists: selection, removal, paging, search and column resizing. filterContacts
 * rebuilds the visible list from allContacts. The confirm button checks the selection count and
 * the thread flag, then sends request 454 with the ids joined by commas.
 */
package com.star.mengxiang;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter;
import org.selrivo.items.MemberBadge;
import org.selrivo.listview.HorizontalItemAdapter;
import org.selrivo.listview.HorizontalListView;

public class createGroupActivity extends MyBaseActivity implements View.OnClickListener {	
	ListView contactList;
	HorizontalListView  memberListView;
	HorizontalItemAdapter memberAdapter;
	public ListItemAdapter  contactAdapter = null;
	EditText searchBox;
	TextView optionButton;
	
	/**
	 * Backing list of contactAdapter; it is cleared and refilled in place so the adapter keeps the
	 * same reference.
	 */
	ArrayList<MemberBadge> filteredContacts = new ArrayList<MemberBadge>();
	/**
	 * Unfiltered source that filterContacts reads; nothing in this class fills it.
	 */
	ArrayList<MemberBadge> allContacts = new ArrayList<MemberBadge>();	
	/**
	 * Parallel to filteredContacts: entry k is the index in allContacts of filteredContacts' entry
	 * k.
	 */
	ArrayList<Integer> matchIndexes = new ArrayList<Integer>();
	/**
	 * Shared with memberAdapter; its size drives the confirm label and the strip width.
	 */
	public ArrayList<String> selectedMembers = new ArrayList<String>();
	int pageNumber = 1;
	int maxCount = 0;
	String searchKeyword = "";	
	
	/**
	 * Created during field initialisation on the thread that builds the activity, so it uses that
	 * thread's looper.
	 */
	public Handler requestHandler = new GroupCreateHandler(this);
		
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.create_group_activity);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                
        //title bar
        ((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        searchBox = (EditText) findViewById(R.id.etSearch);
        searchBox.setVisibility(View.VISIBLE);
        contactList = (ListView) findViewById(R.id.lvList);
        
        // Defaults to 0, and then any non-empty selection fails the size limit in onClick.
        maxCount = getIntent().getIntExtra("maxCount", 0);
        tvTitle.setText("发起群聊");
        
        //contact list
        contactAdapter = new ListItemAdapter(this, "create_group", filteredContacts);
        contactList.setAdapter(contactAdapter);
        contactList.setOnItemClickListener(new MemberSelectListener(this));
        contactList.setOnScrollListener(new GroupListScrollListener(this));
        
        //selected contacts
        memberListView = (HorizontalListView) findViewById(R.id.lvMember);
        memberAdapter = new HorizontalItemAdapter(mContext, "group_member", selectedMembers);
        memberListView.setAdapter(memberAdapter);
        memberListView.setOnItemClickListener(new SelectedItemRemoveListener(this));
        
        //search box
        searchBox.addTextChangedListener(new SearchTextWatcher2(this));
        
        //waiting box
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		// With the flag set before request 453, onClick cannot send request 454 until the flag is
		// cleared.
		setThread_flag(true);
		
		// Both values are set on the global object before the request, which passes null params.
		myglobal.firstParam = "0";
		myglobal.secondParam = "1";
		new org.selrivo.ApiRequest().request(mContext, 453, null, requestHandler);
		
		initOptionButton();
	}

	private void initOptionButton() {
		//option menu
		((RelativeLayout) findViewById(R.id.loOption)).setOnClickListener(this);
		optionButton = (TextView) findViewById(R.id.btnOption);
		optionButton.setBackgroundResource(R.drawable.btn_main);
		optionButton.setVisibility(View.VISIBLE);
		optionButton.setText("确定(" + selectedMembers.size() + ")");
	}
	
	final void refreshSelection() {
		memberAdapter.notifyDataSetChanged();
		optionButton.setText("确定(" + selectedMembers.size() + ")");
		
		//adjust width
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Example at density 3 on a 1080 px screen: the cap is 1080 - 270 = 810 px. Five members
		// give 750 px. Twenty would give 1000 px, capped to 810.
		int max_width = myglobal.screenWidth - AppUtils.dpToPx(mContext, 90.0F);
		params.width = AppUtils.dpToPx(mContext, 50.0F) * selectedMembers.size();
		if (params.width > max_width) params.width = max_width;
		params.height= AppUtils.dpToPx(mContext, 50.0F);
		memberListView.setLayoutParams(params);
		
		// The delayed column update is only scheduled when the strip has items, 100 ms after the
		// layout change.
		if (memberAdapter.getCount() > 0) {
			Handler handler = new Handler();
			handler.postDelayed(new ColumnWidthUpdater(this), 100);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		  case R.id.btnBack:
			 finish();
		     break;
		     
		  case R.id.loOption:
			  if (selectedMembers.size() < 1) {
				  Toast.makeText(mContext, "请选择联系人！", Toast.LENGTH_SHORT).show();
				  return;
			  }
			  // At most maxCount-1 members are accepted; with maxCount 10, nine pass and ten are
			  // rejected.
			  if (selectedMembers.size() > maxCount-1)  {
				  Toast.makeText(mContext, "你能发起的最大人数为" + maxCount + "个！", Toast.LENGTH_SHORT).show();
				  return;
			  }
			  // A tap while a request is in flight is silently ignored.
			  if (!this.getThread_flag()) {
				    this.setThread_flag(true);
				    
				    // Example: ["12","34","56"] joins to "12,34,56", and one member gives just
				    // "12".
				    String gMembers = "";
					for (int i = 0; i < selectedMembers.size(); i++) {
			        	if (i == 0) {
			        		gMembers = selectedMembers.get(i);
			        	} else {
			        		gMembers += "," + selectedMembers.get(i);
			        	}
			        }
					RequestParams params = new RequestParams();
					params.put("memberGroup", gMembers);
					params.put("groupName", "");
					new org.selrivo.ApiRequest().request(this, 454, params, requestHandler);
					if(waitingBox != null) waitingBox.setVisibility(View.VISIBLE);	
			  }	
		  break;		  
		}
	}
	
	/**
	 * Matches by String.contains, so an empty query lists every contact. A contact is added once
	 * even when both its name and alias match.
	 */
	public void filterContacts(CharSequence s) {
		matchIndexes.clear();
		filteredContacts.clear();	
		for (int i = 0; i < allContacts.size(); i++) {			
			if (allContacts.get(i).getMemberName().contains(s)) {
				matchIndexes.add(i);
				filteredContacts.add(allContacts.get(i));	
			} else if (allContacts.get(i).getAliasName().contains(s)) {
				matchIndexes.add(i);
				filteredContacts.add(allContacts.get(i));	
			}
		}
		// Notifies only after both lists are rebuilt, so the adapter never sees a half-filled
		// list.
		contactAdapter.notifyDataSetChanged();
	}
}
