/*
 * Shows one pull-to-refresh list whose rows and behaviour depend on the launch extra "call_type",
 * matched against the type constants below. onCreate copies the matching global collection into
 * friendList or messageList and gives that list to a ChatListAdapter with a mode string. It then
 * attaches listener objects built around this activity. filterResults later rebuilds the same list
 * from the globals by substring match and records in originalIndices where each row came from.
 * Remote searches and action-sheet choices go out through ApiRequest, and every reply in this
 * class arrives at the shared responseHandler.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;
import org.selrivo.ChatListAdapter;
import org.selrivo.items.ActionItem;
import org.selrivo.items.FriendItem;
import org.selrivo.items.Message2;

public class SearchListActivity extends MyBaseActivity implements
		View.OnClickListener {

	/**
	 * Filter box. Its current text is passed to filterResults again whenever the list is rebuilt
	 * after an activity result or a broadcast.
	 */
	EditText searchEdit;

	/**
	 * pullListView handles the pull gestures, and listView is its inner list, which carries the
	 * adapter and the item listeners.
	 */
	PullToRefreshListView pullListView;
	ListView listView;
	/**
	 * Built in onCreate over friendList or messageList. filterResults edits that same list object
	 * and then only calls notifyDataSetChanged.
	 */
	public ChatListAdapter adapter = null;
	/**
	 * Set from the "call_type" extra, with typeSearchTehao as the default. It is compared against
	 * the constants below in onCreate, onClick, search, filterResults, onDestroy and the receiver.
	 */
	public int callType = 1;
	/**
	 * Mode values; 3 is not among them.
	 */
	static public int typeSearchTehao = 1;
	static public int typeAddRecommend = 2;
	static public int typeMyFriends = 4;
	static public int typeMessages = 5;
	static public int typeSelectFriend = 6;
	static public int typeLikedByMe = 7;
	static public int typeRedPacket = 8;
	/**
	 * Backing list for every mode except typeMessages, where it stays null.
	 */
	ArrayList<FriendItem> friendList;
	/**
	 * Row-to-source map: entry k is the index, in the global friendItems or messageItems, of shown
	 * row k. A synthetic first row (the new-friend count or the row built from vipInfo) is
	 * recorded as 0.
	 */
	ArrayList<Integer> originalIndices = new ArrayList<Integer>();

	public int pageIndex;
	/**
	 * Backing list in typeMessages only; null in every other mode.
	 */
	public ArrayList<Message2> messageList;
	
	int currentPage = 1;
	boolean searching = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pull_to_list_activity);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// extra parameters
		Intent launchIntent = getIntent();
		callType = launchIntent.getIntExtra("call_type", typeSearchTehao);
		// Both extras are null when absent, replacing the "" field defaults. imagePath is later
		// sent by sendImageToMember.
		targetMemberIdx = launchIntent.getStringExtra("memberIdx");
		imagePath = launchIntent.getStringExtra("imagePath");

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.listLayout);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Pushes the list 100 dp down from the top, converted to pixels by dpToPx.
		layoutParams.setMargins(0, dpToPx(100), 0, 0);
		mainLayout.setLayoutParams(layoutParams);

RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);

		
		TextView titleText = (TextView)findViewById(R.id.tvTitle);
		searchEdit = (EditText) findViewById(R.id.etSearch);
		searchEdit.setVisibility(View.VISIBLE);

		pullListView = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();
		// Mode.BOTH lets a pull from either end reach the refresh listener registered at the end
		// of onCreate.
		pullListView.setScrollingWhileRefreshingEnabled(true);
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Progress overlay, brought in front of the list and hidden until a request is sent.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		// Only the two remote-search modes turn the option button into a search button.
		// typeMessages wires the same loOption later to open its action sheet.
		if ( callType == typeSearchTehao || callType == typeRedPacket){
			
			RelativeLayout searchButton = (RelativeLayout) findViewById(R.id.loOption);
			searchButton.setOnClickListener(this);

			TextView searchText = (TextView) findViewById(R.id.btnOption);
			searchText.setBackgroundResource(R.drawable.btn_main);
			searchText.setText("搜索");
			searchText.setVisibility(View.VISIBLE);
		}
		
		// Both search modes start empty, so rows appear only once the list is filled through the
		// adapter or filterResults. They differ only in the adapter mode string.
		if (callType == typeSearchTehao) {
			friendList = new ArrayList();
			titleText.setText("搜索汇长号");
			adapter = new ChatListAdapter(this, "searchTehao", friendList);
		} else if (callType == typeRedPacket) {
			friendList = new ArrayList();
			titleText.setText("搜索汇长号");
			adapter = new ChatListAdapter(this, "hongbao", friendList);
		}else if (callType == typeAddRecommend) {
			// Uses myglobal.friendItems as it stands, without first refreshing it from friendList
			// as the friend modes below do.
			friendList = new ArrayList();
			titleText.setText("添加推荐朋友");
			for (int i = 0; i < myglobal.friendItems.size(); i++) {
				friendList.add(myglobal.friendItems.get(i));
				originalIndices.add(i);
			}
			adapter = new ChatListAdapter(this, "searchMengxiang", friendList);
		} else if (callType == typeMyFriends) {
			
			ImageView add_button = (ImageView) findViewById(R.id.ivOption1);
			add_button.setVisibility(View.VISIBLE);
			add_button.setOnClickListener(this);
			
			// Refreshes the global working copy friendItems from friendList, so later filtering
			// works on this snapshot.
			myglobal.friendItems.clear();
			myglobal.friendItems.addAll(myglobal.friendList);
			friendList = new ArrayList();
			titleText.setText("我的朋友");
			
			// A positive new-friend count adds a first row flagged 33 whose name field carries the
			// count string. For example, a count of "3" gives one extra row ahead of the friends,
			// mapped to index 0.
			if ( myglobal.newFriendCount != null && AppUtils.objectToInt(myglobal.newFriendCount) > 0){
				FriendItem sellerFriend = new FriendItem();
				sellerFriend.setFriendFlag(33);
				sellerFriend.setMemberName(myglobal.newFriendCount);
				friendList.add(sellerFriend);
				originalIndices.add(0);
			}
			
			for (int i = 0; i < myglobal.friendItems.size(); i++) {
				friendList.add(myglobal.friendItems.get(i));
				originalIndices.add(i);
			}

			adapter = new ChatListAdapter(this, "searchPengyou", friendList);
		} else if (callType == typeSelectFriend) {
			// Builds the same list as typeMyFriends, including the count row, but shows no add
			// button.
			myglobal.friendItems.clear();
			myglobal.friendItems.addAll(myglobal.friendList);
			friendList = new ArrayList();
			titleText.setText("选择");
			
			if ( myglobal.newFriendCount != null && AppUtils.objectToInt(myglobal.newFriendCount) > 0){
				FriendItem sellerFriend = new FriendItem();
				sellerFriend.setFriendFlag(33);
				sellerFriend.setMemberName(myglobal.newFriendCount);
				friendList.add(sellerFriend);
				originalIndices.add(0);
			}			
			
			for (int i = 0; i < myglobal.friendItems.size(); i++) {
				friendList.add(myglobal.friendItems.get(i));
				originalIndices.add(i);
			}
			adapter = new ChatListAdapter(this, "searchPengyou", friendList);
		} else if (callType == typeLikedByMe) {
			// Refreshes friendItems like the friend modes but adds no header row.
			myglobal.friendItems.clear();
			myglobal.friendItems.addAll(myglobal.friendList);
			friendList = new ArrayList();
			titleText.setText("赞过我的汇长");
			for (int i = 0; i < myglobal.friendItems.size(); i++) {
				friendList.add(myglobal.friendItems.get(i));
				originalIndices.add(i);
			}
			adapter = new ChatListAdapter(this, "searchMengxiang", friendList);
		} else if (callType == typeMessages) {
			// Takes a fresh snapshot of the global message list; filterResults filters
			// messageItems, not messageList.
			myglobal.messageItems.clear();
			myglobal.messageItems.addAll(myglobal.messageList);
			
			// Publishes this instance in the global while the message view exists; onDestroy sets
			// it back to null.
			myglobal.searchListActivity = this;
			
			messageList = new ArrayList();
			titleText.setText("消息");
			
			// For a VIP user, a row built from vipInfo, marked with friendRequest -1, goes ahead
			// of the messages.
			if ( isVipUser() ){
				org.selrivo.items.Message2  sellerMessage = new org.selrivo.items.Message2();
				sellerMessage.setMsgContent(myglobal.vipInfo.getMsgContent());
				sellerMessage.setContent(myglobal.vipInfo.getContent());
				sellerMessage.setFriendRequest(-1);
				messageList.add(sellerMessage);
				originalIndices.add(0);
			}
			
			
			for (int i = 0; i < myglobal.messageItems.size(); i++) {
				messageList.add((org.selrivo.items.Message2) myglobal.messageItems.get(i));
				originalIndices.add(i);
			}
			adapter = new ChatListAdapter(this, "xiaoxi", messageList);
			
			// Only typeMessages registers the receiver. onDestroy unregisters it under the same
			// mode check, so the two calls stay paired.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.star.mengxiang.action.RedrawMessageCount");
			intentFilter.addAction("com.star.mengxiang.action.RedrawNewFriendMessageCount");
			messageReceiver = new MyBroadcastReceiver();
	    	registerReceiver(messageReceiver, intentFilter);
	    	
	    	final RelativeLayout moreButton = (RelativeLayout) findViewById(R.id.btnMore);
	        moreButton.setVisibility(View.VISIBLE);
	        
	        final RelativeLayout searchButton = (RelativeLayout) findViewById(R.id.loOption);
	        searchButton.setOnClickListener(this);
		}

		listView.setAdapter(adapter);

		pullListView.setOnRefreshListener(new SearchListRefreshListener(this));

		listView.setOnItemClickListener(new SearchItemClickListener(this));
		 
		listView.setOnItemLongClickListener(new SearchListLongClickListener(this));
		 
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
	case R.id.ivOption1:
		startActivity(new Intent(mContext, AddFriendActivity.class));
		break;
	case R.id.loOption:
			// Hides the keyboard through the focused view's window token before searching; with no
			// focused view the keyboard is left alone.
			if (callType == typeSearchTehao || callType == typeRedPacket) {
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				
				if (callType == typeSearchTehao || callType == typeRedPacket){
					
					search();
				}
				
			} else if (callType == typeMessages) {
				// Offers two choices with ids 1000 and 1001. The result returns under code 421,
				// which onActivityResult turns into request 467 or 465.
				Intent intent = new Intent(this,ActionSheetActivity.class);
				ArrayList actionList = new ArrayList();
				actionList.add(new ActionItem(1000, "发起群聊", 0));
				actionList.add(new ActionItem(1001, "选择一个群", 0));
				intent.putParcelableArrayListExtra("actionList", actionList);
				intent.putExtra("actionList", actionList);
				startActivityForResult(intent, 421);
			}
			break;
	case R.id.btnBack:
		finish();
		break;
	default:
		break;
		}
	}

	@Override
	protected void onDestroy() {

		// Undoes the two steps that onCreate takes only in typeMessages.
		if (callType == typeMessages) {
			myglobal.searchListActivity = null;
			unregisterReceiver(messageReceiver);
		}

		super.onDestroy();
	}

	/**
	 * Clears originalIndices and the backing list, then refills them from the globals in their
	 * original order, keeping each item where either of two fields contains constraint. The second
	 * test is an else-if, so an item matching both fields is added once. String.contains with an
	 * empty constraint matches everything, so "" restores the full list. Header rows are re-added
	 * without being tested against constraint.
	 */
	public void filterResults(CharSequence constraint) {
		originalIndices.clear();
		if (callType == typeMessages) {
			messageList.clear();

			
			if ( isVipUser() ){
				org.selrivo.items.Message2  sellerMessage = new org.selrivo.items.Message2();
				sellerMessage.setMsgContent(myglobal.vipInfo.getMsgContent());
				sellerMessage.setContent(myglobal.vipInfo.getContent());
				sellerMessage.setFriendRequest(-1);
				messageList.add(sellerMessage);
				originalIndices.add(0);
			}			
			
			for (int i = 0; i < myglobal.messageItems.size(); i++) {
				if (((org.selrivo.items.Message2) myglobal.messageItems.get(i)).getPartnerName()
						.contains(constraint)) {
					originalIndices.add(i);
					messageList.add((org.selrivo.items.Message2) myglobal.messageItems.get(i));
				} else if (((org.selrivo.items.Message2) myglobal.messageItems.get(i))
						.getPartnerIdx().contains(constraint))
				{
					originalIndices.add(i);
					messageList.add((org.selrivo.items.Message2) myglobal.messageItems.get(i));
				}
			}
		} else if (callType == typeSearchTehao) {
			friendList.clear();
			for (int i = 0; i < myglobal.friendItems.size(); i++) {
				if (myglobal.friendItems.get(i).getMemberUid().contains(
						constraint)) {
					originalIndices.add(i);
					friendList.add(myglobal.friendItems.get(i));
				} else if (myglobal.friendItems.get(i).getMemberName()
						.contains(constraint))
				{
					originalIndices.add(i);
					friendList.add(myglobal.friendItems.get(i));
				}
			}
		} else if (callType == typeMyFriends || callType == typeSelectFriend) {
			// The friend modes re-add the new-friend count row before filtering, as onCreate does.
			friendList.clear();
			
			if ( myglobal.newFriendCount != null && AppUtils.objectToInt(myglobal.newFriendCount) > 0){
				FriendItem sellerFriend = new FriendItem();
				sellerFriend.setFriendFlag(33);
				sellerFriend.setMemberName(myglobal.newFriendCount);
				friendList.add(sellerFriend);
				originalIndices.add(0);
			}			
						
			for (int i = 0; i < myglobal.friendItems.size(); i++) {
				if (myglobal.friendItems.get(i).getMemberName().contains(
						constraint)) {
					originalIndices.add(i);
					friendList.add(myglobal.friendItems.get(i));
				} else if (myglobal.friendItems.get(i).getMemberUid()
						.contains(constraint))
				{
					originalIndices.add(i);
					friendList.add(myglobal.friendItems.get(i));
				}
			}
		} else if (callType == typeLikedByMe) {
			friendList.clear();
			for (int i = 0; i < myglobal.friendItems.size(); i++) {
				if (myglobal.friendItems.get(i).getMemberName().contains(
						constraint)) {
					originalIndices.add(i);
					friendList.add(myglobal.friendItems.get(i));
				} else if (myglobal.friendItems.get(i).getMemberUid()
						.contains(constraint))
				{
					originalIndices.add(i);
					friendList.add(myglobal.friendItems.get(i));
				}
			}
		} else {
			friendList.clear();
			for (int i = 0; i < myglobal.friendItems.size(); i++) {
				if (myglobal.friendItems.get(i).getMemberName().contains(
						constraint)) {
					originalIndices.add(i);
					friendList.add(myglobal.friendItems.get(i));
				} else if (myglobal.friendItems.get(i).getMemberUid()
						.contains(constraint))
				{
					originalIndices.add(i);
					friendList.add(myglobal.friendItems.get(i));
				}
			}
		}
		// Runs once, after the rebuilt list and originalIndices are complete.
		adapter.notifyDataSetChanged();
	}

	public void search() {
		if (callType == typeSearchTehao || callType == typeRedPacket) {
			// An empty or whitespace-only box gives a toast.
			if (searchEdit.getText().toString().trim().equals("")) {
				Toast.makeText(mContext, "请输入要搜索的梦想号！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Rejects the user's own number. This check compares the trimmed text, which is also
				// what gets sent.
				if (searchEdit.getText().toString().trim().equals(myglobal.memberInfo.getTehao())) {
					Toast.makeText(SearchListActivity.this,
							"输入的汇长号就是你的，请再输入吧！", Toast.LENGTH_SHORT).show();
				} else {

					// While the thread flag is set, a tap sends nothing and shows no toast, so
					// repeated taps cannot queue duplicate searches.
					if (!getThread_flag()) {
						setThread_flag(true);

						// The query travels through the global firstParam and not through
						// request params.
						myglobal.firstParam = searchEdit.getText().toString().trim();
						ApiRequest request = new ApiRequest();
						request.request(mContext,
								33, null,
								responseHandler);
						// Shows the progress overlay for the request just sent.
						if (waitingBox != null) {
							waitingBox.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * Filled from the "memberIdx" extra; sendImageToMember takes its target as a parameter
	 * instead.
	 */
	String targetMemberIdx = "";
	boolean sending = false;
	String imagePath= "";
	
	/**
	 * Sends request 830 with the target and imagePath. It does not touch the thread flag, and it
	 * posts SentToastFinisher after 500 ms without waiting for the reply.
	 */
	void sendImageToMember(final String  memberIdx){
		
		ApiRequest request = new ApiRequest();
		RequestParams params = new RequestParams();
		params.put("toMemberIdx",memberIdx);	
		params.put("imageUrl",imagePath);	
		request.request(SearchListActivity.this,830,params,responseHandler);
        
        new Handler().postDelayed(new SentToastFinisher(SearchListActivity.this), 500);			
	}	

/**
 * Adds 0.5 before truncating to round to the nearest pixel. For example, 100 dp at density 2.625
 * is 262.5 + 0.5 = 263.0, giving 263.
 */
int	dpToPx(float dp)
	{
	    DisplayMetrics metrics = getResources().getDisplayMetrics();
	    int px = (int) (dp * metrics.density + 0.5f);
	    return px;
	}

MyBroadcastReceiver messageReceiver;

/**
 * Reapplies the current filter text, so rows rebuilt from the globals appear without losing the
 * user's filter. Each action acts only when callType equals the mode checked in its branch.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Null intent, null action or a null mContext end handling before any list work.
        if ( intent == null || intent.getAction() == null || mContext == null ){
        	return;
        }
        if (intent.getAction().equals("com.star.mengxiang.action.RedrawMessageCount") ) {
            if ( callType == typeMessages ){
            	filterResults(searchEdit.getText().toString());
            }  
        }else if ( intent.getAction().equals("com.star.mengxiang.action.RedrawNewFriendMessageCount") ) {
            if ( callType == typeMyFriends ){
            	filterResults(searchEdit.getText().toString());
            }
        }
    }
}

/**
 * Field initializers run when the activity is constructed, so this handler exists before onCreate
 * or any request.
 */
public Handler responseHandler = new SearchListHandler(this);

private boolean isVipUser(){
	
	// msgType values 2 and 3 count as VIP; vipInfo must be non-null here.
	int userType = AppUtils.parseIntSafe(myglobal.vipInfo.getMsgType());
	return   userType == 2 || userType == 3;
}


@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Codes 21 to 23 only rebuild the list with the current filter text, whatever the resultCode.
    if (requestCode == 21 ) {
    			
    	filterResults(searchEdit.getText().toString());
    } else if (requestCode == 22) {
    	
    	filterResults(searchEdit.getText().toString());
    } else if (requestCode == 23) {
    	 	
    	filterResults(searchEdit.getText().toString());
    } else if (requestCode == 421) {
    	// Any result other than RESULT_OK is ignored, so data is read only after a confirmed
    	// choice.
    	if (resultCode != RESULT_OK) return;
    		
		int selectedId = data.getIntExtra("selected", 0);

		if (selectedId == 1000) {
			ApiRequest request = new ApiRequest();
			request.request(mContext,467, null,	responseHandler);
			if (waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
		}else if (selectedId == 1001) {
			ApiRequest request = new ApiRequest();
			// Request 465 reads "1" from the global firstParam.
			myglobal.firstParam = "1";
			request.request(mContext,
					465,
					null, responseHandler);
			if (waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}

		}
  	 
    }

    
    // Reached for every request code except a non-OK 421, which returns early.
    super.onActivityResult(requestCode, resultCode, data);
}

}
