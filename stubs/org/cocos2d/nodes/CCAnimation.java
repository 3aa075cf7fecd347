// Stand-in for cocos2d-android's CCAnimation (org.cocos2d.nodes): a named list of frame textures.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
	private final String name;
	private final List<CCTexture2D> frames = new ArrayList<CCTexture2D>();

	private CCAnimation(String name) {
		this.name = name;
	}

	public static CCAnimation animation(String name) {
		return new CCAnimation(name);
	}

	public void addFrame(String path) {
		frames.add(CCTextureCache.sharedTextureCache().addImage(path));
	}
}
