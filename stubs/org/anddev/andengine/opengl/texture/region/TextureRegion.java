// Stand-in for AndEngine's TextureRegion (org.anddev.andengine.opengl.texture.region): a picture's place and size on an atlas.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion {
	private final BitmapTextureAtlas texture;
	private final int texturePositionX;
	private final int texturePositionY;
	private final int width;
	private final int height;

	public TextureRegion(BitmapTextureAtlas texture, int texturePositionX, int texturePositionY, int width, int height) {
		this.texture = texture;
		this.texturePositionX = texturePositionX;
		this.texturePositionY = texturePositionY;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public BitmapTextureAtlas getTexture() {
		return texture;
	}

	public int getTexturePositionX() {
		return texturePositionX;
	}

	public int getTexturePositionY() {
		return texturePositionY;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(texture, texturePositionX, texturePositionY, width, height);
	}
}
