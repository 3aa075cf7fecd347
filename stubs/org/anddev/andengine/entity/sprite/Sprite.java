// Stand-in for AndEngine's Sprite (org.anddev.andengine.entity.sprite): a shape showing a texture region, at the region's size.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.primitive.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Shape {
	private final TextureRegion textureRegion;

	public Sprite(float x, float y, TextureRegion textureRegion) {
		this(x, y, textureRegion.getWidth(), textureRegion.getHeight(), textureRegion);
	}

	Sprite(float x, float y, float width, float height, TextureRegion textureRegion) {
		super(x, y, width, height);
		this.textureRegion = textureRegion;
	}

	public TextureRegion getTextureRegion() {
		return textureRegion;
	}
}
