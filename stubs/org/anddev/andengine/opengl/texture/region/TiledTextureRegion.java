// Stand-in for AndEngine's TiledTextureRegion (org.anddev.andengine.opengl.texture.region): a region cut into columns and rows of tiles, and the tile it currently shows.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion extends TextureRegion {
	private final int tileColumns;
	private final int tileRows;
	private int currentTileIndex;

	public TiledTextureRegion(BitmapTextureAtlas texture, int texturePositionX, int texturePositionY, int width,
			int height, int tileColumns, int tileRows) {
		super(texture, texturePositionX, texturePositionY, width, height);
		this.tileColumns = tileColumns;
		this.tileRows = tileRows;
	}

	public int getTileWidth() {
		return getWidth() / tileColumns;
	}

	public int getTileHeight() {
		return getHeight() / tileRows;
	}

	public int getTileCount() {
		return tileColumns * tileRows;
	}

	public int getCurrentTileIndex() {
		return currentTileIndex;
	}

	public void setCurrentTileIndex(int tileIndex) {
		currentTileIndex = tileIndex;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		TiledTextureRegion copy = new TiledTextureRegion(getTexture(), getTexturePositionX(), getTexturePositionY(),
				getWidth(), getHeight(), tileColumns, tileRows);
		copy.currentTileIndex = currentTileIndex;
		return copy;
	}
}
