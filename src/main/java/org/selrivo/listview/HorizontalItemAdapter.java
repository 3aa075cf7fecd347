/*
 * Supplies item views for a horizontal list, choosing layout and binding from a listType string
 * fixed at construction. Photo lists (mproduct_photo, checkin_photo) report one more item than the
 * data holds, and that last slot shows an add button. The other types show member portraits with a
 * price, product images with a price, or group member portraits. Views are recycled through a
 * ViewHolder stored as the view tag, and images load through the hosting UIBaseActivity's image
 * loader, so the context must be that activity.
 */
package org.selrivo.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.ImageItem;
import org.selrivo.items.PriceOffer;
import org.selrivo.items.Product;

public class HorizontalItemAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * The element type depends on listType: String for mproduct_photo and group_member, ImageItem
	 * for checkin_photo, PriceOffer for mproduct_member, Product for mproduct_product.
	 */
	private ArrayList items = null;
	MyGlobal app = null;
	private String listType;

	public HorizontalItemAdapter(Context context, String listType, ArrayList items) {
		this.context = context;
		this.items = items;
		this.listType = listType;
		app = (MyGlobal)context.getApplicationContext();
	}
	
	public int getCount() {
		// photo lists show an extra "add" button after the last item
		if(listType.equals("mproduct_photo") || listType.equals("checkin_photo")){
			// For example, three photos give a count of 4, with position 3 being the add button.
			return items.size()+1;
		}
		
		return items.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the element, so callers must index the items
		// list themselves.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// General ListView optimization code.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			holder = new ViewHolder();

			// The five listType values are distinct, so at most one branch inflates a layout;
			// listType must be one of them, or view stays null when setTag is reached.
			if(listType.equals("mproduct_photo") || listType.equals("checkin_photo")){
				
				view = inflater.inflate(R.layout.list_item_horizontal_image, parent, false);

				holder.photo = (ImageView) view.findViewById(R.id.ivPhoto);
			}
			
			if(listType.equals("mproduct_member")){
				view = inflater.inflate(R.layout.list_item_horizontal_member, parent, false);

				holder.photo = (ImageView) view.findViewById(R.id.ivPhoto);
				holder.price = (TextView) view.findViewById(R.id.tvPrice);
				
			}
			else if(listType.equals("mproduct_product")){
				view = inflater.inflate(R.layout.list_item_horizontal_product, parent, false);

				holder.photo = (ImageView) view.findViewById(R.id.ivPhoto);
				holder.price = (TextView) view.findViewById(R.id.tvPrice);
				
			}
			
			if(listType.equals("group_member")){

				view = inflater.inflate(R.layout.list_item_horizontal_group_photo, parent, false);
				
				holder.photo = (ImageView) view.findViewById(R.id.ivPhoto);
			}


			// Caching the holder on the view lets recycled views skip the findViewById lookups.
			view.setTag(holder);
		}
		// Reuse the cached references to the UI elements.
		else {
			// A recycled view is assumed to come from this adapter, so its holder matches the
			// current listType.
			holder = (ViewHolder) view.getTag();
		}
		
		if(listType.equals("mproduct_photo")){
			
			// Position equal to items.size() is the extra slot added by getCount.
			if (position == items.size()) {
				holder.photo.setImageResource(R.drawable.image_add_btn);
			}else{
			
				String image = (String)items.get(position);
				
				String imageUrl = image;
				
				// Local file URIs are shown as they are; any other value is turned into a resized
				// server URL, with the productSize dimension truncated to an int.
				if(!image.startsWith("file://")){
					imageUrl = ApiRequest.buildResizeUrl("mproduct", image, (int)context.getResources().getDimension(R.dimen.productSize), 0);
				}
				
				((UIBaseActivity)context).imageLoader.displayImage( imageUrl, 
						holder.photo, ((UIBaseActivity)context).optionsBanner);
			
			}
			
		}
		else if(listType.equals("checkin_photo")){
			
			if (position == items.size()) {
				holder.photo.setImageResource(R.drawable.image_add_btn);
			}else{
			
				String image = ((ImageItem)items.get(position)).getImage();
				
				String imageUrl = image;
				
				if(!image.startsWith("file://")){
					imageUrl = ApiRequest.buildResizeUrl("checkin", image, (int)context.getResources().getDimension(R.dimen.productSize), 0);
				}
				
				((UIBaseActivity)context).imageLoader.displayImage( imageUrl, 
						holder.photo, ((UIBaseActivity)context).optionsBanner);
			
			}
			
		}
		else if(listType.equals("mproduct_member")){
			
			PriceOffer priceOffer = (PriceOffer)items.get(position);
				
			// Builds a square portrait URL from the offer's member index, sized by the
			// memberIconSize dimension.
			String imageUrl = ApiRequest.buildImageUrl(4, priceOffer.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberIconSize), 
					(int)context.getResources().getDimension(R.dimen.memberIconSize), 4); 
			
			((UIBaseActivity)context).imageLoader.displayImage( imageUrl, 
					holder.photo, ((UIBaseActivity)context).optionsPortrait);
			
			holder.price.setText(priceOffer.getPrice() + "");
		}
		else if(listType.equals("mproduct_product")){
			
			Product product = (Product)items.get(position);
			
			String image = product.getMainImage();
			
			String imageUrl = ApiRequest.buildResizeUrl("mproduct", image, (int)context.getResources().getDimension(R.dimen.productSize), 0);
			
			((UIBaseActivity)context).imageLoader.displayImage( imageUrl, 
					holder.photo, ((UIBaseActivity)context).optionsBanner);
			
			// The current price is parsed to an int and shown with a 枚 suffix.
			holder.price.setText(AppUtils.parseIntSafe(product.getCurrentPrice()) + "枚");
		}
		else if(listType.equals("group_member")){
			
			String memberIdx = (String) items.get(position);
			
			String imageUrl = ApiRequest.buildImageUrl(4, memberIdx, 
					(int)context.getResources().getDimension(R.dimen.memberIconSize), 
					(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
			
			((UIBaseActivity)context).imageLoader.displayImage(imageUrl, holder.photo,
					((UIBaseActivity)context).optionsPortrait);
			
		}

		return view;
	}

	/**
	 * price is only looked up for the member and product types and stays null for the photo and
	 * group types.
	 */
	private static class ViewHolder {
		public ImageView photo;
		public TextView price;
	}

}
