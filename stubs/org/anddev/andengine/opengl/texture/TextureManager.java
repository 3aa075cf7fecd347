// Stand-in for AndEngine's TextureManager (org.anddev.andengine.opengl.texture): holds the atlases loaded into it; nothing goes to a GPU.
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
	private final Set<BitmapTextureAtlas> textures = new HashSet<BitmapTextureAtlas>();

	public boolean loadTexture(BitmapTextureAtlas texture) {
		return textures.add(texture);
	}
}
