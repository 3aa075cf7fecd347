/*
 * Lists app menus fetched from the server: the children of menuIdx when callType is 0 or 1, or
 * keyword search results when callType is 2, with callType 1 also turning on the adapter's edit
 * mode and the second option button. readIntent must run before initViews and loadMenus, since
 * both read the fields it sets. Responses go to a handler built from this activity. Tapping the
 * option area runs saveMenuChanges, which syncs the pinned flags into the local tb_menu_def table
 * for the current member, sends a local "menu edited" broadcast, and then the screen closes.
 */
package com.star.mengxiang.upgrade;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.adapter.AppMenuAdapter;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.database.DbHelper;
import org.selrivo.items.AppMenuItem;

public class MenuListActivity extends MyBaseActivity 
{
	/**
	 * Handed to the adapter in initViews and read again by markSelectedItems and saveMenuChanges.
	 */
	ArrayList<AppMenuItem> menuItems = new ArrayList();
	ListView menuListView;
	AppMenuAdapter menuAdapter;	
	/**
	 * 0 and 1 load children of menuIdx, 2 runs a keyword search; any other value loads nothing.
	 */
	public int callType = 0;
	/**
	 * Falls back to "0" when the intent carries no value.
	 */
	public String menuIdx = "0"; // 母类idx  
	public String menuTitle = "0";
	public String searchKey = "";

