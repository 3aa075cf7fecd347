/*
 * Shows products in a pull-to-refresh list, each row with one large photo, four thumbnails, a sale
 * price and a live countdown to the sale's limit time. getView binds each row and links each
 * ProductView to its countdown TextView. updateCountdowns can then rewrite the visible rows' times
 * without rebinding them. Scrolling and pull-to-refresh go to listener classes that receive this
 * activity. onCreate registers a broadcast receiver that onDestroy unregisters.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ProductView;
import org.selrivo.items.ShopItem;

/**
 * Hot-auction list for the current shop. Rows are seeded from myglobal.productViewList, countdowns
 * are refreshed by the timer handler, and the screen closes on the FinishProductList broadcast.
 */
public class remenpaimaiActivity extends MyBaseActivity implements View.OnClickListener{
	
	PullToRefreshListView   refreshList;
	ListView listView;
	
	/**
	 * Set true at the end of onCreate and false in onDestroy.
	 */
	boolean visible = false;
	
	/**
	 * Backing list, shared by reference with the adapter; onCreate fills it from
	 * myglobal.productViewList.
	 */
	ArrayList<ProductView> products  =   new ArrayList<ProductView>();
	
	ProductAdapter adapter = null; 
		
	int		pageNo    =  1;
	int    itemCount  =  0;

	MyBroadcastReceiver receiver;
	
	boolean loading    = false;	 
	/**
	 * Taken from myglobal.hasMore1 when the list is seeded in onCreate.
	 */
	boolean hasData    = false; 
	boolean initialized = false;
	/**
	 * Filled by copyFrom from myglobal.selectedShop in onCreate; its shop name forms the title.
	 */
	public ShopItem category = new ShopItem();
	
	Handler timerHandler= new RemenPaimaiPollHandler(this);
	
