// Stand-in for cocos2d-android's CCMenuItemSprite (org.cocos2d.menus): a menu entry shown by normal, selected and disabled sprites.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemSprite extends CCMenuItem {
	private final CCNode normalImage;
	private final CCNode selectedImage;
	private final CCNode disabledImage;

	private CCMenuItemSprite(CCNode normalImage, CCNode selectedImage, CCNode disabledImage, Object target,
			String selector) {
		super(target, selector);
		this.normalImage = normalImage;
		this.selectedImage = selectedImage;
		this.disabledImage = disabledImage;
	}

	public static CCMenuItemSprite item(CCNode normalImage, CCNode selectedImage, CCNode disabledImage, Object target,
			String selector) {
		return new CCMenuItemSprite(normalImage, selectedImage, disabledImage, target, selector);
	}
}
