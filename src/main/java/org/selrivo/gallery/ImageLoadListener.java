/*
 * Reacts to the adapter's image loads. For the two thumbnail types, "huizhangquan" and "dynamic",
 * it shows the thumbnail and the progress bar while the full image loads, and hides both when
 * loading completes or fails. On completion, for every type, it records the bitmap's size in the
 * ScalableImageView and switches it to matrix scaling fitted to the view. The sibling views are
 * found through the loaded view's parent, so the image view must sit directly in the page layout.
 */
package org.selrivo.gallery;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

	class ImageLoadListener extends SimpleImageLoadingListener {
		
		final ImageGalleryAdapter adapter;
		
		ImageLoadListener(final ImageGalleryAdapter adapter) {
			this.adapter = adapter;
		}
		
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			// smallImageUrl is read from the adapter when loading starts, so it holds whatever the
			// most recent getView call stored.
			if (adapter.type.equals("huizhangquan") || adapter.type.equals("dynamic")) {	
				((UIBaseActivity)adapter.context).imageLoader.displayImage(adapter.smallImageUrl, 
						(ImageView) ((View)view.getParent()).findViewById(R.id.ivSmallView), 
						((UIBaseActivity)adapter.context).optionsHuizhangquan);	
				
				((View)view.getParent()).findViewById(R.id.progLoading)
				.setVisibility(View.VISIBLE);
				((View)view.getParent()).findViewById(R.id.ivSmallView)
				.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			if (adapter.type.equals("huizhangquan") || adapter.type.equals("dynamic")) {
				((View)view.getParent()).findViewById(R.id.progLoading)
									.setVisibility(View.GONE);
				((View)view.getParent()).findViewById(R.id.ivSmallView)
									.setVisibility(View.GONE);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						
			if (adapter.type.equals("huizhangquan") || adapter.type.equals("dynamic")) {																
				((View)view.getParent()).findViewById(R.id.progLoading)
									.setVisibility(View.GONE);
				((View)view.getParent()).findViewById(R.id.ivSmallView)
									.setVisibility(View.GONE);
			}
			// The size must be set before resetToFit, which computes the fit scale from it: a
			// 540x960 bitmap in a 1080x1920 view gives min(2, 2) = 2.
			ScalableImageView imageView = ((ScalableImageView) view);
			imageView.setImageWidth(loadedImage.getWidth());
			imageView.setImageHeight(loadedImage.getHeight());
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			imageView.resetToFit();
		}
	}
