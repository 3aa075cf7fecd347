/*
 * Shows a nine-cell grid of friends for a radar-style search. onCreate builds nine blank
 * FriendItem slots, fills some from the shared myglobal.pendingFriends list through refreshItems,
 * binds the slots to a GroupListAdapter and posts a delayed message to delayHandler. refreshItems
 * consumes the pending list on every call, and shownCount carries how many cells have been filled
 * across calls. Helper methods play a looping hold sound and a one-shot pop sound.
 */
package com.star.mengxiang;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.selrivo.GroupListAdapter;
import org.selrivo.items.FriendItem;

public class sametimeFriendActivity extends MyBaseActivity implements View.OnClickListener
{
	GridView searchResultGrid;
	ImageView radarStateView;
	TextView tipText;
	MediaPlayer holdPlayer;
	MediaPlayer popPlayer;
	boolean active = false;
	boolean pending = false;
	
	boolean hasCached = false;
	GroupListAdapter adapter = null;
	ArrayList items = new ArrayList();
	
	/**
	 * Running total of pending friends placed into the grid; refreshItems treats 9 - shownCount as
	 * the number of cells still free.
	 */
	int shownCount = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sametime_friend_activity);       

        ImageView quitBtn = (ImageView)this.findViewById(R.id.radar_quit_btn);
        quitBtn.setOnClickListener(this);
        
        searchResultGrid = (GridView)this.findViewById(R.id.radar_search_result_grid);
        radarStateView = (ImageView)this.findViewById(R.id.radar_state);


        tipText = (TextView)this.findViewById(R.id.tvTip);
        
        //顶部图片
    	ImageView ivTop = (ImageView)this.findViewById(R.id.ivTop);
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivTop.getLayoutParams();
        int sw = myglobal.screenWidth;
        // The header keeps a 480:106 ratio at full screen width, e.g. 720 px wide gives
        // 720*106/480 = 159 px high; integer division rounds down. The footer below uses 480:250
        // the same way.
        int sh = sw * 106 / 480;  
        params.width = sw;
        params.height = sh;
        ivTop.setLayoutParams(params);

        //等待框
        waitingBox = (RelativeLayout)this.findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(RelativeLayout.GONE);
        
    	//底部图片
    	ImageView ivBottom = (ImageView)this.findViewById(R.id.ivBottom);
    	RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) ivBottom.getLayoutParams();
        int bottomWidth = myglobal.screenWidth;
        int bottomHeight = bottomWidth * 250 / 480;  
        bottomParams.width = bottomWidth;
        bottomParams.height = bottomHeight;
        ivBottom.setLayoutParams(bottomParams);
        
        //touch event for radar search button
        ImageButton button = (ImageButton)findViewById(R.id.radar_search_btn);
        button.setOnTouchListener(new RadarTouchListener(this));
        
        //build list
        for (int i = 0; i < 9; i++) {
        	// Blank entries are the empty slots that refreshItems later overwrites in place; the
        	// adapter is given this same list.
        	FriendItem item = new FriendItem();
        	items.add(item);
        }
        this.refreshItems();
        adapter = new GroupListAdapter(this, "together", items);
        searchResultGrid.setAdapter(adapter);
        
      //searchResultgrid
        searchResultGrid.setOnItemClickListener(new FriendItemClickListener(this));
        pending = false;

        active = true;
       
        //delayed message to the handler
        Message msg = Message.obtain();
        msg.what = 1000;
        delayHandler.sendMessageDelayed(msg, 3000);
    }

    final void startHoldSound() {
    	holdPlayer = MediaPlayer.create(this, this.getResources().getIdentifier("radar_hold", "raw", this.getPackageName()));
    	holdPlayer.setLooping(true);
    	holdPlayer.start();
    }
    
    final void stopHoldSound() {
        // Only a player that is playing is stopped and released; a stopped or never-created one is
        // left as is.
        if (this.holdPlayer!=null && this.holdPlayer.isPlaying()) {
        	this.holdPlayer.stop();
        	this.holdPlayer.release();
        	this.holdPlayer = null;
        }    	
    }
    
    final void playPopSound() {
    	popPlayer = MediaPlayer.create(this, this.getResources().getIdentifier("radar_pop", "raw", this.getPackageName()));
    	popPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
    	popPlayer.start();
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.radar_quit_btn:
			finish();
			break;
		}
	}
    
    final void refreshItems() {
    	//清除已有对象
		hasCached = false;
		// Walks backwards so that removing index i never shifts entries not yet checked. A pending
		// friend whose non-empty uid already sits in the grid is dropped as a duplicate.
		for (int i = myglobal.pendingFriends.size()-1; i >= 0 ; i--) {
			boolean existFlag = false;
			for (int j = 0; j < items.size(); j++) {
				if (!((FriendItem)this.items.get(j)).getMemberUid().equals("")
						&& ((FriendItem)this.items.get(j)).getMemberUid().equals(((FriendItem)myglobal.pendingFriends.get(i)).getMemberUid())) {
					existFlag = true;
					break;
				}
			}
			
			if (existFlag) {
				myglobal.pendingFriends.remove(i);
			}
		}
		
		//清除多余
		for (int i = myglobal.pendingFriends.size(); i > 9 - this.shownCount; i--) {
			// Trims the pending list to the free cells: with shownCount 6 and five pending,
			// indexes 4 and 3 go, leaving 3. Once shownCount reaches 9, everything is removed.
			myglobal.pendingFriends.remove(i-1);
		}
		
		
		//do with new items
		if (myglobal.pendingFriends.size() > 0) {
			hasCached = true;
		}
		int addCount = myglobal.pendingFriends.size(); 
		// addCount is taken before padding, so shownCount grows by real friends only; padding
		// brings the list to 9 - shownCount entries, e.g. 2 pending with shownCount 3 adds 4
		// blanks for a total of 6.
		int fillCount = myglobal.pendingFriends.size() + shownCount;	
		//total items is not equals to 9
		if (fillCount < 9) {
			for (int i = 0; i < 9 - fillCount; i++) {
				FriendItem fi = new FriendItem();
				myglobal.pendingFriends.add(fi);
			}
		}
		
		this.shownCount += addCount;
		
		//input into items
		//加入乱序算法
		long seed = System.nanoTime();
		// Shuffling the real friends together with the blanks decides which free cells receive the
		// real friends.
		Collections.shuffle(myglobal.pendingFriends, new Random(seed));

		int start = 0;
		// Each pending entry, blanks included, is copied field by field into the next empty-uid
		// slot after the previous placement, so filled cells keep their friend and the objects the
		// adapter holds are reused.
		for (int i = 0; i < myglobal.pendingFriends.size(); i++) {
			for (int j = start; j < items.size(); j++) {
				if ((((FriendItem)this.items.get(j)).getMemberUid()).equals("")) {
					((FriendItem)this.items.get(j)).setMemberUid(((FriendItem)myglobal.pendingFriends.get(i)).getMemberUid());
					((FriendItem)this.items.get(j)).setMemberName(((FriendItem)myglobal.pendingFriends.get(i)).getMemberName());
					((FriendItem)this.items.get(j)).setFriendFlag(((FriendItem)myglobal.pendingFriends.get(i)).getFriendFlag());
					start = j+1;
					break;
				}
			}
		}

		// The pending list is consumed here, so callers see it empty afterwards.
		myglobal.pendingFriends.clear();
    }
    
	public Handler resultHandler = new ResultHandler3(this);
	


	Handler delayHandler = new PollHandler(this);
	
	@Override
	protected void onDestroy() {
		// active was set true at the end of onCreate; clearing it marks the screen as gone.
		this.active = false;
		super.onDestroy();
	}
}
