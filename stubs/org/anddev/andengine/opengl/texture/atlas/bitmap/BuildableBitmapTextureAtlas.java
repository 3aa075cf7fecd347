// Stand-in for AndEngine's BuildableBitmapTextureAtlas (org.anddev.andengine.opengl.texture.atlas.bitmap): an atlas whose regions are placed by build().
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	public BuildableBitmapTextureAtlas(int width, int height) {
		super(width, height, TextureOptions.DEFAULT);
	}

	/**
	 * The regions already hold their sizes, so there is nothing left to place.
	 */
	public BuildableBitmapTextureAtlas build(ITextureBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> textureBuilder)
			throws ITextureBuilder.TextureAtlasSourcePackingException {
		return this;
	}
}
