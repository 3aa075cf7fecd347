/*
 * Activity that manages the shopping cart for nut payments. On create it takes over the global
 * product list and fills the list view. A buy tap totals the items marked visible and, if the nuts
 * balance covers the total, starts confirmBuyActivity with request code 4. A confirmed result
 * sends request 355 with the selected product indices through CartHandler and shows the waiting
 * box. On destroy the whole remaining cart is serialised into myglobal.firstParam for request 352.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter2;
import org.selrivo.items.Product3;

import java.util.ArrayList;

/**
 * Cart screen: shows the products moved out of myglobal.product3List, totals the selected ones for
 * checkout, and sends the remaining cart back in request 352 when destroyed.
 */
public class cartActivity extends MyBaseActivity implements View.OnClickListener {
	
	ListItemAdapter2 adapter = null;
	/**
	 * Product3 entries; those whose isVisible() is true are the ones counted, priced and bought.
	 */
	ArrayList items = new ArrayList();
	
	TextView totalCountView;
	TextView totalMoneyView;
	Button buyButton;
	
	ListView listView;
	
	/**
	 * Reset to zero on every buy tap and compared against myglobal.wallet.getNuts(), so prices are
	 * in nuts.
	 */
	long totalPrice = 0;
    long selectedCount = 0;
    
    /**
     * Set only after request 355 has been sent for a confirmed purchase.
     */
    boolean resultPending = false;
	
    
	/**
	 * Receives the 1201 state message posted in onCreate and the reply to request 355.
	 */
	public Handler handler = new CartHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cart_activity);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    
		RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("购物车");
		
		totalCountView = (TextView) findViewById(R.id.tvTotalCount);
		totalMoneyView = (TextView) findViewById(R.id.tvTotalMoney);
		buyButton = (Button) findViewById(R.id.btnBuy);
		buyButton.setOnClickListener(this);
		
		waitingBox = (RelativeLayout) this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		listView = (ListView)findViewById(R.id.lvList);
		
		// The nut balance sync runs here and again on each buy tap before the balance check.
		AppUtils.syncNuts(mContext);
		setupList();
		
		AppUtils.sendStateMessage(1201, 0, "", handler);

	}
	
	private void setupList() {
		
		// The global cart is moved, not copied: after this, items is the only holder of the cart
		// until onDestroy sends it back in request 352.
		items.clear();
		items.addAll(myglobal.product3List);
		myglobal.product3List.clear();
		adapter = new ListItemAdapter2(cartActivity.this, "cart", items);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new CartItemClickListener(this));
		
		listView.setLongClickable(true);
		listView.setOnItemLongClickListener(new CartItemLongClickListener(this));
		
	}
	
	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.btnBuy:
            
        	String productInfo = "";
        	String productName = "";
            totalPrice = 0;
            selectedCount = 0;
            
            AppUtils.syncNuts(mContext);
        	// Worked example: for visible items of 2 × product 7 at price 5 and 1 × product 9 at
        	// price 3, selectedCount is 3, totalPrice is 13 and productInfo is 7_2_9_1. Items that
        	// are not visible are skipped.
        	for (int i = 0; i < items.size(); i++) {
        		if (((Product3) items.get(i)).isVisible()) {
        			selectedCount += ((Product3) items.get(i)).getProductCount();
        			totalPrice += ((Product3) items.get(i)).getProductCount() * ((Product3) items.get(i)).getProductPrice();
        			// An empty productInfo marks the first selected item, so both strings get
        			// their separators only from the second item on.
        			if (productInfo.equals("")) {
        				productInfo += ((Product3) items.get(i)).getProductIdx() + "_" + ((Product3) items.get(i)).getProductCount();
        				productName += ((Product3) items.get(i)).getProductName() + " " + ((Product3) items.get(i)).getProductCount() + "件";
        			} else {
        				productInfo += "_" + ((Product3) items.get(i)).getProductIdx() + "_" + ((Product3) items.get(i)).getProductCount();
        				productName += "， " + ((Product3) items.get(i)).getProductName() + " " + ((Product3) items.get(i)).getProductCount() + "件";
        			}
        		}
        	}
        	
        	// The purchase needs at least one selected unit and a total no greater than the
        	// balance. An exact balance is enough, and in every other case the tap does nothing.
        	if (selectedCount > 0 && totalPrice <= myglobal.wallet.getNuts()) {
	    		Intent inta = new Intent(mContext, confirmBuyActivity.class);
	    		inta.putExtra("productInfo", productInfo);
	    		inta.putExtra("productName", productName);
	    		inta.putExtra("totalProductPrice", totalPrice + "");
	    		inta.putExtra("call_type", confirmBuyActivity.TYPE_DEFAULT);
	    		// Request code 4 is the one onActivityResult checks for.
	    		startActivityForResult(inta, 4);
        	}
    		
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		
		// Every remaining item is included, selected or not, as idx_count pairs joined by
		// underscores; for example, 7_2_9_1. An empty cart gives an empty string.
		String idxq = "";
		for (int i = 0; i < items.size(); i++) {
			if (idxq.equals("")) {
				idxq += (((Product3) items.get(i)).getProductIdx() + "_" + ((Product3) items.get(i)).getProductCount());
			} else {
				idxq += ("_" + ((Product3) items.get(i)).getProductIdx() + "_" + ((Product3) items.get(i)).getProductCount());
			}
		}
		// Request 352 is sent with null params, so the cart string reaches it through this global
		// field.
		myglobal.firstParam = idxq;
		
        ApiRequest showlu = new ApiRequest();
		showlu.request(mContext, 352, null, null);
		
		// Cleared only after the cart string has been built from it.
		items.clear();
		adapter.notifyDataSetChanged();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
	    	// Only indices go out here, without counts; with the example above this is 7_9.
	    	String idxq = "";
        	selectedCount = 0;
        	for (int i = 0; i < items.size(); i++) {
        		if (((Product3) items.get(i)).isVisible()) {
        			selectedCount += ((Product3) items.get(i)).getProductCount();
        			if (idxq.equals("")) {
        				idxq += ((Product3) items.get(i)).getProductIdx();
        			} else {
        				idxq += ("_" + ((Product3) items.get(i)).getProductIdx());
        			}
        		}
        	}
        	
        	// A confirmed result with nothing selected sends no request and leaves the waiting box
        	// hidden.
        	if (selectedCount > 0) {
	        	
				myglobal.firstParam = idxq;
				
	            ApiRequest showlu = new ApiRequest();
				showlu.request(mContext, 355, null, handler);

	        	if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
	        	
	        	resultPending = true;
        	}
	    }
	}
	
	

}
