/*
 * Builds the rows of an Android ListView from one shared list, with the row kind chosen by the
 * listType string given at construction. getView uses listType twice. It first picks the layout to
 * inflate when the list offers no recycled view. It then picks the branch that casts the element
 * at the position to its model type and fills that row's views. getCount and getItem read the
 * caller's list directly. Image loading goes through the hosting activity's image loader, so the
 * context must be a UIBaseActivity and the application a MyGlobal. Click listeners receive this
 * adapter, and the row position or an id travels in the view tags.
 */
package org.selrivo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import java.util.ArrayList;
import java.util.Date;

import org.selrivo.items.BankAccount;
import org.selrivo.items.Comment;
import org.selrivo.items.FileItem;
import org.selrivo.items.MemberBadge;
import org.selrivo.items.MemberInfoItem;
import org.selrivo.items.ProductDetail;
import org.selrivo.items.ProductListItem;
import org.selrivo.items.RechargeOption;
import org.selrivo.items.ResearchListItem;
import org.selrivo.items.FriendItem;
import org.selrivo.items.GroupItem;
import org.selrivo.items.Review;
import org.selrivo.items.ReviewItem;
import org.selrivo.items.TradeDetail;
import org.selrivo.items.Update;

/**
 * Keeps no per-row state of its own, so each getView call rebuilds the row from the element at
 * that position. The visibility toggles in getView set both outcomes so that a recycled row loses
 * the previous row's state.
 */
public class ListItemAdapter extends BaseAdapter {

	/**
	 * Used for the layout inflater and for resources, and cast to UIBaseActivity wherever an image
	 * is loaded; any other context type fails with ClassCastException on the first image row.
	 */
	Context context = null;
	/**
	 * A raw list whose element type depends on listType, and it is kept by reference. Changes the
	 * caller makes to it show up on the next getCount or getView, once the caller calls
	 * notifyDataSetChanged.
	 */
	ArrayList items = null;
	/**
	 * Must not be null, because getView calls equals on it in every branch test. It is fixed for
	 * the adapter's lifetime, so every recycled view already has the matching layout.
	 */
	private String listType;
	
	public ListItemAdapter(Context context, String listType, ArrayList items) {
		this.context = context;
		this.items = items;
		this.listType = listType;
		// getApplicationContext is cast to MyGlobal, so the application class must be MyGlobal or
		// the constructor throws ClassCastException.
		app = (MyGlobal) context.getApplicationContext();
	}
	
	/**
	 * Field initializers run before the constructor body, so this null does not overwrite the
	 * value the constructor assigns, even though the field is written below the constructor.
	 */
	MyGlobal app = null;
	public String firstLabel = "";
	public String secondLabel = "";
	public boolean selectable = false;
	public int selectedCount = 0;
	ListView listView = null;
		
	int selectedIndex = -1;
		
