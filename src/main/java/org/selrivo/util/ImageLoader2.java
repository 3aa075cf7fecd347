package org.selrivo.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows an image (a local file:// picture, say) in an ImageView at a reduced size, with the given
 * pictures while loading and on failure, through the app's image loader.
 */
public class ImageLoader2 {

	public static void displayImage(Context context, ImageView imageView, String uri, int loadingRes,
			int failRes, boolean cacheInMemory, int width, int height) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(failRes)
				.showImageOnFail(failRes)
				.cacheInMemory(cacheInMemory)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.build();
		final ImageSize size = new ImageSize(width, height);
		loader.displayImage(uri, new ImageViewAware(imageView) {
			@Override
			public int getWidth() {
				return size.getWidth();
			}

			@Override
			public int getHeight() {
				return size.getHeight();
			}
		}, options);
	}
}
