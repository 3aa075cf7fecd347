/*
 * Supplies the pages of an image gallery. Each page inflates a layout holding a ScalableImageView,
 * a progress bar and a small image, then sizes the image view to the screen. It derives an image
 * URL from the list item according to the type string and hands it to the context's image loader
 * with an ImageLoadListener. The static activity must be set before construction, because the
 * constructor reads the screen size from it. imageUrl and smallImageUrl are shared fields that
 * every getView call overwrites, and the listener reads smallImageUrl later.
 */
package org.selrivo.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.DynamicImageItem2;
import org.selrivo.items.DynamicTempItem;
import org.selrivo.items.FileItem;
import org.selrivo.items.ImageItem;
import org.selrivo.items.Photo;

public class ImageGalleryAdapter extends BaseAdapter {

	// Context
    public static Activity activity = null;
    
    // Screen
	public  int screenWidth;
	public  int screenHeight;
	
	/**
	 * The element class depends on type: Photo, FileItem, ImageItem, DynamicTempItem,
	 * DynamicImageItem2 or a plain String, and getView casts accordingly.
	 */
	private ArrayList items = null;
	String type = "";
	String extraUrl = "";
	String imageUrl = "";
	/**
	 * Set only for "dynamic" and "huizhangquan" items; for other types it keeps whatever an
	 * earlier call stored.
	 */
	String smallImageUrl = "";
	Context context;
	LayoutInflater inflater;
	
	public ImageGalleryAdapter(Context context, String type, ArrayList items) {
		this.context = context;
		this.items = items;
		this.type = type;
		
		inflater = (LayoutInflater) this.context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);	
		readScreenSize(activity);		
	}
	
	@Override
	public int getCount() {
		// "portrait" leaves out the last item: 5 photos give 4 pages; an empty list with this type
		// yields -1.
		return (type.equals("portrait")) ? items.size() - 1 : items.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns null for every position, so callers needing the item must go to the list itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View newView;
		ViewHolder viewHolder;

		// The holder is stored as the view's tag, so a recycled view skips the findViewById
		// lookups.
		if (convertView == null) {
			newView = inflater.inflate(R.layout.lyt_gallery_iv, null);			
			viewHolder = new ViewHolder();
			viewHolder.image = (ScalableImageView)newView.findViewById(R.id.ivScallable);
			viewHolder.progressBar = (ProgressBar)newView.findViewById(R.id.progLoading);
			viewHolder.smallImage = (ImageView)newView.findViewById(R.id.ivSmallView);		
			newView.setTag(viewHolder);
		} else {
			// Recycled views are the inflated layout.
			newView = convertView;
			viewHolder = (ViewHolder)newView.getTag();
		}
		
		newView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		// All four sizes are set to the screen, so the fit scale is min(1, 1) = 1 until
		// ImageLoadListener replaces imageWidth and imageHeight with the bitmap's real size.
		viewHolder.image.viewWidth = screenWidth;
		viewHolder.image.viewHeight = screenHeight;
		viewHolder.image.imageWidth = screenWidth;
		viewHolder.image.imageHeight = screenHeight;
		viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		viewHolder.image.setLayoutParams(params);
		
		// Positions outside the list load nothing, leaving a recycled view as it was. Otherwise
		// the URL is handed to the loader of the context, which must be a UIBaseActivity;
		// "huizhangquan" and "dynamic" use optionsHuizhangquan, and all other types use
		// optionsBanner.
		if (position<items.size()) {
			if (type.equals("portrait")) {	
				imageUrl = ((Photo)items.get(position)).getPhotoUrl();
			}	
			else if (type.equals("tinghekan") || type.equals("wendang1")) {	
				imageUrl = ((FileItem)items.get(position)).getFileNameU();
			}
			else if (type.equals("xiazai") || type.equals("file")) {
				// These items are plain strings; the numeric arguments are passed to ApiRequest
				// unchanged.
				imageUrl = ApiRequest.buildImageUrl(
						7, (String)items.get(position), 0, 0, 0);
			}
			else if (type.equals("product")) {
				imageUrl = ApiRequest.buildResizeUrl("product", (String)items.get(position), 0,0);
			}
			else if (type.equals("member")) {
				imageUrl = (String)items.get(position);
			}
			else if (type.equals("member_product")) {
				imageUrl = (String)items.get(position);
				imageUrl = ApiRequest.buildResizeUrl("mproduct", imageUrl, 0, 0);
			}
			else if (type.equals("checkin")) {
				imageUrl = ApiRequest.buildResizeUrl("checkin", 
						((ImageItem)items.get(position)).getImage(), 0, 0);
			}
			else if (type.equals("checkin_icon")) {
				imageUrl = (String)items.get(position);
				imageUrl = ApiRequest.buildResizeUrl("checkin", 
						imageUrl, 0, 0);
			}
			else if (type.equals("friend_portrait")){
				imageUrl = ((Photo)items.get(position)).getPhotoUrl();
				
			}
			else if (type.equals("member_product_icon")) {
				imageUrl = (String)items.get(position);
				imageUrl = ApiRequest.buildResizeUrl("mproduct", imageUrl, 0, 0);
			} 			
			else if (type.equals("dynamic")) {
				// For this type the full image comes from getCode and the thumbnail from
				// getSubject.
				imageUrl = ((DynamicTempItem)items.get(position)).getCode();	
				smallImageUrl = ((DynamicTempItem)items.get(position)).getSubject();
			}
			else if (type.equals("huizhangquan")) {
				imageUrl = ((DynamicImageItem2)items.get(position)).getImageUrl();	
				smallImageUrl = ((DynamicImageItem2)items.get(position)).getThumbUrl();				
			}
			else {
				// Any other type expects the item itself to be the URL string; a non-String item
				// throws ClassCastException here.
				imageUrl = (String)items.get(position);			
			}
						
			((UIBaseActivity)context).imageLoader.displayImage(imageUrl, viewHolder.image, 
					(type.equals("huizhangquan") || type.equals("dynamic")) ? ((UIBaseActivity)context).optionsHuizhangquan : 
							((UIBaseActivity)context).optionsBanner,	
							new ImageLoadListener(this));
		}
		
		return newView;
	}

	class ViewHolder {
		ScalableImageView image;
		ProgressBar progressBar;
		ImageView smallImage;
	}
	
	/**
	 * Takes the full size of the default display, not the size of the parent view.
	 */
	public void readScreenSize(Activity act) {
		Display display = act.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		screenWidth = width;
		screenHeight = height;
	}
	
}
