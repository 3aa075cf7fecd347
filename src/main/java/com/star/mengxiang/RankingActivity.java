/*
 * Shows a ranking picked from twelve submenu buttons. Tapping the title toggles the submenu.
 * Tapping a button stores its number in selectedMenu, and showSelectedMenu then sets the title and
 * the adapter's unit suffix and hides the submenu. Next, loadRanking empties the shared
 * myglobal.memberReportList, puts the ranking id in myglobal.firstParam and sends request 122,
 * with resultHandler as the receiver. The busy flag set in loadRanking stops a second request from
 * starting while one is pending, and onCreate leaves it false so the first tap is accepted.
 */
package com.star.mengxiang;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import org.selrivo.ApiRequest;
import org.selrivo.ListItemAdapter2;

public class RankingActivity extends MyBaseActivity implements View.OnClickListener 
{
	Button submenuButton1;
	Button submenuButton2;
	Button submenuButton3;
	Button submenuButton4;
	Button submenuButton5;
	Button submenuButton6;
	Button submenuButton7;
	Button submenuButton8;
	Button submenuButton9;
	Button submenuButton10;
	Button submenuButton11;
	Button submenuButton12;
	TextView titleView = null;
	/**
	 * Starts at 11, so before any tap the title and suffix match submenu button 11. Values run
	 * from 1 to 12; any other value leaves the title empty and the suffix unchanged.
	 */
	private int selectedMenu = 11;
	LinearLayout submenuLayout = null;
	ListView rankList = null;
	ListItemAdapter2 rankAdapter = null;
	
	/**
	 * Passed to every ApiRequest made by loadRanking, so results for this screen come back through
	 * a RankingHandler bound to this activity.
	 */
	Handler resultHandler = new RankingHandler(this);
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the platform throws if a
        // window feature is requested after content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.options_ranking);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RelativeLayout backLayout = (RelativeLayout)this.findViewById(R.id.btnBack);    
        backLayout.setOnClickListener(this); 
        titleView = (TextView)this.findViewById(R.id.tvTitle);
        titleView.setOnClickListener(this);
        this.submenuLayout = (LinearLayout)this.findViewById(R.id.sec_submenu);

        submenuButton1 = (Button)this.findViewById(R.id.btn_submenu_1);
        submenuButton1.setOnClickListener(this);
        submenuButton2 = (Button)this.findViewById(R.id.btn_submenu_2);
        submenuButton2.setOnClickListener(this);
        submenuButton3 = (Button)this.findViewById(R.id.btn_submenu_3);
        submenuButton3.setOnClickListener(this);
        submenuButton4 = (Button)this.findViewById(R.id.btn_submenu_4);
        submenuButton4.setOnClickListener(this);
        submenuButton5 = (Button)this.findViewById(R.id.btn_submenu_5);
        submenuButton5.setOnClickListener(this);
        submenuButton6 = (Button)this.findViewById(R.id.btn_submenu_6);
        submenuButton6.setOnClickListener(this);
        submenuButton7 = (Button)this.findViewById(R.id.btn_submenu_7);
        submenuButton7.setOnClickListener(this);
        submenuButton8 = (Button)this.findViewById(R.id.btn_submenu_8);
        submenuButton8.setOnClickListener(this);
        submenuButton9 = (Button)this.findViewById(R.id.btn_submenu_9);
        submenuButton9.setOnClickListener(this);
        submenuButton10 = (Button)this.findViewById(R.id.btn_submenu_10);
        submenuButton10.setOnClickListener(this);
        submenuButton11 = (Button)this.findViewById(R.id.btn_submenu_11);
        submenuButton11.setOnClickListener(this);
        submenuButton12 = (Button)this.findViewById(R.id.btn_submenu_12);
        submenuButton12.setOnClickListener(this);
        
        // The progress overlay is brought to the front so it draws above the list when shown, and
        // it starts hidden until loadRanking makes it visible.
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

