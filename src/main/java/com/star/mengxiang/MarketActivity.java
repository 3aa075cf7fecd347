/*
 * Drives the market screen. onCreate points every button and row at this listener, sizes the
 * banner gallery, sends a first ApiRequest and shows the waiting box. onClick then turns each tap
 * into another ApiRequest or an activity launch. Every request reports back through
 * responseHandler, a MarketMessageHandler given this activity, which can reach package fields here
 * such as marketTab and galleryItems. Request parameters are placed in myglobal fields just before
 * each call. The inherited thread flag makes most entries ignore taps until it is cleared. A
 * broadcast receiver redraws the speaker text from myglobal.adminString whenever the redraw action
 * arrives.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.selrivo.ActivityRegistry;
import org.selrivo.ApiRequest;
import org.selrivo.GalleryNavigator;
import org.selrivo.ImageGalleryAdapter;
import org.selrivo.gallery.OneFlingGallery;
import org.selrivo.items.Banner;

public class MarketActivity extends MyBaseActivity
                            implements View.OnClickListener {

    ImageView galleryImage;
    public TextView speakerText;

	/**
	 * Starts null. onResume and onPause check it before toggling auto-scroll.
	 */
	OneFlingGallery gallery = null;
    GalleryNavigator galleryNavigator = null;
    int currentIndex = 0;
    /**
     * Holds 0 to 3 for btnMarket21 to btnMarket24. All four send the same request code 24, so this
     * field is the only record of which row was tapped, and it is set before the request goes out.
     */
    int marketTab = 0;
    /**
     * Public list that setupGallery hands to the adapter. Its size at that moment also becomes the
     * navigator count, so it must already hold the banners when setupGallery runs.
     */
    public ArrayList<Banner> galleryItems = new ArrayList<Banner>();

    MyBroadcastReceiver receiver;

    /**
     * Built during field initialisation, before onCreate runs, so the first request in onCreate
     * already has a handler to report to.
     */
    private Handler responseHandler = new MarketMessageHandler(this);
    private ImageGalleryAdapter galleryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.market_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActivityRegistry.register("MarketActivity",this);

        Button button = (Button)findViewById(R.id.btnMarket11);
        button.setOnClickListener(this);
        button = (Button)findViewById(R.id.btnMarket12);
        button.setOnClickListener(this);
        button = (Button)findViewById(R.id.btnMarket13);
        button.setOnClickListener(this);
        LinearLayout row = (LinearLayout)findViewById(R.id.btnMarket21);
        row.setOnClickListener(this);
        row = (LinearLayout)findViewById(R.id.btnMarket22);
        row.setOnClickListener(this);
        row = (LinearLayout)findViewById(R.id.btnMarket23);
        row.setOnClickListener(this);
        row = (LinearLayout)findViewById(R.id.btnMarket24);
        row.setOnClickListener(this);

        // waitingBox is inherited. It is raised above its siblings so that, once shown, it covers
        // them; it stays hidden until a request is sent.
        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

        row = (LinearLayout)findViewById(R.id.btnMarket31);
        row.setOnClickListener(this);
        row = (LinearLayout)findViewById(R.id.btnMarket32);
        row.setOnClickListener(this);
        row = (LinearLayout)findViewById(R.id.btnMarket33);
        row.setOnClickListener(this);
        row = (LinearLayout)findViewById(R.id.btnMarket34);
        row.setOnClickListener(this);
        
        gallery = (OneFlingGallery)findViewById(R.id.gallery);
        galleryNavigator = (GalleryNavigator)findViewById(R.id.navi);
        galleryImage = (ImageView)findViewById(R.id.ivGallery);
        // The gallery and the static image get the same size from myglobal, so swapping which one
        // is visible does not shift the layout. The image stands in until the gallery is shown.
        gallery.setLayoutParams(new LinearLayout.LayoutParams(myglobal.galleryWidth,myglobal.galleryHeight));
        galleryImage.setLayoutParams(new LinearLayout.LayoutParams(myglobal.galleryWidth,myglobal.galleryHeight));
        gallery.setVisibility(View.GONE);
        galleryImage.setVisibility(View.VISIBLE);

        // The flag is raised before the first request, so the flag-checked entries in onClick
        // ignore taps until the flag is cleared.
        setThread_flag(true);
        ApiRequest r = new ApiRequest();
        // firstParam is "0" for this first request. Several onClick branches later overwrite the
        // same global with "1".
        myglobal.firstParam = "0";
        r.request(this,123,null,responseHandler);

        if (waitingBox != null)
            waitingBox.setVisibility(View.VISIBLE);

        // Display speaker text
        speakerText = (TextView)findViewById(R.id.speaker);
        updateSpeaker();

        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.star.mengxiang.action.RedrawAdminString");
        receiver = new MyBroadcastReceiver();
        registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View v) {
		ApiRequest r;
        switch (v.getId()) {
        // btnMarket11 to btnMarket13 set secondParam to "1" and send their request without
        // consulting the thread flag, so every tap sends one.
        case R.id.btnMarket11:
            myglobal.secondParam = "1";
            r = new ApiRequest();
            r.request(mContext, 337, null, responseHandler);
            if (waitingBox != null)
                waitingBox.setVisibility(View.VISIBLE);
            break;
        case R.id.btnMarket12:
            myglobal.secondParam = "1";
            r = new ApiRequest();
            r.request(mContext, 339, null, responseHandler);
            if (waitingBox != null)
                waitingBox.setVisibility(View.VISIBLE);
            break;
        case R.id.btnMarket13:
            myglobal.secondParam = "1";
            r = new ApiRequest();
            r.request(mContext, 341, null, responseHandler);
            if (waitingBox != null)
                waitingBox.setVisibility(View.VISIBLE);
            break;
        // The row entries test and then raise the thread flag, so a second tap before the flag is
        // cleared does nothing. For example, tapping btnMarket22 twice quickly sends a single
        // request 24 with marketTab 1.
        case R.id.btnMarket21:
        	if (!getThread_flag()) {
                setThread_flag(true);
                marketTab = 0;
                r = new ApiRequest();
                r.request(mContext, 24, null, responseHandler);
                if (waitingBox != null)
                    waitingBox.setVisibility(View.VISIBLE);
        	}
            break;
        case R.id.btnMarket22:
        	if (!getThread_flag()) {
                setThread_flag(true);
                marketTab = 1;
                r = new ApiRequest();
                r.request(mContext, 24, null, responseHandler);
                if (waitingBox != null)
                    waitingBox.setVisibility(View.VISIBLE);
        	}
            break;
        case R.id.btnMarket23:
        	if (!getThread_flag()) {
                setThread_flag(true);
                marketTab = 2;
                r = new ApiRequest();
                r.request(mContext, 24, null, responseHandler);
                if (waitingBox != null)
                    waitingBox.setVisibility(View.VISIBLE);
        	}
            break;
        case R.id.btnMarket24:
        	if (!getThread_flag()) {
                setThread_flag(true);
                marketTab = 3;
                r = new ApiRequest();
                r.request(mContext, 24, null, responseHandler);
                if (waitingBox != null)
                    waitingBox.setVisibility(View.VISIBLE);
        	}
            break;
        // Opens the member product screen directly, with no request and no flag check.
        case R.id.btnMarket31:
        	Intent intent = new Intent(mContext, memberProductMainActivity.class);
        	startActivity(intent);
            break;
        case R.id.btnMarket32:
        	if (!getThread_flag()) {
                setThread_flag(true);
                r = new ApiRequest();
                myglobal.firstParam = "1";
                r.request(this, 350, null, responseHandler);
                if (waitingBox != null)
                    waitingBox.setVisibility(View.VISIBLE);
        	}
            break;
        // deliveryBillList is emptied before request 39 is sent, so earlier entries are gone by
        // the time the response is handled.
        case R.id.btnMarket33:
        	if (!getThread_flag()) {
                setThread_flag(true);
                myglobal.deliveryBillList.clear();
                myglobal.firstParam = "1";
                r = new ApiRequest();
                r.request(mContext, 39, null, responseHandler);
                if (waitingBox != null)
                    waitingBox.setVisibility(View.VISIBLE);
        	}
            break;
        case R.id.btnMarket34:
        	if (!getThread_flag()) {
                setThread_flag(true);
                r = new ApiRequest();
                r.request(mContext, 28, null, responseHandler);
                if (waitingBox != null)
                    waitingBox.setVisibility(View.VISIBLE);
        	}
            break;
        default:
            break;
    }
    }

	/**
	 * Creates a new adapter over galleryItems on every call and hands this activity to the
	 * selection and click listeners. It then starts the gallery's scheduled auto-scroll.
	 */
	final void setupGallery() {
		galleryAdapter = new ImageGalleryAdapter(this,
				"banner", galleryItems);

		galleryNavigator.setCount(galleryItems.size());
		gallery.setAdapter(galleryAdapter);
		gallery.scheduleAutoScroll();
		gallery.setOnItemSelectedListener(new MarketItemSelectedListener(this));
		gallery.setOnItemClickListener(new MarketItemClickListener(this));
	}

	/**
	 * Returns false without calling super, so the base Activity onKeyDown handling is skipped for
	 * every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Clears the pause flag so auto-scroll can resume, and sends request 68 on every resume. At
	 * first start this means two requests go out: 123 from onCreate, then 68 from here.
	 */
	@Override
	protected void onResume() {
		if (gallery != null)
			gallery.paused = false; // for auto scroll

		new ApiRequest().request(mContext, 68, null, responseHandler);
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stops auto-scroll while the screen is not in front.
		if (gallery != null)
			gallery.paused = true; // for auto scroll

		super.onPause();
	}

	@Override
    protected void onDestroy() {
		// Registers null under the same key, replacing this instance in the registry.
		ActivityRegistry.register("MarketActivity",null);

		if (receiver != null)
			unregisterReceiver(receiver);

		super.onDestroy();
	}

    /**
     * Copies myglobal.adminString into the view. setSelected(true) is what lets a TextView scroll
     * its text when the layout uses marquee ellipsizing.
     */
    public void updateSpeaker() {
    	speakerText.setText(myglobal.adminString);
    	speakerText.setSelected(true);
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        // Ignores intents or actions that are null, and returns early once mContext is gone.
	        // Only the redraw action updates the view.
	        if (intent != null) {
	            if (intent.getAction() != null) {
                    // At this moment, we can modify UI in this activity
	    	        if (MarketActivity.this.mContext == null)
	    	        	return;

                    if (intent.getAction().equals("com.star.mengxiang.action.RedrawAdminString")) {
                    	updateSpeaker();
                    }
	            }
	        }
	    }
    }
}
