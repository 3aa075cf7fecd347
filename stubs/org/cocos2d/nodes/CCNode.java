// Stand-in for cocos2d-android's CCNode (org.cocos2d.nodes): holds position, anchor, scale, size, visibility, children, schedules and actions; it draws nothing and runs no update loop.
package org.cocos2d.nodes;

import org.cocos2d.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCNode {
	private final CGPoint position = CGPoint.make(0, 0);
	private final CGPoint anchorPoint = CGPoint.make(0, 0);
	private final CGSize contentSize = CGSize.make(0, 0);
	private float scaleX = 1;
	private float scaleY = 1;
	private boolean visible = true;
	private int zOrder;
	private CCNode parent;
	private final List<CCNode> children = new ArrayList<CCNode>();
	private final Map<Object, Float> schedules = new HashMap<Object, Float>();
	private final List<CCAction> actions = new ArrayList<CCAction>();
	private boolean schedulerAndActionsPaused;

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	public void setPosition(CGPoint point) {
		setPosition(point.x, point.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint.x = x;
		anchorPoint.y = y;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	protected void setContentSize(float width, float height) {
		contentSize.width = width;
		contentSize.height = height;
	}

	/**
	 * The scaled content size, placed by position and anchor point.
	 */
	public CGRect getBoundingBox() {
		float width = contentSize.width * scaleX;
		float height = contentSize.height * scaleY;
		return CGRect.make(position.x - anchorPoint.x * width, position.y - anchorPoint.y * height, width, height);
	}

	public float getScale() {
		return scaleX;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public CCNode getParent() {
		return parent;
	}

	public CCNode addChild(CCNode child) {
		return addChild(child, 0);
	}

	public CCNode addChild(CCNode child, int z) {
		child.zOrder = z;
		child.parent = this;
		children.add(child);
		return this;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (cleanup)
				child.cleanup();
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	public void schedule(String selector, float interval) {
		schedules.put(selector, interval);
	}

	public void schedule(UpdateCallback callback, float interval) {
		schedules.put(callback, interval);
	}

	public void unschedule(String selector) {
		schedules.remove(selector);
	}

	public void unscheduleAllSelectors() {
		schedules.clear();
	}

	public CCAction runAction(CCAction action) {
		actions.add(action);
		return action;
	}

	public void stopAllActions() {
		actions.clear();
	}

	public void pauseSchedulerAndActions() {
		schedulerAndActionsPaused = true;
	}

	public void resumeSchedulerAndActions() {
		schedulerAndActionsPaused = false;
	}

	public void onEnter() {
	}

	public void onExit() {
	}

	private void cleanup() {
		schedules.clear();
		actions.clear();
	}
}
