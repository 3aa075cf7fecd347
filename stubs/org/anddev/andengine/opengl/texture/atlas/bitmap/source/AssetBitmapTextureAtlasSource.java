// Stand-in for AndEngine's AssetBitmapTextureAtlasSource (org.anddev.andengine.opengl.texture.atlas.bitmap.source): a bitmap from the app's assets, by path.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final Context context;
	private final String assetPath;

	public AssetBitmapTextureAtlasSource(Context context, String assetPath) {
		this.context = context;
		this.assetPath = assetPath;
	}
}