	public Handler refreshHandler = new RemenPaimaiDataHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.pull_to_list_activity);
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        
	        RelativeLayout rl = (RelativeLayout) findViewById(R.id.btnBack);
			rl.setOnClickListener(this);
			
			category.copyFrom(myglobal.selectedShop);
			
			TextView tv = (TextView) findViewById(R.id.tvTitle);
			tv.setText(category.getShopName()+" - "+"热门拍卖");
			
			refreshList = (PullToRefreshListView) findViewById(R.id.lvList);
			
			// The inner ListView. Its positions include the pull-to-refresh header, which
			// updateCountdowns allows for.
			listView = refreshList.getRefreshableView();
			refreshList.setScrollingWhileRefreshingEnabled(true);
			
			// Moves the staged products into this screen: the entries are added here, then the
			// global list is emptied.
			products.clear();
			products.addAll(myglobal.productViewList);
			myglobal.productViewList.clear();
			hasData = myglobal.hasMore1;			
			
			waitingBox =   (RelativeLayout) findViewById(R.id.section_progress);
			waitingBox.bringToFront();
			waitingBox.setVisibility(View.GONE);
			
			
			adapter = new ProductAdapter(mContext, products);
			listView.setAdapter(adapter);
			
			refreshList.setOnScrollListener(new RemenPaimaiScrollListener(this));
			refreshList.setOnRefreshListener(new RemenpaimaiRefreshListener(this));
			
			// Only the FinishProductList action is listened for. The registration is undone in
			// onDestroy so the receiver does not outlive the activity.
			IntentFilter filter = new IntentFilter();
			
			filter.addAction("com.star.mengxiang.action.FinishProductList");
			
			receiver = new MyBroadcastReceiver();
			registerReceiver(receiver, filter);
			
			visible = true;
			
			initialized = true;
						
			// First timer message, with what set to 1000, delivered to timerHandler after 1000 ms;
			// it is posted once here.
			Message mess = Message.obtain();
						
			mess.what = 1000;
			timerHandler.sendMessageDelayed(mess, 1000);
	}

	/**
	 * Cached row views, stored as the row view's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	public class ViewHolder{
		TextView  tvTitle      =  null;
		TextView  tvDesc    =  null;
		TextView  tvDate       =  null;
		TextView  tvTime       =  null;
		ImageView ivPhoto      =  null;
		ImageView ivPhoto1     =  null;
		ImageView ivPhoto2     =  null;
		ImageView ivPhoto3     =  null;
		ImageView ivPhoto4     =  null;
		TextView  tvSalePrice  =  null;
		
		RelativeLayout photoLayout =  null;
	}
	
	/**
	 * Binds ProductView entries to list_item_product_remen rows. items is the activity's products
	 * list itself, so changes to products show up after notifyDataSetChanged.
	 */
	public class ProductAdapter extends BaseAdapter {
		  
	        ArrayList<ProductView>  items=null;
	        final remenpaimaiActivity activity = remenpaimaiActivity.this;
	        
	        public ProductAdapter(Context context, ArrayList<ProductView> items) {
	        	this.items=items;
	        }
	        
	        public int getCount() {
	            return items.size();
	        }
	        
	        @Override
	        public Object getItem(int i) {
	            return getProduct(i);
	        }
	        
	        /**
	         * The cast relies on items holding ProductView entries; a position outside the list
	         * throws IndexOutOfBoundsException.
	         */
	        public ProductView getProduct(int position) {
	            return (ProductView) items.get(position);
	        }
	        
	        /**
	         * The row position doubles as its id, so ids shift when entries are added or removed.
	         */
	        public long getItemId(int position) {
	            return position;
	        }
	        
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {      
	        	ViewHolder	holder;		
	            // Inflates a row and builds its holder only for new rows; recycled rows reuse the
	            // holder stored in the tag here.
	            if (convertView == null) {
	                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                convertView = vi.inflate(R.layout.list_item_product_remen, null);	
	                
	                holder = new ViewHolder();
	                
	                holder.tvTitle =(TextView) convertView.findViewById(R.id.tvItemTitle);
	                holder.tvDesc   =(TextView) convertView.findViewById(R.id.tvDesc);
	                holder.tvDate  =(TextView) convertView.findViewById(R.id.tvDate);
	                holder.tvTime  =(TextView) convertView.findViewById(R.id.tvTime);
	                
	                holder.ivPhoto =   (ImageView) convertView.findViewById(R.id.ivPhoto);
	                
	                holder.ivPhoto1 =   (ImageView) convertView.findViewById(R.id.ivPhoto1);
	                holder.ivPhoto2 =   (ImageView) convertView.findViewById(R.id.ivPhoto2);
	                holder.ivPhoto3 =   (ImageView) convertView.findViewById(R.id.ivPhoto3);
	                holder.ivPhoto4 =   (ImageView) convertView.findViewById(R.id.ivPhoto4);
	                
	                holder.tvSalePrice =(TextView) convertView.findViewById(R.id.tvSalePrice);
	                holder.photoLayout  = (RelativeLayout) convertView.findViewById(R.id.photoLayout);
	                
	        		convertView.setTag(holder);
	            }
	            else{
	            	holder=(ViewHolder)convertView.getTag();
	            }
	            
	            ProductView v= (ProductView) items.get(position);
	            
	            if (v != null) {
	            	// The countdown is computed here too, so a newly bound row shows the right
	            	// time at once instead of waiting for the next timer tick.
	            	Date deadDate = AppUtils.parseDateTime(v.getSaleLimitTime());
	            	Date now = new Date();
	            	
	            	long diff = 0;
	            	long days = 0;
	    			long hours = 0;
	    			long minutes = 0;
	    			long seconds = 0;
	    			
	    			diff = AppUtils.secondsBetween(now, deadDate);
	    			
	    			// A zero or negative difference leaves every part at 0, so an ended sale shows
	    			// "00秒 ". Example: diff 93784 gives days 1, hours 7384 / 3600 = 2, minutes
	    			// (93784 % 3600) / 60 = 3 and seconds 4.
	    			if (diff > 0){
	    				days = diff / (24 * 60 * 60);
	    			    hours = ((diff % (24 * 60 * 60)) / (60 * 60));
	    			    minutes = ((diff % (60 * 60)) / 60);		
	    			    seconds = diff % 60;
	    			}					
					
					String timeInfo = "";
					// Leading units that are zero are dropped. 93784 s prints "1天 02时 03分 04秒 ",
					// while 184 s prints "03分 04秒 ".
					if (days > 0)
						timeInfo = days + "天 " + String.format("%02d", hours) + "时 "+ String.format("%02d", minutes)+"分 "+ String.format("%02d", seconds) + "秒 ";
					else if (hours > 0) 
						timeInfo = String.format("%02d", hours) + "时 " + String.format("%02d", minutes)+"分 "+ String.format("%02d", seconds) + "秒 ";
					else if (minutes > 0) 
						timeInfo = String.format("%02d", minutes)+"分 "+ String.format("%02d", seconds) + "秒 ";
					else  
						timeInfo =  String.format("%02d", seconds) + "秒 ";
					
	                holder.tvTime.setText("距结束："+timeInfo);			
	                
	                // Links the product to this row's TextView and ImageView, and updateCountdowns
	                // later writes through the stored TextView. A recycled row view can end up
	                // linked to several products, which is why updateCountdowns touches only
	                // visible rows.
	                v.setTextView(holder.tvTime);	                	                
	                v.setImageView(holder.ivPhoto);	
	                
	                holder.tvDate.setText(v.getSaleStartTime());	                
	                holder.tvTitle.setText(v.getProductName());
	                holder.tvDesc.setText(v.getProductRemark());
	                holder.tvSalePrice.setText(AppUtils.padDecimals(v.getSalePrice(), 2));
	                
	               
	                int photoX = 0;
				    int photoY = 0;
				    
				    LinearLayout.LayoutParams params;
				    
				    // photoX, the screen width minus 10 dp, becomes the photo area's height.
				    // photoY splits the width minus 30 dp among four square thumbnails. With a
				    // 1080 px screen at 3 px per dp, photoX = 1080 - 30 = 1050 and photoY = (1080
				    // - 90) / 4 = 247, with the division truncating.
				    photoX = myglobal.screenWidth- AppUtils.dpToPx(mContext, 10.0F);
					photoY = (myglobal.screenWidth- AppUtils.dpToPx(mContext, 30.0F))/4;
					
					// These casts need each view's parent to be a LinearLayout; any other parent
					// type throws ClassCastException.
					params = (LinearLayout.LayoutParams)holder.photoLayout.getLayoutParams();
					
					params.height = photoX;
					
					holder.photoLayout.setLayoutParams(params);
					
					params = (LinearLayout.LayoutParams)holder.ivPhoto1.getLayoutParams();
					params.width = photoY;
					params.height = photoY;
					
					holder.ivPhoto1.setLayoutParams(params);
					
					params = (LinearLayout.LayoutParams)holder.ivPhoto2.getLayoutParams();
					
					params.width = photoY;
					params.height = photoY;
					
					holder.ivPhoto2.setLayoutParams(params);
					
					params = (LinearLayout.LayoutParams)holder.ivPhoto3.getLayoutParams();
					
					params.width = photoY;
					params.height = photoY;
					
					holder.ivPhoto3.setLayoutParams(params);
					
					params = (LinearLayout.LayoutParams)holder.ivPhoto4.getLayoutParams();
					
					params.width = photoY;
					params.height = photoY;
					
					holder.ivPhoto4.setLayoutParams(params);
	                
	                String path = "";        
	                String path1 = "";
	                String path2 = "";
	                String path3 = "";
	                
	                // Up to four image names are turned into resized URLs at screen width; a
	                // missing image leaves its path empty.
	                if (v.getImages().size() > 0)
	                	path = ApiRequest.buildResizeUrl("product", (String) v.getImages().get(0), myglobal.screenWidth, 0);
	                
	                if (v.getImages().size() > 1)
	                	path1 = ApiRequest.buildResizeUrl("product", (String) v.getImages().get(1), myglobal.screenWidth, 0);
	                
	                if (v.getImages().size() > 2)
	                	path2 = ApiRequest.buildResizeUrl("product", (String) v.getImages().get(2), myglobal.screenWidth, 0);
	                
	                if (v.getImages().size() > 3)
	                	path3 = ApiRequest.buildResizeUrl("product", (String) v.getImages().get(3), myglobal.screenWidth, 0);
	                
	                // A getPosition value of 1 to 3 selects that thumbnail's image; any other
	                // value, including 0, uses the first image.
	                String strUri = "";
	                
					// the large photo shows the currently selected thumbnail
					if (v.getPosition() == 1)
						strUri = path1;
					else if (v.getPosition() == 2)
						strUri = path2;
					else if (v.getPosition() == 3)
						strUri = path3;
					else 	
						strUri = path;
				    	
	                ((MyBaseActivity) mContext).imageLoader.displayImage(strUri, holder.ivPhoto, ((MyBaseActivity) mContext).optionsBanner2);	 
	                
	                
	                // Each image view gets the row position as a string tag and a fresh listener
	                // on every bind, because a recycled view still carries the previous row's tag.
	                holder.ivPhoto.setTag(Integer.toString(position));
		        	holder.ivPhoto.setOnClickListener(new ProductBuyClickListener(this));
		        	
	                // ivPhoto1 to ivPhoto4 show images 0 to 3. An empty path clears the bitmap so
	                // a recycled thumbnail does not keep another product's image.
	                if (path.trim().length() > 0)
	                	((MyBaseActivity) mContext).imageLoader.displayImage(path, holder.ivPhoto1, ((MyBaseActivity) mContext).optionsBanner2);
	                else 
	                	holder.ivPhoto1.setImageBitmap(null);
	                
	                
                	holder.ivPhoto1.setTag(Integer.toString(position));
		        	holder.ivPhoto1.setOnClickListener(new FirstImageClickListener(this));
		        	
		        	if (path1.trim().length() > 0)
		        		((MyBaseActivity) mContext).imageLoader.displayImage(path1, holder.ivPhoto2, ((MyBaseActivity) mContext).optionsBanner2);
		        	else
		        		holder.ivPhoto2.setImageBitmap(null);
		        	holder.ivPhoto2.setTag(Integer.toString(position));
		        	holder.ivPhoto2.setOnClickListener(new SecondImageClickListener(this));
		        	
		        	if (path2.trim().length() > 0)
		        		((MyBaseActivity) mContext).imageLoader.displayImage(path2, holder.ivPhoto3, ((MyBaseActivity) mContext).optionsBanner2);
		        	else
		        		holder.ivPhoto3.setImageBitmap(null);
		        	holder.ivPhoto3.setTag(Integer.toString(position));
		        	holder.ivPhoto3.setOnClickListener(new ThirdImageClickListener(this));
		        	
		        	if (path3.trim().length() > 0)
		        		((MyBaseActivity) mContext).imageLoader.displayImage(path3, holder.ivPhoto4, ((MyBaseActivity) mContext).optionsBanner2);
		        	else
		        		holder.ivPhoto4.setImageBitmap(null);
		        	holder.ivPhoto4.setTag(Integer.toString(position));
		        	holder.ivPhoto4.setOnClickListener(new FourthImageClickListener(this));
	             
				}
	            
	            return convertView;
	        }
	        
	    }
    
	
	@Override
	protected void onDestroy(){
		
		// Emptying the shared list and notifying the adapter stops it from reporting rows that no
		// longer exist.
		products.clear();
		adapter.notifyDataSetChanged();		
		
		visible = false;
		
		// receiver is null only if onCreate stopped before registering it.
		if (receiver != null)
			unregisterReceiver(receiver);
		
		super.onDestroy();
	}

	@Override
	public void onClick(View view){
		switch(view.getId()){
			case R.id.btnBack:
				this.finish();
				break;
			
		}
	}
	
	final void updateCountdowns() {

		// the list position is offset by one for the pull-to-refresh header
		int first = listView.getFirstVisiblePosition() - 1;
		// Product index i sits at list position i + 1, so looping from firstVisible - 1 up to
		// lastVisible, exclusive, covers the visible products. Example: firstVisible 0 and
		// lastVisible 5 give i from -1 to 4, and the header's -1 is skipped below.
		int last = listView.getLastVisiblePosition();

		for (int i = first; i < last; ++i) {
			// Skips the header index -1 and any position past the end of products.
			if (i >= 0 && i < products.size()) {
				ProductView productItem = products.get(i);
				
				Date deadDate = AppUtils.parseDateTime(productItem.getSaleLimitTime());
            	Date now = new Date();
            	
            	long diff = 0;
            	long days = 0;
    			long hours = 0;
    			long minutes = 0;
    			long seconds = 0;
    			
    			// Same split as in getView: whole days, then the hours, minutes and seconds of the
    			// remainder. Zero or negative time shows "00秒 ".
    			diff = AppUtils.secondsBetween(now, deadDate);
    			
    			if (diff > 0){
    				days = diff / (24 * 60 * 60);
    			    hours = ((diff % (24 * 60 * 60)) / (60 * 60));
    			    minutes = ((diff % (60 * 60)) / 60);		
    			    seconds = diff % 60;
    			}					
				
				String timeInfo = "";
				if (days > 0)
					timeInfo = days + "天 " + String.format("%02d", hours) + "时 "+ String.format("%02d", minutes)+"分 "+ String.format("%02d", seconds) + "秒 ";
				else if (hours > 0) 
					timeInfo = String.format("%02d", hours) + "时 " + String.format("%02d", minutes)+"分 "+ String.format("%02d", seconds) + "秒 ";
				else if (minutes > 0) 
					timeInfo = String.format("%02d", minutes)+"分 "+ String.format("%02d", seconds) + "秒 ";
				else  
					timeInfo =  String.format("%02d", seconds) + "秒 ";
				
				// A product whose row was never bound has no TextView yet, so it is skipped.
				TextView tv = productItem.getTextView();
				if (tv != null)
					tv.setText("距结束："+timeInfo);												
				
			}
		}
	}
	
	
	/**
	 * An inner class, so it can call this activity's finish directly.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Returns without acting on a null intent, a missing action or a null mContext.
			if (intent == null || intent.getAction() == null || mContext == null)
				return;
			
			if (intent.getAction().equals("com.star.mengxiang.action.FinishProductList")){				
				finish();		
			}
		}
	}

}