    	// The list is built from whatever memberReportList already holds; nothing is fetched until
    	// a submenu button is tapped.
    	rankList = (ListView)this.findViewById(R.id.lv_rank);
    	// The adapter renders myglobal.memberReportList directly, so clearing or filling that shared list is
    	// what changes the rows.
    	rankAdapter = new ListItemAdapter2(this, "report", myglobal.memberReportList);        
    	// Sets the title and unit suffix before the adapter is attached; no request is sent here,
    	// so the first list is whatever memberReportList already holds.
    	showSelectedMenu();
        rankList.setAdapter(rankAdapter);
        rankList.setOnItemClickListener(new RankingItemClickListener(this));
        // Clears the busy flag so that the first loadRanking call is not ignored.
        super.setThread_flag(false);
	}
	/**
	 * Maps selectedMenu to its button's label and unit suffix. For example, selectedMenu 8 takes
	 * button 8's text with its suffix, and case 7 sets an empty suffix. Because it also hides the
	 * submenu, each selection collapses the menu.
	 */
	private void showSelectedMenu()
	{
		String selectText = "";
		switch(selectedMenu)
		{
		case 1:
			selectText = this.submenuButton1.getText().toString();
			rankAdapter.actionText = "件";
			 break;
		case 2:
			selectText = this.submenuButton2.getText().toString();
			rankAdapter.actionText = "次";
			break;
		case 3:
			selectText = this.submenuButton3.getText().toString();
			rankAdapter.actionText = "个";
			break;
		case 4:
			selectText = this.submenuButton4.getText().toString();
			rankAdapter.actionText = "次";
			break;		
		case 5:
			selectText = this.submenuButton5.getText().toString();
			rankAdapter.actionText = "次";
			break;
		case 6:
			selectText = this.submenuButton6.getText().toString();
			rankAdapter.actionText = "次";
			break;	
		case 7:
			selectText = this.submenuButton7.getText().toString();
			rankAdapter.actionText = "";
			break;
		 case 8:
			selectText = this.submenuButton8.getText().toString();
			rankAdapter.actionText = "分";
			break;
		case 9:
			selectText = this.submenuButton9.getText().toString();
			rankAdapter.actionText = "元";
			break;
		case 10:
			selectText = this.submenuButton10.getText().toString();
			rankAdapter.actionText = "题";
			break;			
		case 11:
			selectText = this.submenuButton11.getText().toString();
			rankAdapter.actionText = "度";
			break;	
		case 12:
			selectText = this.submenuButton12.getText().toString();
			rankAdapter.actionText = "分";
			break;			
		}
		// The title shows the chosen button's own text, so relabelling a button in the layout also
		// changes the screen title.
		this.titleView.setText(selectText);
		this.submenuLayout.setVisibility(View.GONE);
	}
	/**
	 * The id sent to the server is not always the button number. Button 1 sends "12" and button 12
	 * sends "13", while every other button sends its own number.
	 */
	public void onClick(View view) 
	{
		
		switch(view.getId())
		{
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.tvTitle:
			// The title works as a toggle: it hides the submenu when it is visible and shows it
			// otherwise.
			if(this.submenuLayout.getVisibility() == View.VISIBLE)
			   {
				this.submenuLayout.setVisibility(View.GONE);
			   }
			else
			   {
				this.submenuLayout.setVisibility(View.VISIBLE);
			   }
			break;
		// Each submenu case follows the same order: set selectedMenu, update the title and suffix,
		// then request the data.
		case R.id.btn_submenu_1:
			this.selectedMenu = 1;
			this.showSelectedMenu();
			loadRanking("12");
			break;
		case R.id.btn_submenu_2:
			this.selectedMenu = 2;
			this.showSelectedMenu();
			loadRanking("2");
			break;
		case R.id.btn_submenu_11:
			this.selectedMenu = 11;
			this.showSelectedMenu();
			loadRanking("11");
			break;	
		case R.id.btn_submenu_3:
			this.selectedMenu = 3;
			this.showSelectedMenu();
			loadRanking("3");
			break;	
		case R.id.btn_submenu_4:
			this.selectedMenu = 4;
			this.showSelectedMenu();
			loadRanking("4");
			break;	
		case R.id.btn_submenu_5:
			this.selectedMenu = 5;
			this.showSelectedMenu();
			loadRanking("5");
			break;	
		case R.id.btn_submenu_6:
			this.selectedMenu = 6;
			this.showSelectedMenu();
			loadRanking("6");
			break;	
		case R.id.btn_submenu_7:
			this.selectedMenu = 7;
			this.showSelectedMenu();
			loadRanking("7");
			break;	
		 case R.id.btn_submenu_8:
			this.selectedMenu = 8;
			this.showSelectedMenu();
			loadRanking("8");
			break;	
		case R.id.btn_submenu_9:
			this.selectedMenu = 9;
			this.showSelectedMenu();
			loadRanking("9");
			break;	
		case R.id.btn_submenu_10:
			this.selectedMenu = 10;
			this.showSelectedMenu();
			loadRanking("10");
			break;	
		case R.id.btn_submenu_12:
			this.selectedMenu = 12;
			this.showSelectedMenu();
			loadRanking("13");
			break;	
			
		default:
			break;
		}		
	}
	/**
	 * The id is passed through the shared field myglobal.firstParam rather than as an argument, so it must be set
	 * before request 122 is made.
	 */
	public void loadRanking(String mallId)
	{
		// ignored while a request is still running
		if(!this.getThread_flag())
		{
			this.setThread_flag(true);
			// The old rows are cleared and the adapter is notified at once, so the previous
			// ranking disappears while the new one loads.
			myglobal.memberReportList.clear();
			rankAdapter.notifyDataSetChanged();
			myglobal.firstParam = mallId;
			new ApiRequest().request(this, 122, null, resultHandler);
			//加入等待动画窗口
			if(waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);	
		}
	}
	protected void onResume () 
	{
		// Collapses the submenu whenever the screen comes back to the foreground, so a menu left
		// open is shown closed on return.
		this.submenuLayout.setVisibility(View.GONE);		
		super.onResume();
	}
}
