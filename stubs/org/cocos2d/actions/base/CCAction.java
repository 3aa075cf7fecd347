// Stand-in for cocos2d-android's CCAction (org.cocos2d.actions.base): an action a node runs; this director runs no update loop.
package org.cocos2d.actions.base;

public abstract class CCAction {
	public abstract CCAction copy();
}
