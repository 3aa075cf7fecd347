/*
 * Supplies one ImageView per entry for a Gallery, sizing and loading it according to a mode string
 * fixed at construction. The mode sets the height of each cell and decides how the entry is cast
 * and turned into an image URL through ApiRequest. It also decides which activity's image loader
 * and display options are used, so the Context passed in has to be the activity type that the mode
 * casts to. Cell width always comes from the application's itemWidth.
 */
package org.selrivo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.matchFruitActivity;

import java.util.ArrayList;

import org.selrivo.items.Banner;
import org.selrivo.items.ImageItem;
import org.selrivo.items.Photo;

@SuppressWarnings("rawtypes")
public class ImageGalleryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The element type depends on mode: Photo for portrait, Banner for banner and gamebanner,
	 * ImageItem for checkin, and String for mp_image, product and gold.
	 */
	private ArrayList items = null;
	MyGlobal app = null;
	private String mode;
	LayoutInflater inflater;

	public ImageGalleryAdapter(Context c, String g_mode, ArrayList arrayList) {
		context = c;
		items = arrayList;
		mode = g_mode;
		app = (MyGlobal) context.getApplicationContext();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ImageView img = null;

		if (convertView == null) {
			img = new ImageView(context);
		} else {
			img = (ImageView) convertView;
		}

		// Height defaults to defaultHeight. portrait and mp_image use itemHeight, checkin uses a
		// 4:3 ratio (e.g. width 320 gives 240), and gold uses goldHeight.
		int w = app.itemWidth, h = app.defaultHeight;

		if (mode.equals("portrait")) {
			h = app.itemHeight;
		} else if (mode.equals("mp_image")) {
			h = app.itemHeight;
		} else if (mode.equals("checkin")) {
			h = w * 3 / 4;
		} else if (mode.equals("gold")) {
			h = app.goldHeight;
		}

		img.setAdjustViewBounds(true);
		// FIT_XY stretches the bitmap to the fixed cell size and ignores its aspect ratio.
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setLayoutParams(new Gallery.LayoutParams(w, h));

		// Positions past the end of the list get a sized cell with no image set.
		if (pos < items.size()) {
			if (mode.equals("portrait")) {
				String url = ((Photo) items.get(pos)).getPhotoUrl();

				// An empty photo URL shows the bundled placeholder drawable and makes no request.
				if (url.length() == 0) {
					img.setImageResource(R.drawable.bg_user_info);
				} else {
					((UIBaseActivity) context).imageLoader.displayImage(url,
							img, ((UIBaseActivity) context).optionsBanner);
				}
			} else if (mode.equals("banner")) {
				String url = ApiRequest
						.buildImageUrl(3,
								((Banner) items.get(pos)).getBannerIdx(),
								app.itemWidth, app.defaultHeight, pos);

				((UIBaseActivity) context).imageLoader.displayImage(url, img,
						((UIBaseActivity) context).optionsBanner);
			} else if (mode.equals("gamebanner")) {
				// Builds the same URL as banner mode and differs only in whose loader and options
				// it uses.
				String url = ApiRequest
						.buildImageUrl(3,
								((Banner) items.get(pos)).getBannerIdx(),
								app.itemWidth, app.defaultHeight, pos);

				((matchFruitActivity) context).imageLoader.displayImage(url,
						img, ((matchFruitActivity) context).displayOptions);
			} else if (mode.equals("mp_image")) {
				String url = ApiRequest.buildResizeUrl("mproduct",
						(String) items.get(pos), 0, 0);

				((UIBaseActivity) context).imageLoader.displayImage(url, img,
						((UIBaseActivity) context).optionsBanner);
			} else if (mode.equals("checkin")) {
				// Passes the computed cell size so that the resize request matches the 4:3 cell.
				String url = ApiRequest.buildResizeUrl("checkin",
						((ImageItem) items.get(pos)).getImage(), w, h);

				((UIBaseActivity) context).imageLoader.displayImage(url, img,
						((UIBaseActivity) context).optionsBanner);
			} else if (mode.equals("product")) {
				String url = ApiRequest.buildImageUrl(7,
						(String) items.get(pos), app.itemWidth, 0, 0);

				((UIBaseActivity) context).imageLoader.displayImage(url, img,
						((UIBaseActivity) context).optionsBanner);
			} else if (mode.equals("gold")) {
				String url = ApiRequest.buildImageUrl(7,
						(String) items.get(pos), 0, 0, 7);

				((MyBaseFragmentActivity) context).imageLoader.displayImage(
						url, img,
						((MyBaseFragmentActivity) context).defaultNoImageOptions);
			}
		}

		return img;
	}

}
