// Stand-in for AndEngine's TextureOptions (org.anddev.andengine.opengl.texture): the texture filtering choices.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions(false);
	public static final TextureOptions BILINEAR = new TextureOptions(true);

	private final boolean bilinear;

	private TextureOptions(boolean bilinear) {
		this.bilinear = bilinear;
	}
}
