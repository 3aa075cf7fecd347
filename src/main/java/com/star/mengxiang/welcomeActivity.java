/*
 * Shows six welcome images in a ViewPager. The last page reveals a start button whose tap finishes
 * the activity. A receiver for the FinishActivity broadcast also closes it; it is registered in
 * onCreate and removed in onDestroy. WelcomePagerAdapter inflates one lyt_welcome view per page on
 * demand and removes it when the pager discards it.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/*
 * Welcome pages shown in a view pager
 * */

public class welcomeActivity extends UIBaseActivity implements View.OnClickListener {
 
	ViewPager pager;
	WelcomePagerAdapter pagerAdapter;
	MyBroadcastReceiver receiver;	

	 
    boolean welcomeShown = false;

	/** Called when the activity is first created. */
	@Override	 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_activity);

		// create page viewer and welcome page adapter
		pager = (ViewPager)findViewById(R.id.pagerWelcome);
		pagerAdapter = new WelcomePagerAdapter(mContext);
		pager.setAdapter(pagerAdapter);
		
        // create action filter
        IntentFilter filter = new IntentFilter();
        // The action string must match the sender's exactly; onReceive compares it again.
        filter.addAction("com.star.mengxiang.action.FinishActivity");
        
        // create broadcast receiver
        receiver = new MyBroadcastReceiver();

        // register actions
        registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
        // un-register broadcast receiver
        unregisterReceiver(receiver);
		
		// The receiver is unregistered before super.onDestroy, pairing with onCreate.
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvWelcomeStart: 
				finish();
				break;
		}
	}
	
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && mContext != null) {
                if (intent.getAction().equals("com.star.mengxiang.action.FinishActivity")) {
                	finish();
                }
            }
        }
    }	
	
	// welcome page
	
	public class WelcomePagerAdapter extends PagerAdapter {
		
		Context context;
		
		/**
		 * The page count and order come straight from this array.
		 */
		final int[] pageImages = { R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3,
			R.drawable.welcome_4, R.drawable.welcome_5, R.drawable.welcome_6 };
		
		public WelcomePagerAdapter(Context context) {
			this.context = context;
		}

	    @Override
	    public int getCount() {
	        return pageImages.length;
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // instantiateItem returns the page view itself as its key, so comparing the two is
	        // enough.
	        return view.equals(object);
	    }

	    @Override
	    public void notifyDataSetChanged() {
	        super.notifyDataSetChanged();
	    }

	    @Override
	    public void destroyItem(ViewGroup collection, int position, Object view) {
	        // view is the object instantiateItem returned. Removing it keeps only the pages the
	        // pager still holds attached.
	        collection.removeView((View) view);
	    }

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
	        LayoutInflater inflater = LayoutInflater.from(context);

	        View view = inflater.inflate(R.layout.lyt_welcome, null);
	        
	        ImageView imView = (ImageView)view.findViewById(R.id.ivMain);
	        imView.setImageResource(pageImages[position]);
	        
	        // start button
	        if (position == 5) {
	        	view.findViewById(R.id.secStart).setVisibility(View.VISIBLE); 
	        	// Routes the tap to the activity's onClick, which finishes on tvWelcomeStart.
	        	view.findViewById(R.id.tvWelcomeStart).setOnClickListener(welcomeActivity.this);
	        	
	        } else {
	        	// The button is hidden explicitly so other pages do not depend on the layout's
	        	// default visibility.
	        	view.findViewById(R.id.secStart).setVisibility(View.GONE);
	        }
	        	
	        // The adapter must add the view to the container itself; the pager does not attach the
	        // returned object.
	        container.addView(view);
	        return view;
		}
	}
}
