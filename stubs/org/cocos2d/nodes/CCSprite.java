// Stand-in for cocos2d-android's CCSprite (org.cocos2d.nodes): a node showing a texture, at the texture's size, with a colour.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

	protected CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public static CCSprite sprite(String path) {
		CCSprite sprite = new CCSprite();
		sprite.setTexture(CCTextureCache.sharedTextureCache().addImage(path));
		return sprite;
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
		CGSize size = texture.getContentSize();
		setContentSize(size.width, size.height);
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
