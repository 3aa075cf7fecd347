// Stand-in for cocos2d-android's CCTextureCache (org.cocos2d.nodes): keeps one texture per asset path, sized from the asset.
package org.cocos2d.nodes;

import android.app.Activity;
import android.graphics.BitmapFactory;

import org.cocos2d.opengl.CCTexture2D;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CCTextureCache {
	private static final CCTextureCache instance = new CCTextureCache();

	private final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return instance;
	}

	public CCTexture2D addImage(String path) {
		CCTexture2D texture = textures.get(path);
		if (texture == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			Activity activity = CCDirector.sharedDirector().getActivity();
			if (activity != null) {
				try {
					InputStream in = activity.getAssets().open(path);
					try {
						BitmapFactory.decodeStream(in, null, options);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					// a missing asset gives an empty texture
				}
			}
			texture = new CCTexture2D(path, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
			textures.put(path, texture);
		}
		return texture;
	}
}
