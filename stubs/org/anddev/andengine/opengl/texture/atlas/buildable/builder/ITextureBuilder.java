// Stand-in for AndEngine's ITextureBuilder (org.anddev.andengine.opengl.texture.atlas.buildable.builder): places the queued regions on an atlas.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureBuilder<S, A> {
	class TextureAtlasSourcePackingException extends Exception {
		public TextureAtlasSourcePackingException(String message) {
			super(message);
		}
	}
}
