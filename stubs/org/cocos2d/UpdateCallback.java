// Stand-in for cocos2d-android's UpdateCallback (org.cocos2d): what a node calls on a scheduled update; this director runs no update loop.
package org.cocos2d;

public interface UpdateCallback {
	void update(float dt);
}