	@Override
	public int getCount() {
		// Reads the shared list on each call; the list must be non-null, or the ListView's first
		// layout pass throws.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw element, and callers cast it to the model type that matches listType,
		// just as getView does.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot, not an element, and changes
		// meaning when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Positions at or beyond the current size skip both inflating and binding, and the
		// convertView passed in is returned as it came, possibly null.
		if(position<items.size()) {
            // 1. Create inflater 
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 2. Inflate the layout that belongs to this list type
            
            if(convertView==null) {
            	// A layout is inflated only when no recycled view is passed. mproduct5, mproduct6
            	// and mproduct7 share one layout, as do research and research_all. A listType
            	// matching none of the keys leaves convertView null and skips the binding block.
            	if(listType.equals("wendang1"))
            		convertView = (View) inflater.inflate(R.layout.list_item_wendang1, null);
            	else if(listType.equals("daka_order"))
            		convertView = (View) inflater.inflate(R.layout.list_item_daka_order, null);
            	else if(listType.equals("selectPengyou"))
            		convertView = (View) inflater.inflate(R.layout.list_item_pengyou, null);
            	else if(listType.equals("review"))
            		convertView = (View) inflater.inflate(R.layout.list_item_review, null);
            	else if(listType.equals("comment"))
            		convertView = (View) inflater.inflate(R.layout.list_item_comment, null);
            	else if(listType.equals("mproduct5"))
            		convertView = (View) inflater.inflate(R.layout.list_item_mproduct3, null);
            	else if(listType.equals("mproduct6") || listType.equals("mproduct7"))
            		convertView = (View) inflater.inflate(R.layout.list_item_mproduct3, null);
            	else if(listType.equals("product_review"))
            		convertView = (View) inflater.inflate(R.layout.list_item_mproduct_review, null);
            	else if(listType.equals("checkin_review"))
            		convertView = (View) inflater.inflate(R.layout.list_item_checkin_review, null);
            	else if(listType.equals("trade_success_log"))
            		convertView = (View) inflater.inflate(R.layout.list_item_my_trade_success_log, null);
            	else if(listType.equals("trade_log"))
            		convertView = (View) inflater.inflate(R.layout.list_item_my_trade_log, null);
            	else if(listType.equals("my_bank0"))
            		convertView = (View) inflater.inflate(R.layout.list_item_my_bank, null);
            	else if(listType.equals("my_bank1") || listType.equals("my_bank2"))
            		convertView = (View) inflater.inflate(R.layout.list_item_my_zbank, null);
            	else if(listType.equals("create_group"))
            		convertView = (View) inflater.inflate(R.layout.list_item_sel_member, null);
            	else if(listType.equals("selectPengyou1"))
            		convertView = (View) inflater.inflate(R.layout.list_item_simple_member, null);
            	else if(listType.equals("card_type"))
            		convertView = (View) inflater.inflate(R.layout.list_item_cardtype, null);
            	else if(listType.equals("select_group"))
            		convertView = (View) inflater.inflate(R.layout.list_item_simple_group, null);
            	else if(listType.equals("research"))
            		convertView = (View) inflater.inflate(R.layout.list_item_research, null);
            	else if(listType.equals("research_all"))
            		convertView = (View) inflater.inflate(R.layout.list_item_research, null);
            }

        	
        	// A null element gets the row view back without any binding.
        	if (convertView != null && this.items.get(position)!=null) {
        		// Looked up once before branching, because most row kinds write their main text
        		// into the view with this id.
        		TextView titleText = (TextView) convertView.findViewById(R.id.tvItemTitle);
        		if(listType.equals("wendang1")) {
        			// Each branch casts the element to the model type its listType expects; a list
        			// holding another type throws ClassCastException here.
        			FileItem fileItem = (FileItem) this.items.get(position);
        			ImageView userIconImageView = (ImageView) convertView.findViewById(R.id.ivPhoto);
        			// An empty file text hides the title. Items with text show it again, so a
        			// recycled row that hid it shows the title for later items with text.
        			if(fileItem.getFileContent().length()==0) {
        				titleText.setVisibility(View.GONE);
        			} else {
        				titleText.setVisibility(View.VISIBLE);
        				titleText.setText(fileItem.getFileContent());
        			}

    	            // FIT_XY stretches the image to the view's bounds. The image loads with the
    	            // activity's banner options and a ScaledImageLoadingListener that is given
    	            // this adapter.
    	            userIconImageView
    	                    .setScaleType(ImageView.ScaleType.FIT_XY);
    	            ((UIBaseActivity) context).imageLoader
    	                    .displayImage(fileItem.getFileNameU(),
    	                    		userIconImageView,
    	                            ((UIBaseActivity) context).optionsBanner,
    	                            new ScaledImageLoadingListener(this));

    	            // The position is stored as a string tag, and the listener is built with this
    	            // adapter, so the click handler has both the row number and the list.
    	            userIconImageView.setTag(Integer.toString(position));
    	            userIconImageView.setOnClickListener(
    	            		new ImageIndexClickListener(this));
        		} 
        		
        		else if(listType.equals("daka_order")) {
        			MemberInfoItem mem = (MemberInfoItem) this.items.get(position);
        			TextView sign = (TextView) convertView.findViewById(R.id.tvSign);
        			TextView date = (TextView) convertView.findViewById(R.id.tvItemDate);

        			ImageView userIconImageView = (ImageView) convertView.findViewById(R.id.ivMemberIcon);

    				// An empty name falls back to memberIdx, and a non-empty alias is appended in
    				// full-width parentheses; for example, name A and alias B give "A（B）".
    				String memberName = "";
    				if(mem.getMemberName().equals("")) {
    					memberName = mem.getMemberIdx();
    				} else {
    					memberName = mem.getMemberName();
    				}
    				String memberNameAlias = "";
    				if(!mem.getAliasName().equals("")) {
    					memberNameAlias = memberName + "（" + mem.getAliasName() + "）";
    				} else {
    					memberNameAlias = memberName;
    				}
        			titleText.setText(memberNameAlias);
        			// An empty signature is replaced by a fixed default line, so the row never
        			// shows a blank signature.
        			String signature = mem.getSignature();
        			if(signature.equals(""))
        				signature = "这家伙对生活很无语…";
        			sign.setText(signature);
        			
					// Counts the seconds elapsed since the punch-card time. Under 5 seconds shows
					// "刚刚". 42 shows "42秒之前". 125 shows 125/60 = "2分钟之前". From 3600 on, whole
					// hours are used with no day unit, so 90000 shows "25小时之前".
					Date openDate = AppUtils.parseDateTime(mem.getPunchCardDate());
	    			Date nowDate = new Date();
	    			long timeout = AppUtils.secondsBetween(openDate, nowDate);
	    			if(timeout<5) {
	    				date.setText("刚刚");
	    			} else {
		    			if(timeout<60) {
		    				date.setText(Long.toString(timeout)+"秒之前");
		    			} else {
		    				if(timeout<3600) {
		    					date.setText(Long.toString(timeout/60)+"分钟之前");
		    				} else {
		    					date.setText(Long.toString(timeout/3600)+"小时之前");
		    				}
		    			}
	    			}

    				// The avatar URL is built from memberIdx, with the memberIconSize dimension
    				// truncated to int pixels for both width and height. The avatar branches below
    				// follow the same pattern.
    				String imageUrl = ApiRequest.buildImageUrl(4, mem.getMemberIdx(), 
                			(int)context.getResources().getDimension(R.dimen.memberIconSize), 
                			(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
    	            
    	            ((UIBaseActivity) context).imageLoader
    	                    .displayImage(imageUrl,
    	                    		userIconImageView,
    	                            ((UIBaseActivity) context).optionsPortrait);
                    
        		}
        		
        		else if(listType.equals("selectPengyou")) {
        			FriendItem mem = (FriendItem) this.items.get(position);
        			LinearLayout normalLayout = (LinearLayout) convertView.findViewById(R.id.normalLayout);
        			LinearLayout newLayout = (LinearLayout) convertView.findViewById(R.id.newLayout);
        			ImageView normalLayoutIvItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
        			ImageView newLayoutIvItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon1);
        			// Sets the normal layout and icon visible and the alternate ones gone on every
        			// bind, so any row that arrives with other visibility shows the normal layout.
        			normalLayout.setVisibility(View.VISIBLE);
        			newLayout.setVisibility(View.GONE);
        			normalLayoutIvItemIcon.setVisibility(View.VISIBLE);
        			newLayoutIvItemIcon.setVisibility(View.GONE);
        			String memberName = "";
        			// Unlike daka_order, there is no fallback to the member id when the name is
        			// empty; only the alias is appended.
        			memberName = mem.getMemberName();
        			if(!mem.getAliasName().equals("")) {
        				memberName += "（" + mem.getAliasName() + "）";
        			}
        			titleText.setText(memberName);
        			TextView phone = (TextView) convertView.findViewById(R.id.tvItemPhone);
        			// The view found by tvItemPhone receives the member uid.
        			phone.setText(mem.getMemberUid());
        			TextView sign = (TextView) convertView.findViewById(R.id.tvItemSign);
        			String signature = mem.getSignature();
        			if(signature.equals(""))
        				signature = "这家伙对生活很无语…";
        			sign.setText(signature);
        			
        			String imageUrl = ApiRequest.buildImageUrl(4, mem.getMemberUid(), 
                			(int)context.getResources().getDimension(R.dimen.memberIconSize), 
                			(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);

    	            ((UIBaseActivity) context).imageLoader
    	                    .displayImage(imageUrl,
    	                    		normalLayoutIvItemIcon,
    	                            ((UIBaseActivity) context).optionsPortrait);
    	            
        			// tag_idx holds the plain name, or the uid when the name is empty, without the
        			// alias. tag_name holds an image URL built with zero sizes, which differs from
        			// the sized URL shown in the row. Both are set before the listener, which gets
        			// this adapter.
        			normalLayoutIvItemIcon.setTag(R.id.tag_idx, (mem.getMemberName().equals("")? mem.getMemberUid(): mem.getMemberName()));
        			normalLayoutIvItemIcon.setTag(R.id.tag_name, ApiRequest.buildImageUrl(4, mem.getMemberUid(), 0, 0, 0));
        			normalLayoutIvItemIcon.setOnClickListener(new FeedImageClickListener(this));
        		}
        		
        		else if(listType.equals("selectPengyou1")) {
        			// Same display pattern as selectPengyou, but the element is a MemberBadge
        			// keyed by memberIdx, and there is no signature line.
        			MemberBadge mem = (MemberBadge) this.items.get(position);
        			ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
        			String memberName = "";
        			memberName = mem.getMemberName();
        			if(!mem.getAliasName().equals("")) {
        				memberName += "（" + mem.getAliasName() + "）";
        			}
        			titleText.setText(memberName);
        			TextView phone = (TextView) convertView.findViewById(R.id.tvItemMemberIdx);
        			phone.setText(mem.getMemberIdx());
        			String imageUrl = ApiRequest.buildImageUrl(4, mem.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberIconSize), 
                			(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
    	            ((UIBaseActivity) context).imageLoader
    	                    .displayImage(imageUrl, ivItemIcon,
    	                            ((UIBaseActivity) context).optionsPortrait);
    	            
        			// tag_idx holds the name, or memberIdx when the name is empty. tag_name holds
        			// the zero-size image URL. ThumbnailClickListener is given this adapter.
        			ivItemIcon.setTag(R.id.tag_idx, (mem.getMemberName().equals("")? mem.getMemberIdx(): mem.getMemberName()));
                    ivItemIcon.setTag(R.id.tag_name, ApiRequest.buildImageUrl(4, mem.getMemberIdx(), 0, 0, 0));
        			ivItemIcon.setOnClickListener(new ThumbnailClickListener(this));
        		}
        		
        		else if(listType.equals("review")) {
        			// The title comes straight from the update; the type label, date line and
        			// reply count are derived below.
        			Update item = (Update) this.items.get(position);
        			titleText.setText(item.getUpdateTitle());
        			TextView type = (TextView) convertView.findViewById(R.id.tvItemType);
        			TextView date = (TextView) convertView.findViewById(R.id.tvItemDate);
        			TextView amount = (TextView) convertView.findViewById(R.id.tvItemAnswer);
        			String typeText = "";
        			// Type codes "0", "1" and "2" map to bracketed labels, and any other code sets
        			// an empty string, so a recycled row does not keep an old label.
        			if(item.getUpdateType().equals("0")) {
        				typeText = "[公告]";
        			} else if(item.getUpdateType().equals("1")) {
        				typeText = "[讨论]";
        			} else if(item.getUpdateType().equals("2")) {
        				typeText = "[问答]";
        			}
        			type.setText(typeText);
        			// The parsed date is formatted to minute precision, then followed by two
        			// spaces and the author's username on the same line.
        			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        			date.setText(sdf.format(AppUtils.parseDateTime(item.getUpdateDate()))+"  "+item.getUsername());
        			// The comment count sits between a fixed prefix and the unit character "件".
        			amount.setText("回应："+item.getCommentCount()+"件");
        		} 

        		else if(listType.equals("comment")) {
        			// Shows the comment text as the title and the date line in the same
        			// minute-precision format as review rows.
        			Comment item = (Comment) this.items.get(position);
        			TextView date = (TextView) convertView.findViewById(R.id.tvItemDate);
        			titleText.setText(item.getCommentContent());
        			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        			date.setText(sdf.format(AppUtils.parseDateTime(item.getCommentDate()))+"  "+item.getUsername());
        		} 

        		else if(listType.equals("mproduct5")) {
        			// Shows a countdown to the sale end date, with the price, location and a
        			// resized product image.
        			ProductDetail item = (ProductDetail) this.items.get(position);
        			TextView currentPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        			TextView location = (TextView) convertView.findViewById(R.id.tvItemPosition);
        			TextView deadLine = (TextView) convertView.findViewById(R.id.tvItemDate);
        			ImageView imageView = (ImageView) convertView.findViewById(R.id.ivItemIcon);
        			
	    			Date endDate = AppUtils.parseDate(item.getSaleEndDate());
	    			Date nowDate = new Date();
	    			long day = 0;
	    			long hour = 0;
	    			long minute = 0;
	    			long sec = 0;
	    			// Counts the seconds from now to the end date. A zero or negative result
	    			// leaves every unit at zero, so an ended sale shows "00秒 ".
	    			long secondsBetween = AppUtils.secondsBetween(nowDate, endDate);
	    			if(secondsBetween>0) {
		    			// Splits the seconds into units. For example, 90061 gives 1 day, 1 hour, 1
		    			// minute and 1 second. Taking %3600 for minutes equals removing days
		    			// first, because 86400 is a multiple of 3600.
		    			day = secondsBetween/86400;
		    			hour = (secondsBetween%86400)/3600;
		    			minute = (secondsBetween%3600)/60;
		    			sec = secondsBetween%60;
	    			}
	    			// Leading zero units are dropped, and the rest are padded to two digits. For
	    			// example, 3725 seconds has day 0 and hour 1, giving "01时 02分 05秒 ".
	    			if(day>0) {
	    				deadLine.setText(day+"天 "+String.format("%02d", hour)+"时 "+String.format("%02d", minute)+"分 "+String.format("%02d", sec)+"秒 ");
	    			} else {
	    				if(hour>0) {
	    					deadLine.setText(String.format("%02d", hour)+"时 "+String.format("%02d", minute)+"分 "+String.format("%02d", sec)+"秒 ");
	    				} else {
		    				if(minute>0) {
		    					deadLine.setText(String.format("%02d", minute)+"分 "+String.format("%02d", sec)+"秒 ");
		    				} else {
			    				deadLine.setText(String.format("%02d", sec)+"秒 ");
		    				}
	    				}
	    			}
	    			// Passes this row's countdown TextView to the item on every bind, so after
	    			// recycling the item is paired with the view that now shows it.
	    			item.setView(deadLine);
        			
        			titleText.setText(item.getProductName());
        			// The price string is parsed by parseIntSafe, and the int is turned back into
        			// text by concatenating it with "".
        			currentPrice.setText(AppUtils.parseIntSafe(item.getCurrentPrice())+"");
        			location.setText(item.getLocation());
        			
        			// The main image is resized with the productSize dimension as one size
        			// argument and 0 as the other.
        			String imgUrl = ApiRequest.buildResizeUrl("mproduct", item.getMainImage(), (int)context.getResources().getDimension(R.dimen.productSize), 0);
        			((UIBaseActivity) context).imageLoader
	                .displayImage(imgUrl,
	                		imageView,
	                        ((UIBaseActivity) context).optionsIcon);

        		} 

        		else if(listType.equals("mproduct6") || listType.equals("mproduct7")) {
        			// Same row as mproduct5, except that the countdown shows only while the sale
        			// status is 0.
        			ProductListItem item = (ProductListItem) this.items.get(position);
        			TextView currentPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        			TextView location = (TextView) convertView.findViewById(R.id.tvItemPosition);
        			TextView deadLine = (TextView) convertView.findViewById(R.id.tvItemDate);
        			ImageView imageView = (ImageView) convertView.findViewById(R.id.ivItemIcon);
        			// Status 0 runs the same countdown arithmetic as mproduct5, with the same
        			// formats and the same all-zero result once the end date has passed.
        			if(item.getSaleStatus()==0) {
	        			Date endDate = AppUtils.parseDate(item.getSaleEndDate());
		    			Date nowDate = new Date();
		    			long day9 = 0;
		    			long hour = 0;
		    			long minute = 0;
		    			long sec = 0;
		    			long secondsBetween = AppUtils.secondsBetween(nowDate, endDate);
		    			if(secondsBetween>0) {
			    			day9 = secondsBetween/86400;
			    			hour = (secondsBetween%86400)/3600;
			    			minute = (secondsBetween%3600)/60;
			    			sec = secondsBetween%60;
		    			}
		    			if(day9>0) {
		    				deadLine.setText(day9+"天 "+String.format("%02d", hour)+"时 "+String.format("%02d", minute)+"分 "+String.format("%02d", sec)+"秒 ");
		    			} else {
		    				if(hour>0) {
		    					deadLine.setText(String.format("%02d", hour)+"时 "+String.format("%02d", minute)+"分 "+String.format("%02d", sec)+"秒 ");
		    				} else {
			    				if(minute>0) {
			    					deadLine.setText(String.format("%02d", minute)+"分 "+String.format("%02d", sec)+"秒 ");
			    				} else {
				    				deadLine.setText(String.format("%02d", sec)+"秒 ");
			    				}
		    				}
		    			}
		    			item.setView(deadLine);
        			} else {
        				// For ended sales the item gets null, so it is no longer paired with a
        				// TextView that may now belong to another row.
        				item.setView(null);
        				// Statuses 1, 2, 4, 5 and 6 have labels. Status 3 or any other value clears
        				// the text, so a recycled row does not keep the previous text.
        				if(item.getSaleStatus()==1) {
        					deadLine.setText("已结束 - 等待发货");
        				} else if(item.getSaleStatus()==2) {
        					deadLine.setText("已结束 - 等待收币");
        				} else if(item.getSaleStatus()==4) {
        					deadLine.setText("已结束 - 失败");
        				} else if(item.getSaleStatus()==5) {
        					deadLine.setText("已结束 - 成功");
        				} else if(item.getSaleStatus()==6) {
        					deadLine.setText("已结束 - 买家取消");
        				} else {
        					deadLine.setText("");
        				}
        			}
        			
        			// The title, price, location and image are bound the same way for every
        			// status.
        			titleText.setText(item.getProductName());
        			currentPrice.setText(AppUtils.parseIntSafe(item.getCurrentPrice())+"");
        			location.setText(item.getLocation());
        			
        			String imgUrl = ApiRequest.buildResizeUrl("mproduct", item.getMainImage(), (int)context.getResources().getDimension(R.dimen.productSize), 0);
        			((UIBaseActivity) context).imageLoader
	                .displayImage(imgUrl,
	                		imageView,
	                        ((UIBaseActivity) context).optionsIcon);

        		} 

        		else if(listType.equals("product_review")) {
        			// Binds a product review: avatar, reply marker, name with alias, text, raw
        			// registration time and an answer button.
        			Review review = (Review) this.items.get(position);
        			TextView content = (TextView) convertView.findViewById(R.id.tvItemContent);
        			TextView time = (TextView) convertView.findViewById(R.id.tvItemTime);
        			ImageView reply = (ImageView) convertView.findViewById(R.id.ivReply);
        			ImageView icon = (ImageView) convertView.findViewById(R.id.ivPhoto);
        			ImageView answer = (ImageView) convertView.findViewById(R.id.ivAnswer);
        			
        			String avatarImgUrl = ApiRequest.buildImageUrl(4, review.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberIconSize), 
                			(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
        			((UIBaseActivity) context).imageLoader
	                .displayImage(avatarImgUrl,
	                		icon,
	                        ((UIBaseActivity) context).optionsPortrait);
        			// The avatar carries the position as a string tag, and
        			// OtherProductClickListener gets this adapter.
        			icon.setTag(Integer.toString(position));
        			icon.setOnClickListener(new OtherProductClickListener(this));
	    			
        			// The reply icon shows only when isType is true and is hidden otherwise, which
        			// resets recycled rows.
        			if(review.isType()) {
        				reply.setVisibility(View.VISIBLE);
        			} else {
        				reply.setVisibility(View.GONE);
        			}
        			
        			// Same rule as daka_order: an empty name falls back to memberIdx, and a
        			// non-empty alias is appended in full-width parentheses.
        			String memberName = "";
        			if(review.getMemberName().equals("")) {
        				memberName = review.getMemberIdx();
        			} else {
        				memberName = review.getMemberName();
        			}
        			String memberNameAlias = "";
        			if(!review.getAliasName().equals("")) {
        				memberNameAlias = memberName + "（" + review.getAliasName() + "）";
        			} else {
        				memberNameAlias = memberName;
        			}
        			titleText.setText(memberNameAlias);
        			content.setText(review.getReview());
        			// The registration time is shown as stored, without parsing or reformatting.
        			time.setText(review.getRegDate());
        			// The answer icon gets the position tag and a ProductShareClickListener bound
        			// to this adapter.
        			answer.setTag(Integer.toString(position));
        			answer.setOnClickListener(new ProductShareClickListener(this));
        		} 

        		else if(listType.equals("checkin_review")) {
        			// The rating decides both the thumb icon and the title verb, and the date
        			// shows only a prefix of the stored time.
        			ReviewItem review = (ReviewItem) this.items.get(position);
        			TextView date = (TextView) convertView.findViewById(R.id.tvReviewDate);
        			TextView acount = (TextView) convertView.findViewById(R.id.tvAnswerCount);
        			TextView content = (TextView) convertView.findViewById(R.id.tvContent);
        			ImageView icon = (ImageView) convertView.findViewById(R.id.ivPhoto);
        			ImageView zan = (ImageView) convertView.findViewById(R.id.ivZan);
        			
        			String memberName = "";
        			// Uses AppUtils.isNotEmpty rather than equals(""), with memberIdx shown when
        			// the name is empty.
        			if(AppUtils.isNotEmpty(review.getMemberName()))
        				memberName = review.getMemberName();
        			else
        				memberName = review.getMemberIdx();
        			// Only a star value of exactly "1" gives the positive icon and title; anything
        			// else, including empty, gives the other icon and title.
        			if(AppUtils.isNotEmpty(review.getStar()) && review.getStar().equals("1")) {
        				zan.setImageResource(R.drawable.checkin_zan);
        				titleText.setText(memberName+"推荐了活动");
        			} else {
        				zan.setImageResource(R.drawable.checkin_buzan);
        				titleText.setText(memberName+"吐槽了活动");
        			}
        			String regDate = review.getRegTime();
        			// Keeps the first ten characters of the registration time; a string shorter
        			// than ten characters throws StringIndexOutOfBoundsException.
        			date.setText(regDate.substring(0, 10));
        			acount.setText(review.getAnswerCount()+" 回复");
        			content.setText(review.getContent());
        			String avatarImgUrl = ApiRequest.buildImageUrl(4, review.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberIconSize), 
                			(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
        			((UIBaseActivity) context).imageLoader
	                .displayImage(avatarImgUrl,
	                		icon,
	                        ((UIBaseActivity) context).optionsPortrait);
        			// The avatar carries the position as a string tag, and CheckinClickListener
        			// gets this adapter.
        			icon.setTag(Integer.toString(position));
        			icon.setOnClickListener(new CheckinClickListener(this));
                    
        		} 

        		else if(listType.equals("trade_success_log")) {
        			// Binds a finished trade: time, unit price, quantity and total.
        			TradeDetail item = (TradeDetail) this.items.get(position);
        			TextView time = (TextView) convertView.findViewById(R.id.tvItemTime);
        			TextView price = (TextView) convertView.findViewById(R.id.tvItemPrice);
        			TextView amount = (TextView) convertView.findViewById(R.id.tvItemAmount);
        			TextView total = (TextView) convertView.findViewById(R.id.tvItemTotal);
        			
        			time.setText(item.getFinishTime());
        			// Numbers pass through trimTrailingZeros with 8 as its second argument. Trade
        			// type "0" is labeled buy and its price is red; every other value is labeled
        			// sell with a green price.
        			price.setText(AppUtils.trimTrailingZeros(item.getCost(), 8)+" 元");
        			if(item.getTradeType().equals("0")) {
        				titleText.setText("买入");
        				price.setTextColor(context.getResources().getColor(R.color.hq_red));
        			} else {
        				titleText.setText("卖出");
        				price.setTextColor(context.getResources().getColor(R.color.hq_green));
        			}
        			// Money type "1" uses the unit "枚"; any other value uses "股".
        			amount.setText(AppUtils.trimTrailingZeros(item.getAmount(), 8)+
        					(item.getMoneyType().equals("1")?" 枚":" 股"));
        			total.setText(AppUtils.trimTrailingZeros(item.getTotalAmount(), 8)+" 元");
        		} 

        		else if(listType.equals("trade_log")) {
        			// Binds an open or closed order, with a cancel button and a success icon that
        			// depend on status.
        			TradeDetail item = (TradeDetail) this.items.get(position);
        			TextView time = (TextView) convertView.findViewById(R.id.tvItemTime);
        			TextView price = (TextView) convertView.findViewById(R.id.tvItemPrice);
        			TextView amount = (TextView) convertView.findViewById(R.id.tvItemAmount);
        			TextView success = (TextView) convertView.findViewById(R.id.tvItemSuccessAmount);
        			TextView remain = (TextView) convertView.findViewById(R.id.tvItemRemainAmount);
        			TextView state = (TextView) convertView.findViewById(R.id.tvItemState);
        			TextView cancel = (TextView) convertView.findViewById(R.id.btnCancel);
        			ImageView succIcon = (ImageView) convertView.findViewById(R.id.ivItemState);
        			
        			time.setText(item.getFinishTime());
        			price.setText(AppUtils.trimTrailingZeros(item.getCost(), 8)+" 元");
        			if(item.getTradeType().equals("0")) {
        				titleText.setText("买入价格");
        				price.setTextColor(context.getResources().getColor(R.color.hq_red));
        			} else {
        				titleText.setText("卖出价格");
        				price.setTextColor(context.getResources().getColor(R.color.hq_green));
        			}
        			// Here the amount field shows getTotalAmount and the remaining field shows
        			// getAmount, unlike the success log, where the amount field shows getAmount.
        			amount.setText(AppUtils.trimTrailingZeros(item.getTotalAmount(), 8)+
        					(item.getMoneyType().equals("1")?" 枚":" 股"));
        			success.setText(AppUtils.trimTrailingZeros(item.getSuccessAmount(), 8)+
        					(item.getMoneyType().equals("1")?" 枚":" 股"));
        			remain.setText(AppUtils.trimTrailingZeros(item.getAmount(), 8)+
        					(item.getMoneyType().equals("1")?" 枚":" 股"));
        			
        			// Statuses "1", "2" and "3" get their own labels; "0" and any other value fall
        			// to the last label.
        			if(item.getStatus().equals("1")) {
        				state.setText("成交中");
        			} else if(item.getStatus().equals("2")) {
        				state.setText("已成交");
        			} else if(item.getStatus().equals("3")) {
        				state.setText("已撤消");
        			}  else {
        				state.setText("未成交");
        			}
        			
        			// The cancel button shows only for statuses "0" and "1", and only then gets
        			// its position tag and a TradeLogClickListener; other statuses hide it.
        			if(item.getStatus().equals("0") || item.getStatus().equals("1")) {
        				cancel.setVisibility(View.VISIBLE);
    					cancel.setTag(Integer.toString(position));
    					cancel.setOnClickListener(new TradeLogClickListener(this));
        			} else {
        				cancel.setVisibility(View.GONE);
        			}
        			
        			// The success icon shows only for status "2", matching the second label above.
        			if(item.getStatus().equals("2")) {
        				succIcon.setVisibility(View.VISIBLE);
        			} else {
        				succIcon.setVisibility(View.GONE);
        			}
        		} 

        		else if(listType.equals("my_bank0")) {
        			// Fills the bank name, branch name, holder, account number and city.
        			BankAccount item = (BankAccount) this.items.get(position);
        			TextView subBank = (TextView) convertView.findViewById(R.id.tvSubBank);
        			TextView name = (TextView) convertView.findViewById(R.id.tvName);
        			TextView account = (TextView) convertView.findViewById(R.id.tvAccount);
        			TextView address = (TextView) convertView.findViewById(R.id.tvAddress);
        			
        			titleText.setText(item.getBankName());
        			subBank.setText(item.getBankSubName());
        			name.setText(item.getHolderName());
        			account.setText(item.getAccountNumber());
        			// The view found by tvAddress receives the city.
        			address.setText(item.getCity());
        		} 

        		else if(listType.equals("my_bank1") || listType.equals("my_bank2")) {
        			// Both types share one layout, where the account number is the title and only
        			// the account label differs by listType.
        			BankAccount item = (BankAccount) this.items.get(position);
        			TextView accountTitle = (TextView) convertView.findViewById(R.id.tvAccountTitle);
        			TextView name = (TextView) convertView.findViewById(R.id.tvName);
        			
        			titleText.setText(item.getAccountNumber());
        			name.setText(item.getHolderName());
        			if(listType.equals("my_bank1"))
        				accountTitle.setText("财付通账号");
        			else
        				accountTitle.setText("支付宝账号");
        		} 

        		else if(listType.equals("create_group")) {
        			// Shows a member with a check mark that reflects whether the member is
        			// selected for the new group.
        			MemberBadge friendItem = (MemberBadge) this.items.get(position);
        			ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
        			TextView tvItemMemberIdx = (TextView) convertView.findViewById(R.id.tvItemMemberIdx);
        			ImageView ivItemCheck = (ImageView) convertView.findViewById(R.id.ivItemCheck);
        			String memberName = "";
        			// Unlike selectPengyou1, the alias test comes first; both produce name or name
        			// with the alias in full-width parentheses.
        			if(friendItem.getAliasName().equals("")) {
        				memberName = friendItem.getMemberName();
        			} else {
        				memberName = friendItem.getMemberName() + "（"+friendItem.getAliasName()+"）";
        			}
        			titleText.setText(memberName);
        			String memberIdx = friendItem.getMemberIdx();
        			tvItemMemberIdx.setText(memberIdx);
        			String imageUrl = ApiRequest.buildImageUrl(4, memberIdx, (int)context.getResources().getDimension(R.dimen.memberIconSize), 
                			(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
    	            ((UIBaseActivity) context).imageLoader
    	                    .displayImage(imageUrl, ivItemIcon,
    	                            ((UIBaseActivity) context).optionsPortrait);
    	            // The check ImageView is handed to the item and read back through
    	            // getAvatarView, so the check drawable follows isChecked and the item is
    	            // paired with the view now showing it.
    	            friendItem.setAvatarView(ivItemCheck);
    				if(friendItem.isChecked()) {
    					friendItem.getAvatarView().setImageResource(R.drawable.btn_check_on_normal);
    				} else {
    					friendItem.getAvatarView().setImageResource(R.drawable.btn_check_off_normal);
    				}
        		}
        		else if(listType.equals("card_type")) {
        			// Each row has three sub-layouts, each with its own title and check icon, and
        			// only one is shown per row.
        			RechargeOption item = (RechargeOption) this.items.get(position);
        			LinearLayout llType1 = (LinearLayout) convertView.findViewById(R.id.llType1);
        			LinearLayout llType2 = (LinearLayout) convertView.findViewById(R.id.llType2);
        			LinearLayout llType3 = (LinearLayout) convertView.findViewById(R.id.llType3);
        			TextView tvItemTitle2 = (TextView) convertView.findViewById(R.id.tvItemTitle2);
        			TextView tvItemTitle3 = (TextView) convertView.findViewById(R.id.tvItemTitle3);
        			ImageView ivChk1 = (ImageView) convertView.findViewById(R.id.ivChk1);
        			ImageView ivChk2 = (ImageView) convertView.findViewById(R.id.ivChk2);
        			ImageView ivChk3 = (ImageView) convertView.findViewById(R.id.ivChk3);
        			// first, last and middle rows each show their own sub-layout
        			if(position==0) {
        				llType1.setVisibility(View.VISIBLE);
        				llType2.setVisibility(View.GONE);
        				llType3.setVisibility(View.GONE);
        				titleText.setText(item.getTitle());
        				if(item.isEnabled())
        					ivChk1.setVisibility(View.VISIBLE);
        				else
        					ivChk1.setVisibility(View.GONE);
        			} else if(position==items.size()-1) {
        				llType1.setVisibility(View.GONE);
        				llType2.setVisibility(View.GONE);
        				llType3.setVisibility(View.VISIBLE);
        				tvItemTitle3.setText(item.getTitle());
        				if(item.isEnabled())
        					ivChk3.setVisibility(View.VISIBLE);
        				else
        					ivChk3.setVisibility(View.GONE);
        			} else {
        				llType1.setVisibility(View.GONE);
        				llType2.setVisibility(View.VISIBLE);
        				llType3.setVisibility(View.GONE);
        				tvItemTitle2.setText(item.getTitle());
        				if(item.isEnabled())
        					ivChk2.setVisibility(View.VISIBLE);
        				else
        					ivChk2.setVisibility(View.GONE);
        			}
        		}
        		
        		else if(listType.equals("select_group")) {
        			// Shows the group name and an icon whose URL comes from
        			// AppUtils.buildGroupIconUrl for the group index.
        			GroupItem groupItem = (GroupItem) this.items.get(position);
        			ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
        			titleText.setText(groupItem.getGroupName());
        			String imageUrl = AppUtils.buildGroupIconUrl(context, groupItem.getGroupIdx());
    	            ((UIBaseActivity) context).imageLoader
    	                    .displayImage(imageUrl, ivItemIcon,
    	                            ((UIBaseActivity) context).optionsPortrait);
				
        		}
        		else if(listType.equals("research")) {
        			// Binds a survey row: reward, participant count, remaining or excess count,
        			// question count and an estimated duration.
        			ResearchListItem item = (ResearchListItem) this.items.get(position);
        			TextView tvItemTotal = (TextView) convertView.findViewById(R.id.tvItemTotal);
        			TextView tvItemCurrent = (TextView) convertView.findViewById(R.id.tvItemCurrent);
        			TextView tvItemRemain = (TextView) convertView.findViewById(R.id.tvItemRemain);
        			TextView tvItemProblemCount = (TextView) convertView.findViewById(R.id.tvItemProblemCount);
        			TextView tvItemTime = (TextView) convertView.findViewById(R.id.tvItemTime);
        			TextView tvItemText = (TextView) convertView.findViewById(R.id.tvItemText);
        			LinearLayout llResearch = (LinearLayout) convertView.findViewById(R.id.loReason);
        			// The reason layout is always hidden for this type, so no click listener is
        			// attached.
        			llResearch.setVisibility(View.GONE);
        			titleText.setText(item.getTitle());
        			tvItemTotal.setText(item.getPrice());
        			tvItemCurrent.setText(item.getUserCount());
            		// Predicted 100 and users 80 show "还剩" with 20. Predicted 50 and users 60 show
            		// "已超额" with 10. Equal counts show "还剩" with 0.
            		if(AppUtils.parseIntSafe(item.getPredictedCount())>=AppUtils.parseIntSafe(item.getUserCount())) {
            			tvItemText.setText("人已参答，还剩");
    					tvItemRemain.setText(""+(AppUtils.parseIntSafe(item.getPredictedCount())-AppUtils.parseIntSafe(item.getUserCount())));
            		} else {
    					tvItemText.setText("人已参答，已超额");
    					tvItemRemain.setText(""+(AppUtils.parseIntSafe(item.getUserCount())-AppUtils.parseIntSafe(item.getPredictedCount())));
            		}
        			tvItemProblemCount.setText(item.getProblemCount());
        			// A time of 0 shows unlimited. Above 60 seconds, adding 30 before dividing
        			// rounds to the nearest minute: 150 gives 180/60 = 3, and 89 gives 119/60 = 1.
        			// At 60 or below, the stored string is shown in seconds.
        			int time = AppUtils.parseIntSafe(item.getResearchTime());
        			if(time==0) {
        				tvItemTime.setText("时间无限");
        			} else if(time>60){
        				time = time+30;
        				tvItemTime.setText("调查约需" + time/60 +"分钟"); 
        			} else {
        				tvItemTime.setText("调查约需" + item.getResearchTime() +"秒"); 
        			}
        		}else if(listType.equals("research_all")) {
        			// Same binding as research, plus a reason layout for items that cannot be
        			// taken.
        			ResearchListItem item = (ResearchListItem) this.items.get(position);
        			TextView tvItemTotal = (TextView) convertView.findViewById(R.id.tvItemTotal);
        			TextView tvItemCurrent = (TextView) convertView.findViewById(R.id.tvItemCurrent);
        			TextView tvItemRemain = (TextView) convertView.findViewById(R.id.tvItemRemain);
        			TextView tvItemProblemCount = (TextView) convertView.findViewById(R.id.tvItemProblemCount);
        			TextView tvItemTime = (TextView) convertView.findViewById(R.id.tvItemTime);
        			TextView tvItemText = (TextView) convertView.findViewById(R.id.tvItemText);
        			LinearLayout llResearch = (LinearLayout) convertView.findViewById(R.id.loReason);
        			// Items whose isAble is false show the reason layout, tagged with researchIdx
        			// and given a ResearchClickListener bound to this adapter. Able items hide it,
        			// which resets recycled rows.
        			if(!item.isAble()){
        				llResearch.setVisibility(View.VISIBLE);
            			llResearch.setTag(item.getResearchIdx());
            			llResearch.setOnClickListener(new ResearchClickListener(this));
        			}else{
                		llResearch.setVisibility(View.GONE);
        			}
        			titleText.setText(item.getTitle());
        			tvItemTotal.setText(item.getPrice());
        			tvItemCurrent.setText(item.getUserCount());
            		if(AppUtils.parseIntSafe(item.getPredictedCount())>=AppUtils.parseIntSafe(item.getUserCount())) {
            			tvItemText.setText("人已参答，还剩");
    					tvItemRemain.setText(""+(AppUtils.parseIntSafe(item.getPredictedCount())-AppUtils.parseIntSafe(item.getUserCount())));
            		} else {
    					tvItemText.setText("人已参答，已超额");
    					tvItemRemain.setText(""+(AppUtils.parseIntSafe(item.getUserCount())-AppUtils.parseIntSafe(item.getPredictedCount())));
            		}
        			tvItemProblemCount.setText(item.getProblemCount());
        			// Same duration rule as research: 0 shows unlimited, above 60 seconds rounds
        			// to the nearest minute, and 60 or below shows the stored string in seconds.
        			int time = AppUtils.parseIntSafe(item.getResearchTime());
        			if(time==0) {
        				tvItemTime.setText("时间无限");
        			} else if(time>60){
        				time = time+30;
        				tvItemTime.setText("调查约需" + time/60 +"分钟"); 
        			} else {
        				tvItemTime.setText("调查约需" + item.getResearchTime() +"秒"); 
        			}
        		}
        	} // if convertView != null
            
		} // if position < items.size()
			
		// Returns the bound view, or null when no layout key matched and no view was recycled.
		return convertView;
		
	}

}
