// Stand-in for AndEngine's IBitmapTextureAtlasSource (org.anddev.andengine.opengl.texture.atlas.bitmap.source): where a bitmap for an atlas comes from.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
