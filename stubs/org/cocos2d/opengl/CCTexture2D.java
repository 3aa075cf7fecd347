// Stand-in for cocos2d-android's CCTexture2D (org.cocos2d.opengl): a picture from the app's assets and its size (0 by 0 when the asset is missing).
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
	private final String path;
	private final float width;
	private final float height;

	public CCTexture2D(String path, float width, float height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}
}
