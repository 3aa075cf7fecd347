// Stand-in for AndEngine's BitmapTextureAtlas (org.anddev.andengine.opengl.texture.atlas.bitmap): an atlas of the size and options it is given.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private final int width;
	private final int height;
	private final TextureOptions textureOptions;

	public BitmapTextureAtlas(int width, int height, TextureOptions textureOptions) {
		this.width = width;
		this.height = height;
		this.textureOptions = textureOptions;
	}
}
