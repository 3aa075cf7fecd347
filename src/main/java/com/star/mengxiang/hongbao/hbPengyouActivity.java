/*
 * Lets the user pick friends from a searchable, letter-indexed list, then acts on the choice
 * according to call_type from the starting intent. It can hand the selection to
 * hbSendXianjinActivity, open a message dialog for a private-chat packet, or send a transfer
 * request. onCreate reads the intent extras and asks the server for the friend list with request
 * 800, and populateContactList gives every contact a pinyin sort key, sorts them and shows them
 * through filterContacts. contacts is the master list, and filteredContacts holds the same
 * FriendItem objects with their contacts index stored by setPosition, which is how chips in
 * itemsContainer, adapter rows and returned search picks find each other. Server calls share one
 * busy flag, and their replies go to handler.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.SearchListActivity;

import java.util.ArrayList;
import java.util.Collections;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;
import org.selrivo.items.HbLogItem;
import org.selrivo.items.FriendItem;
import org.selrivo.sort.ContactAdapter;
import org.selrivo.sort.IndexableListView;
import org.selrivo.sort.LetterMatcher;

public class hbPengyouActivity extends MyBaseActivity implements View.OnClickListener
{	
    ContactAdapter adapter = null;
    IndexableListView listView;
    /**
     * Master list of FriendItem; chip tags and every stored position are indexes into it, so
     * reordering it leaves them stale until they are rebuilt.
     */
    ArrayList contacts;
    /**
     * Rows shown by the adapter, refilled by filterContacts with the contacts objects themselves,
     * so a selection change on either list is seen in both.
     */
    ArrayList<FriendItem> filteredContacts;
    EditText searchInput;
    /**
     * Last query already converted to uppercase pinyin; reused to refilter after a search pick is
     * added to contacts.
     */
    String filterText;
    int callType;		//call_type: 1-平分红包  2-多人聊天  3-私聊发包   4-转账
    /**
     * Holds one name chip per selected friend; its child count drives the next-step button.
     */
    LinearLayout itemsContainer;
    TextView nextStepButton;
    
    String targetMember;						//私聊发包对方uid
    ArrayList receivers;						//已经在单人支付红包的人员，不能转账给这些人
    HbLogItem productInfo;	//转账用发包信息
    
    /**
     * Defaults only; onCreate replaces callType, receivers and productInfo with the intent extras,
     * and callType falls back to 1 when call_type is absent.
     */
    public hbPengyouActivity() 
    {
    	contacts = new ArrayList();
    	filteredContacts = new ArrayList();
    	filterText = "";
    	callType = 1;
    	targetMember = "";
    	receivers = new ArrayList();
    	productInfo = new HbLogItem();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_city_activity);
        
        callType = getIntent().getIntExtra("call_type", 1);
        receivers = getIntent().getStringArrayListExtra("arrPersons");
        productInfo = getIntent().getParcelableExtra("productInfo");
        
    	((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText(R.string.title_hongbao_28);
        setupOptionButton();		//创建红包
        
    	waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
    	waitingBox.bringToFront();
    	waitingBox.setVisibility(View.GONE);
    	// In modes 3 and 4 the chip row and next-step button are hidden, and the action works on
    	// the single member kept in targetMember.
    	if (callType == 3 || callType == 4)		//私聊发包    转账
    		findViewById(R.id.secBottom).setVisibility(View.GONE);
    	else
    		findViewById(R.id.secBottom).setVisibility(View.VISIBLE);
    	itemsContainer = (LinearLayout)findViewById(R.id.secItems);
    	nextStepButton = (TextView)findViewById(R.id.tvNextStep);
    	nextStepButton.setOnClickListener(this);

        searchInput = (EditText)findViewById(R.id.searchText);
        listView = (IndexableListView) findViewById(R.id.lvList);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        
        // The waiting overlay shown here stays up until populateContactList hides it.
        loadContactList();
    }
    
    /**
     * Created at construction and passed to every ApiRequest in this class (800 friend list, 806
     * message, 812 transfer), so all their replies arrive here.
     */
    public Handler handler = new PengyouStatusHandler(this);
    
    /**
     * Rejects a uid equal to productInfo.memberIdx or listed in receivers, showing the same toast
     * and sending nothing; otherwise stores it and starts request 812. Example: receivers
     * ["a","b"] and uid "b" gives the toast, while uid "c" sends.
     */
    void setTargetMember(String uid)		//设置转账红包的被转账人
    {
    	if (!uid.equals(productInfo.memberIdx)) {
	    	for (int i=0; i<receivers.size(); i++) {
	    		if (uid.equals(receivers.get(i))) {
	    	    	Toast toast = Toast.makeText(this, "Ta是红包的财神，把财气转给其他的小伙伴吧", Toast.LENGTH_SHORT);
	    	    	toast.show();
	    			return;
	    		}
	    	}
	    	
	    	targetMember = uid;
	    	sendTransferRequest();
    	}else{
	    	Toast toast = Toast.makeText(this, "Ta是红包的财神，把财气转给其他的小伙伴吧", Toast.LENGTH_SHORT);
	    	toast.show();
    	}
    }
    
    /**
     * Does nothing while the shared busy flag is set, so a tap during another request is dropped,
     * not queued; the flag is set before the call is made.
     */
    void sendTransferRequest()			//转账时发送转账请求
    {
    	if (!getThread_flag())
    	{
			setThread_flag(true);
			
			ApiRequest api = new ApiRequest();
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("productIdx", productInfo.productIdx);
			params.put("toMemberIdx", targetMember);	
			api.request(this, 812, params, handler);

			if(waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
    	}
    }
    
    private void loadContactList()		//请求好友列表
    {
    	if(!getThread_flag())
    	{
    		setThread_flag(true);
        	ApiRequest apirequest = new ApiRequest();
        	myglobal.friendListType = "1";
        	apirequest.request(this, 800, null, handler);
        	if(waitingBox != null)
        	{
        		waitingBox.setVisibility(View.VISIBLE);
        	}
    	}
    }
    
    private void setupOptionButton()		//设置创建红包按钮
    {    	
    	((RelativeLayout)findViewById(R.id.loOption)).setOnClickListener(this);
       	TextView button = (TextView)findViewById(R.id.btnOption);
    	button.setBackgroundResource(R.drawable.btn_main);
    	button.setText(R.string.title_hongbao_29);
    	button.setVisibility(View.VISIBLE);
    }
    
    /**
     * Expects the item's selected flag to be changed already: a selected item gets a new chip, and
     * an unselected one loses the chip whose tag carries this index. The chip label falls back to
     * the uid when the name is blank.
     */
    void toggleContactSelection(int position)		//增加或删除选择的好友图像
    {
    	FriendItem item = (FriendItem)this.contacts.get(position);
    	if (item.isSelected())
    	{
    		View view = getLayoutInflater().inflate(R.layout.lyt_item_hb_pengyou, null);
	    	TextView nameText = (TextView)view.findViewById(R.id.tvName);
	    	if (item.getMemberName().trim().equals(""))
	    		nameText.setText(item.getMemberUid());
	    	else
	    		nameText.setText(item.getMemberName());
	    	// Tag is "name" plus the contacts index, e.g. "name12"; onClick and the removal loop
	    	// below strip the four-letter prefix with substring(4) to get 12 back.
	    	nameText.setTag("name" + position);
	    	nameText.setOnClickListener(this);
	    	itemsContainer.addView(view);
    	}
    	else
    	{
        	for (int i=0; i < itemsContainer.getChildCount(); i++)
        	{
        		View view = itemsContainer.getChildAt(i);
        		TextView nameText = (TextView)view.findViewById(R.id.tvName);
        		if (nameText.getTag() != null)
        		{
        			if (position == AppUtils.parseIntSafe(nameText.getTag().toString().substring(4)))
        				itemsContainer.removeViewInLayout(view);
        		}
        	}
    	}
    	updateNextStepButton();
    }

    private void updateNextStepButton()			//更新发包或转账按钮状态
    {
    	// Example: three chips enable the button and append "(3)" to its label; zero chips disable
    	// it and show the bare label.
    	int count = itemsContainer.getChildCount();
    	if (count == 0)
    	{
        	nextStepButton.setEnabled(false);
        	nextStepButton.setText(R.string.tl_next_step);
    	}
    	else
    	{
        	nextStepButton.setEnabled(true);
        	nextStepButton.setText(getString(R.string.tl_next_step)+"("+count+")");
    	}
    }
    
	public void populateContactList()		//显示好友列表
	{
        // A fresh adapter is bound over filteredContacts, so the notifyDataSetChanged in
        // filterContacts refreshes this list; setShowSelected is false in modes 3 and 4.
        adapter = new ContactAdapter(this, "hb_pengyou", this.filteredContacts);
        if (callType == 3 || callType == 4)
        	adapter.setShowSelected(false);
        else
        	adapter.setShowSelected(true);
        listView.setAdapter(adapter); 
       
        // Each remark becomes the contact's sort and search key: "#" when the name's pinyin is
        // blank, the full pinyin when its first character is matched to one of A to Z by
        // LetterMatcher.matchesInitials, and "*" otherwise, including when that check throws.
        for (int loop1=0; loop1 < contacts.size(); loop1++)
        {
    		String remark = hbPengyouActivity.toPinyin(((FriendItem)contacts.get(loop1)).getMemberName());
    		if (remark.trim().equals(""))
    			remark = "#";
    		else
    		{
    			remark = "*";
    			try
    			{
    				boolean isLetter = false;
    				for(int loop2=0; loop2<"ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); loop2++)
    					if(LetterMatcher.matchesInitials(String.valueOf(hbPengyouActivity.toPinyin(((FriendItem)this.contacts.get(loop1)).getMemberName()).charAt(0)), 
    							String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(loop2))))
    					{
    						isLetter = true;
    						break;
    					}
    				if (isLetter)
    					remark = hbPengyouActivity.toPinyin(((FriendItem)this.contacts.get(loop1)).getMemberName());
    			}catch (Exception e){
    			}
    		}    		
    		((FriendItem)contacts.get(loop1)).setRemark(remark);
        }
        
    	// Sorting runs only after every remark is set, and filterContacts("") then refills the
    	// shown rows with all contacts stamped with their new indexes.
    	sortContacts(this.contacts);
    	if(waitingBox!=null) waitingBox.setVisibility(View.GONE);
    	filterContacts("");

	}
	
	/**
	 * Builds an uppercase, toneless pinyin string: each char above 128 becomes the first reading
	 * pinyin4j gives for it, or is dropped when it gives none, and other chars are copied as they
	 * are. Example: two Chinese characters followed by "a" become their two readings plus "A", all
	 * uppercase; an empty name gives "".
	 */
	public static String toPinyin(String name) 
	{ 
        StringBuffer buffer = new StringBuffer(); 
        char[] arr = name.toCharArray(); 
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE); 
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); 
        
        for (int i = 0; i < arr.length; i++) 
        { 
            if (arr[i] > 128) 
            { 
                try 
                { 
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], format); 
                    if (temp != null) 
                        buffer.append(temp[0]); 
                } 
                catch (BadHanyuPinyinOutputFormatCombination e) 
                { 
                    e.printStackTrace(); 
                } 
            } 
            else 
                buffer.append(arr[i]); 
        } 
        
        return buffer.toString().toUpperCase(); 
    }

	/**
	 * Converts the query with toPinyin, so typed characters and pinyin both match, then keeps
	 * contacts whose remark or uid starts with it; an empty query keeps all. Example: "zh" becomes
	 * "ZH" and keeps a remark "ZHANGSAN". Needs the adapter from populateContactList.
	 */
	public void filterContacts(CharSequence text) // 讓輸入的文字出來那一行
    {
        this.filteredContacts.clear();
        this.filterText = hbPengyouActivity.toPinyin(text.toString().trim());
        for (int i=0; i<contacts.size(); i++)
        {
            if((this.filterText.length()==0) ||((FriendItem)this.contacts.get(i)).getRemark().startsWith(this.filterText) || ((FriendItem)this.contacts.get(i)).getMemberUid().startsWith(this.filterText))
            {
            	FriendItem item = new FriendItem();
            	item = (FriendItem)this.contacts.get(i);
				item.setPosition(i);
				this.filteredContacts.add(item);
			}
		}
        this.adapter.notifyDataSetChanged();
    }
	
	public void sortContacts(ArrayList arr)		//排序
	{
		 Collections.sort(arr, new NameComparator(this));
	}
	
	/**
	 * Request code 20 brings the entered text back to onActivityResult, which sends it to
	 * targetMember.
	 */
	final void openSendDialog()
	{
		Intent it = new Intent(this, hbDlgActivity.class);
		it.putExtra("show_case", 2);
		startActivityForResult(it, 20);
	}
	
	@Override
	public void onClick(View v)
	{
		// Chip labels match no case here, so their clicks pass through the switch to the tag check
		// below.
		switch (v.getId())
		{
		case R.id.btnBack:
			finish();
			break;

		case R.id.loOption:			//创建红包
			Intent it_options = new Intent(mContext, SearchListActivity.class);
			it_options.putExtra("call_type", SearchListActivity.typeRedPacket);
			startActivityForResult(it_options, 10);
			break;
			
		case R.id.tvNextStep:		//发包或转账
			// Modes 1 and 2 pass the selected uids and the first selected name; when request 30
			// returns RESULT_OK this screen closes too. Mode 4 does nothing here.
			if (callType == 1 || callType == 2)
			{
				Intent it = new Intent(this, hbSendXianjinActivity.class);
				it.putStringArrayListExtra("hb_receivers", getSelectedNames());
				it.putExtra("hb_one_receiver", getFirstSelectedName());
				it.putExtra("product_type", callType);
				startActivityForResult(it, 30);
			}
			else
			if (callType == 3)
			{
				openSendDialog();
			}
			break;
		}
		
		// 點好友頭像
		if (v.getTag() != null)
		{
			String tag = v.getTag().toString();
			if (tag.startsWith("name"))
			{
				// Deselects by contacts index: the master item, every shown row stamped with that
				// index and its avatar view, then removes the chip label's parent view from
				// itemsContainer.
				int pos = AppUtils.parseIntSafe(tag.substring(4));
				((FriendItem)this.contacts.get(pos)).setSelected(false);				
				for(int i=0; i<this.filteredContacts.size(); i++)
				{
					if (this.filteredContacts.get(i).getPosition() == pos)
					{
						this.filteredContacts.get(i).setSelected(false);
                		this.filteredContacts.get(i).getAvatarView().setSelected(false);
					}
				}
				
				itemsContainer.removeViewInLayout((View)v.getParent());
            	updateNextStepButton();
			}
		}
	}
	
	/**
	 * Collects the member uid, not the name, of each selected contact in contacts order; the list
	 * is empty when none is selected.
	 */
	private ArrayList getSelectedNames()		//获得已选好友名
	{
		ArrayList names = new ArrayList();
    	for (int i=0; i < this.contacts.size(); i++)
    	{
    		if (((FriendItem)this.contacts.get(i)).isSelected())
    			names.add(((FriendItem)this.contacts.get(i)).getMemberUid());
    	}
    	return names;
	}
	
	/**
	 * Returns the first selected contact's name, its uid when the name is blank, or "" when
	 * nothing is selected.
	 */
	private String getFirstSelectedName()		//一个人发包时返回选择的人的备注
	{
    	for (int i=0; i < this.contacts.size(); i++)
    	{
    		if (((FriendItem)this.contacts.get(i)).isSelected())
    		{
    	    	String p_name = ((FriendItem)this.contacts.get(i)).getMemberName();
    	    	if (p_name.trim().equals(""))
    	    		p_name = ((FriendItem)this.contacts.get(i)).getMemberUid();
    			return p_name;
    		}
    	}
    	return "";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Cancelled results are passed only to the superclass.
		if(resultCode==Activity.RESULT_OK)
		{
			// A friend picked through search is looked up by uid in the shown rows first, then in
			// all contacts, and added as a new entry only when neither has it. A match that is
			// already selected is left alone, so no second chip appears.
			if (requestCode == 10)		//创建红包返回
			{
				FriendItem mFriend = new FriendItem();
				mFriend.setMemberUid(myglobal.selectedMember.getMemberUid());
				mFriend.setMemberName(myglobal.selectedMember.getMemberName());
				mFriend.setRemark(hbPengyouActivity.toPinyin(mFriend.getMemberName()));
				mFriend.setSelected(true);
				
				boolean isFound = false;
		        for (int loop1=0; loop1<filteredContacts.size(); loop1++)
				{
		        	if (filteredContacts.get(loop1).getMemberUid().equals(mFriend.getMemberUid()))
		        	{
		        		isFound = true;
		        		if (filteredContacts.get(loop1).isSelected())
		        			break;
		        		((FriendItem)contacts.get(filteredContacts.get(loop1).getPosition())).setSelected(true);
		        		filteredContacts.get(loop1).setSelected(true);
		        		filteredContacts.get(loop1).getAvatarView().setSelected(true);
		        		toggleContactSelection(filteredContacts.get(loop1).getPosition());
		        		break;
		        	}
				}		    
		        
		        if (!isFound)		//好友列表中没有找到
		        {
			          // 遍历朋友的 因为filteredContacts可能没有超过1个字
			        for (int loop1 = 0; loop1 < contacts.size(); loop1++)
			        {
			          if (((FriendItem)contacts.get(loop1)).getMemberUid().equals(mFriend.getMemberUid()))
			          {
			        	isFound = true;
			        	if (((FriendItem)contacts.get(loop1)).isSelected())
			        		break;
			            ((FriendItem)contacts.get(loop1)).setSelected(true);
			            toggleContactSelection(loop1);
			            break;
			            }
			          }
			          
			        if (!isFound)
			        {
			            // Adding and sorting shifts indexes, so filtering is redone with the last
			            // query to restamp every shown row's position.
			            contacts.add(mFriend);
			            sortContacts(contacts);
			            filterContacts(filterText);		//为了加好友
			            
			            itemsContainer.removeAllViews();
			            for (int loop1=0; loop1<contacts.size(); loop1++)
			            {
			          	  // The chips are rebuilt after sorting, since every selected friend's
			          	  // place in contacts is only known then.
			          	  if (((FriendItem)contacts.get(loop1)).isSelected())
			          	  {
					          toggleContactSelection(loop1);
			          	  }
			            }
			        }

		        }
				
				// Whichever lookup branch ran, mode 3 opens the message dialog for this member and
				// mode 4 runs the transfer checks in setTargetMember.
				if (callType == 3)		//私聊创建红包直接弹发送框
				{
					targetMember = mFriend.getMemberUid();
					openSendDialog();
				}
				else
				if (callType == 4)
				{
					setTargetMember(mFriend.getMemberUid());
				}
			}
			else
			if (requestCode == 20)		//发包时输入内容返回
			{
				String content = data.getStringExtra("content");
				sendMessage(content);
			}
			else
			if (requestCode == 30)		//发包成功后
			{
				finish();
			}			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		filteredContacts.clear();
		contacts.clear();
	}
	
    /**
     * Posts request 806 with targetMember and the dialog text, under the same busy flag as the
     * other requests.
     */
    private void sendMessage(String content)		//私聊发包时发送内容
    {
    	if(!getThread_flag())
    	{
    		setThread_flag(true);
        	ApiRequest api = new ApiRequest();
        	com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        	params.put("toMemberIdx", targetMember);
        	params.put("content", content);
        	api.request(this, 806, params, handler);
        	if(waitingBox != null)
        	{
    	    	waitingBox.setVisibility(View.VISIBLE);
        	}
    	}
    }
}
