/*
 * Mall screen with an auto-scrolling banner gallery above a grid of shop items. Both come from
 * lists another screen left in myglobal (bannerList and shopList), which are copied into this
 * activity and then emptied. The activity sets gallery.paused in onPause and clears it in
 * onResume, and ShangchengHandler is attached through the handler field.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.selrivo.GalleryNavigator;
import org.selrivo.GroupListAdapter;
import org.selrivo.ImageGalleryAdapter;
import org.selrivo.gallery.OneFlingGallery;
import org.selrivo.widget.ExpandableHeightGridView;

public class shangchengActivity extends MyBaseActivity implements View.OnClickListener {
	ExpandableHeightGridView gridView;
	GroupListAdapter adapter  = null;
	public ArrayList shopItems = new ArrayList();
	
	OneFlingGallery gallery = null;
	GalleryNavigator navigator = null;
	ImageView galleryImage;
	
	public ArrayList banners = new ArrayList();
	int currentIndex=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shangcheng_activity);
	

		RelativeLayout back = (RelativeLayout)findViewById(R.id.btnBack);
		back.setOnClickListener(this);

		TextView title = (TextView)findViewById(R.id.tvTitle);
		title.setText("汇长商场");
		
		gallery = (OneFlingGallery)findViewById(R.id.gallery);
		navigator = (GalleryNavigator)findViewById(R.id.navi);
		galleryImage = (ImageView)findViewById(R.id.ivGallery);

		// The gallery and the fallback image both take the shared banner size; the image stays
		// hidden while the gallery is shown.
		gallery.setLayoutParams(new LinearLayout.LayoutParams(myglobal.bannerWidth, myglobal.bannerHeight));
		galleryImage.setLayoutParams(new LinearLayout.LayoutParams(myglobal.bannerWidth, myglobal.bannerHeight));

		gallery.setVisibility(View.VISIBLE);
		galleryImage.setVisibility(View.GONE);

		
		banners.clear();
		banners.addAll(myglobal.bannerList);
		myglobal.bannerList.clear();
		
		// Must follow the copy into banners, because initGallery sets the navigator count from
		// banners.size(); called earlier, it would see 0.
		initGallery();
		
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		gridView = (ExpandableHeightGridView) findViewById(R.id.gvGrid);
		
		shopItems.addAll(myglobal.shopList);
		myglobal.shopList.clear();
		
		adapter = new GroupListAdapter(this, "shangchang", shopItems);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ShangchengItemClickListener(this));
	}
	
	
	/**
	 * Wires the banner adapter, navigator count, auto-scroll, and the selection, click and touch
	 * listeners to the gallery.
	 */
	private void initGallery() {

		
		
		bannerAdapter = new ImageGalleryAdapter(this, "banner", banners);
		navigator.setCount(banners.size());
		gallery.setAdapter(bannerAdapter);
		gallery.scheduleAutoScroll();
		
		gallery.setOnItemSelectedListener(new ShangchengSelectListener(this));
		gallery.setOnItemClickListener(new LinkItemClickListener2(this));
		gallery.setOnTouchListener(new ParentTouchListener(this));
	}
	
	/**
	 * Assigned in initGallery; Java allows a field to be declared after the method that uses it.
	 */
	private ImageGalleryAdapter bannerAdapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
		break;
		}
	}
	
	// the banner only scrolls while the screen is visible
	@Override
	protected void onResume()
	{
		if(gallery!=null){
			gallery.paused = false;
		}
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		if(gallery!=null){
			gallery.paused = true;
		}
		super.onPause();
	}
	
	
    /**
     * Created with the other field initializers, before onCreate runs.
     */
    Handler handler = new ShangchengHandler(this);
    


}
