// Stand-in for cocos2d-android's CCScene (org.cocos2d.layers): the root node a director runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	protected CCScene() {
	}

	public static CCScene node() {
		return new CCScene();
	}
}
