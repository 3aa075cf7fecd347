/*
 * Lists the recipients and routes taps on them. A row tap stores the row position in selectedIndex
 * and opens a dialog whose two buttons hand off to RecipientConfirmListener and
 * NewRecipientClickListener. The create button starts NewRecipientActivity with call_type 0 under
 * request code 21. A RESULT_OK reply for that code refreshes the adapter, so a recipient added to
 * the shared list appears.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the saved recipients held in myglobal.addressList and offers to pick or edit one, or to create a
 * new one.
 */
public class RecipientListActivity extends MyBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{

	RecipientAdapter recipientAdapter = null;
	ListView recipientList = null;
	/**
	 * Position of the last tapped row. Only onItemClick writes it, and it does so before the
	 * dialog opens.
	 */
	int selectedIndex;
	
	
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.recipient_list);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RelativeLayout backLayout = (RelativeLayout)this.findViewById(R.id.btnBack);    
        backLayout.setOnClickListener(this);
        TextView title = (TextView)this.findViewById(R.id.tvTitle);
        title.setText(this.getResources().getString(R.string.title_recipient_list));
    	recipientList = (ListView)this.findViewById(R.id.lv_recipient);
    	recipientList.setOnItemClickListener(this);
    	
    	Button createRecipient = (Button)this.findViewById(R.id.btn_create_recipient);
    	createRecipient.setOnClickListener(this);
    	
    	// The adapter keeps a reference to myglobal.addressList, so additions made by other screens show
    	// after notifyDataSetChanged.
    	recipientAdapter = new RecipientAdapter(this,myglobal.addressList);
        recipientList.setAdapter(recipientAdapter);
        
   	
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{	
	
		// Any other result, such as a cancelled create, skips the refresh. Request code 21 is the
		// one onClick uses for the create screen.
		if(resultCode == RESULT_OK)
		{
			switch(requestCode)
			{
				case 21:
					recipientAdapter.notifyDataSetChanged();
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
		
	public void onClick(View view) 
	{
		switch(view.getId())
		{
			case R.id.btnBack:
				this.finish(); 
				break;		
			case R.id.btn_create_recipient:
				Intent intent = new Intent(this, NewRecipientActivity.class);
				// Passes call_type 0 to NewRecipientActivity under request code 21, which is the
				// code onActivityResult checks for.
				intent.putExtra("call_type", 0);
				this.startActivityForResult(intent, 21);
				break;
		}
	}
	public class RecipientAdapter extends BaseAdapter  
	{
		/**
		 * The same list object as myglobal.addressList, so getCount follows its current size with
		 * no copying.
		 */
		private  ArrayList recipients;
		
		public RecipientAdapter(Context context, ArrayList recipientList)  
		{
			this.recipients = recipientList;
		}
		public int getCount() 
		{
            return recipients.size();         
        }
		
		/**
		 * getItem and getItemId carry no data; rows are read by position straight from
		 * myglobal.addressList.
		 */
		public Object getItem(int position)
		{
			return null;
		}
		public long getItemId(int position)
		{
			return 0;
		}
	    /**
	     * Reuses convertView when the list supplies one and inflates ls_recipient only when it is
	     * null. It then fills the name, phone, address and email fields from the entry at this
	     * position.
	     */
	    public View getView(int position, View convertView, ViewGroup parent)
	    {
	           if (convertView == null)   
	           {
	           LayoutInflater inflater = (LayoutInflater) RecipientListActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	              
	               convertView = inflater.inflate(R.layout.ls_recipient, null);
	           }

	           TextView tvBuyerName = (TextView)convertView.findViewById(R.id.tvBuyerName);
	           TextView tvBuyerPhone = (TextView)convertView.findViewById(R.id.tvBuyerPhone);
	           TextView tvBuyerAddress = (TextView)convertView.findViewById(R.id.tvBuyerAddress);
	           TextView tvBuyerEmail = (TextView)convertView.findViewById(R.id.tvBuyerEMail);

	           // Values are read from myglobal.addressList rather than the recipients field;
	           // onCreate passes that same list, so both give the same entry.
	           tvBuyerName.setText(myglobal.addressList.get(position).getRecverName());
	           tvBuyerPhone.setText(myglobal.addressList.get(position).getRecverPhone());
	           tvBuyerAddress.setText(myglobal.addressList.get(position).getRecverAddress());
	           tvBuyerEmail.setText(myglobal.addressList.get(position).getRecverEmail());

	           return convertView;
	 
	     }

		
	}

	@Override
	public void onItemClick(AdapterView parent,View v,int position,long id)
	{	
		// Positions at or past the list size are ignored, and no dialog is shown for them.
		if(position < myglobal.addressList.size()){
			
			selectedIndex = position;
		new AlertDialog.Builder(this)
		.setMessage("您确定还是编辑选项目？")
		.setPositiveButton("确定", new RecipientConfirmListener(this))
		.setNegativeButton("编辑", new NewRecipientClickListener(this))
		.create()
		.show();
	}
		
		
		
	}
}