	boolean isDirty = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_activity3);

        // Order matters: initViews reads menuTitle and callType, and loadMenus reads menuIdx and
        // searchKey.
        readIntent();
        initViews();
        loadMenus();
    }        
    
    void readIntent()
    {
    	Intent intent = this.getIntent();
    	callType = intent.getIntExtra("callType", 0); 
    	searchKey = (String) intent.getStringExtra("searchKey");
    	// Null extras become defaults so later equals and put calls need no null checks.
    	if (searchKey == null) { searchKey = "";}
    	
    	menuIdx = (String) getIntent().getStringExtra("menuIdx");
    	if (menuIdx == null) {menuIdx = "0";}
    	menuTitle = (String) getIntent().getStringExtra("menuTitle");
    	if (menuTitle == null) {menuTitle = "";}
    }
    
    /**
     * An empty menuTitle makes the heading fall back to the default settings title.
     */
    void initViews()
    {
    	((TextView) findViewById(R.id.tvTitle)).setText(menuTitle.equals("") ? "快捷菜单设置" : menuTitle);
    	
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        // Raised so the spinner draws above the list once it is shown.
        waitingBox.bringToFront(); 
        waitingBox.setVisibility(View.GONE);

        findViewById(R.id.btnBack).setOnClickListener(this);
        
        RelativeLayout loOption = (RelativeLayout) findViewById(R.id.loOption);
        loOption.setOnClickListener(this);
        
        // The second option button appears only in edit mode (callType 1).
        if (callType == 0 || 2 == callType)
        {
        	findViewById(R.id.btnOption2).setVisibility(View.GONE);
        }
        else
        {
        	findViewById(R.id.btnOption2).setVisibility(View.VISIBLE);
        }
        
        menuListView = (ListView) findViewById(R.id.lvList);
        menuAdapter = new AppMenuAdapter (mContext, menuItems);
        menuAdapter.setEditMode(callType == 1);
        menuListView.setAdapter(menuAdapter);
        
        menuListView.setOnItemClickListener(new MenuItemClickListener(MenuListActivity.this));
    }
    
    void loadMenus()
    {
		if (waitingBox != null) {waitingBox.setVisibility(View.VISIBLE);}       
        ApiRequest hia = new ApiRequest();
        RequestParams params = null;
        
        
        // Request 814 takes the parent idx through myglobal.firstParam, not through params, so
        // that field must be set before the call.
        if (callType == 0 || 1 == callType)
        {
	        params = null;
	        myglobal.firstParam = menuIdx;
	        hia.request(mContext, 814, params, responseHandler);
        }
        else if (2 == callType)
        {
        	// Search sends the keyword in params under request 815 and leaves myglobal.firstParam
        	// untouched.
        	params = new RequestParams();
        	params.put("keyword", searchKey);
	        hia.request(mContext, 815, params, responseHandler);
        }
    }
    
    /**
     * Field initializers run at construction, before onCreate, so the handler exists when
     * loadMenus passes it.
     */
    private Handler responseHandler = new MenuListHandler(this);
        
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void onClick(View v) 
    {
        switch (v.getId())
        {
            case R.id.btnBack:
            {	
                finish();
                break;
            }
            case R.id.loOption:
            {
            	// Changes are written and broadcast before finish, so listeners see them right
            	// away.
            	saveMenuChanges();
            	
        		finish();
            	
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// Any result for request code 0 closes this list too, whatever its resultCode.
    	if (requestCode == 0)
    	{
    		finish();
    	}
    	
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Pins each item whose idx is in the saved comma list, e.g. saved "3,7" over items 3, 5, 7
     * pins 3 and 7; it never clears a pin.
     */
    void markSelectedItems()
    {
    	String[] arrSelectedMenuIdx = AppUtils.getMenuIdxs(mContext).split(",");
    	
    	for (Object menuItem : menuItems)
    	{
    		for (String aStr : arrSelectedMenuIdx)
    		{
    			if (((AppMenuItem) menuItem).getMenuIdx().equals(aStr))
    			{
    				((AppMenuItem) menuItem).setPinned(true);
    			}
    		}
    	}
    }
    
    // 转义SQL字符串中的单引号
    private static String escapeSql(String value)
    {
    	// Doubles each single quote, e.g. it's becomes it''s; null passes through as null.
    	return value == null ? null : value.replace("'", "''");
    }
    
    void saveMenuChanges()
    {
    	// 根据当前选中状态, 在本地菜单表中增删对应的菜单
    	
    	String memberIdx = "0"; 
    	// Guests store their menus under memberIdx "0".
    	if (AppUtils.isLoggedIn()) { memberIdx = myglobal.memberInfo.getMemberIdx(); }
    	
    	DbHelper dbHelper = new DbHelper(mContext);
    	dbHelper.open();
		
		int newOrderNum = 0;
    	
    	int orderNo = -1;
    	// Finds this member's highest orderNum so new rows are appended after it.
    	String query = "select orderNum from tb_menu_def where memberIdx='" + escapeSql(memberIdx) + "' order by orderNum desc limit 1";
		// A null cursor aborts the save: the helper is closed and no broadcast is sent.
		Cursor cursor = dbHelper.query(query); if (cursor == null) {dbHelper.close(); return;}

		int cnt = cursor.getCount();
		// With no rows the base is -1, so the first insert gets orderNum 0.
		if (cnt == 0) {orderNo = -1; cursor.close();}
		else
		{
			cursor.moveToNext();
			orderNo = cursor.getInt(cursor.getColumnIndex("orderNum"));
			cursor.close();
		}		
		// Pre-incremented per insert: a current maximum of 4 gives new rows 5, 6 and so on.
		newOrderNum = orderNo;
		
		boolean isInList = false;		
		
    	String[] arrSelectedMenuIdx = AppUtils.getMenuIdxs(mContext).split(",");
    	for (Object obj : menuItems)
    	{
    		isInList = false;
    		for (String menuIdx : arrSelectedMenuIdx)
    		{
    			if (((AppMenuItem) obj).getMenuIdx().equals(menuIdx)) 
    			{
    				isInList = true;
    				break;
    			}
    		}
    		
    		// Saved but no longer pinned: the row is removed.
    		if (isInList == true && ((AppMenuItem) obj).isPinned() == false)
    		{
    			query = String.format("delete from tb_menu_def where menuIdx='%s' and memberIdx = '%s'", escapeSql(((AppMenuItem) obj).getMenuIdx()), escapeSql(memberIdx));
    			dbHelper.execSql(query);
    		}
    		
    		// Pinned but not yet saved: a row is added; items already in sync are left alone.
    		if (isInList == false && ((AppMenuItem) obj).isPinned() == true)
    		{
    			query = String.format("insert into tb_menu_def (menuIdx, title, image, orderNum, memberIdx) values ('%s', '%s', '%s', '%d', '%s')", 
    					escapeSql(((AppMenuItem) obj).getMenuIdx()), 
    					escapeSql(((AppMenuItem) obj).getTitle()),
    					escapeSql(((AppMenuItem) obj).getImage()), 
    					++newOrderNum,
    					escapeSql(memberIdx));

    			dbHelper.execSql(query);
    		}
    	}
		
		dbHelper.close();
		
		// Sent only after every write is done and the helper is closed.
		Intent intent = new Intent("com.star.mengxiang.action.menu.edited");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
