// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (org.anddev.andengine.opengl.texture.atlas.bitmap): makes regions for asset pictures, sized from the picture (0 by 0 when the asset is missing).
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import java.io.IOException;
import java.io.InputStream;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath,
			int texturePositionX, int texturePositionY) {
		BitmapFactory.Options size = assetSize(context, assetPath);
		return new TextureRegion(atlas, texturePositionX, texturePositionY, size.outWidth, size.outHeight);
	}

	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas atlas, Context context, String assetPath) {
		return createFromAsset(atlas, context, assetPath, 0, 0);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context,
			String assetPath, int texturePositionX, int texturePositionY, int tileColumns, int tileRows) {
		BitmapFactory.Options size = assetSize(context, assetPath);
		return new TiledTextureRegion(atlas, texturePositionX, texturePositionY, size.outWidth, size.outHeight,
				tileColumns, tileRows);
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas atlas, Context context,
			String assetPath, int tileColumns, int tileRows) {
		BitmapFactory.Options size = assetSize(context, assetPath);
		return new TiledTextureRegion(atlas, 0, 0, size.outWidth, size.outHeight, tileColumns, tileRows);
	}

	private static BitmapFactory.Options assetSize(Context context, String assetPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = context.getAssets().open(assetBasePath + assetPath);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// a missing asset gives an empty region
		}
		options.outWidth = Math.max(options.outWidth, 0);
		options.outHeight = Math.max(options.outHeight, 0);
		return options;
	}
}
