// Stand-in for AndEngine's RepeatingSpriteBackground (org.anddev.andengine.entity.scene.background): a tiled picture behind the scene; it holds what it is given.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class RepeatingSpriteBackground implements IBackground {
	private final float cameraWidth;
	private final float cameraHeight;
	private final IBitmapTextureAtlasSource source;

	public RepeatingSpriteBackground(float cameraWidth, float cameraHeight, TextureManager textureManager,
			IBitmapTextureAtlasSource source) {
		this.cameraWidth = cameraWidth;
		this.cameraHeight = cameraHeight;
		this.source = source;
	}
}
