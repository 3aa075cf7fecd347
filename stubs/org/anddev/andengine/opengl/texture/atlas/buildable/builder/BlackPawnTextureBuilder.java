// Stand-in for AndEngine's BlackPawnTextureBuilder (org.anddev.andengine.opengl.texture.atlas.buildable.builder): a texture builder with the spacing it is given.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureBuilder<S, A> implements ITextureBuilder<S, A> {
	private final int textureAtlasSourceSpacing;

	public BlackPawnTextureBuilder(int textureAtlasSourceSpacing) {
		this.textureAtlasSourceSpacing = textureAtlasSourceSpacing;
	}
}
