// Stand-in for AndEngine's AnimatedSprite (org.anddev.andengine.entity.sprite): a tiled sprite that holds whether it is animating; with no update loop the tiles do not advance.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import java.util.Arrays;

public class AnimatedSprite extends TiledSprite {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite animatedSprite);
	}

	private boolean animationRunning;
	private long[] frameDurations;
	private int firstTileIndex;
	private int lastTileIndex;
	private boolean loop;
	private IAnimationListener animationListener;

	public AnimatedSprite(float x, float y, TiledTextureRegion tiledTextureRegion) {
		super(x, y, tiledTextureRegion);
	}

	public AnimatedSprite animate(long frameDuration) {
		return animate(frameDuration, true, null);
	}

	public AnimatedSprite animate(long frameDuration, boolean loop, IAnimationListener animationListener) {
		long[] frameDurations = new long[getTextureRegion().getTileCount()];
		Arrays.fill(frameDurations, frameDuration);
		this.animationListener = animationListener;
		return animate(frameDurations, 0, frameDurations.length - 1, loop);
	}

	public AnimatedSprite animate(long[] frameDurations, int firstTileIndex, int lastTileIndex, boolean loop) {
		this.frameDurations = frameDurations;
		this.firstTileIndex = firstTileIndex;
		this.lastTileIndex = lastTileIndex;
		this.loop = loop;
		animationRunning = true;
		setCurrentTileIndex(firstTileIndex);
		return this;
	}

	public void stopAnimation() {
		animationRunning = false;
	}

	public void stopAnimation(int tileIndex) {
		animationRunning = false;
		setCurrentTileIndex(tileIndex);
	}
}
