// Stand-in for AndEngine's Entity (org.anddev.andengine.entity): holds position, scale, rotation, alpha, visibility, children and modifiers; it draws nothing.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

import java.util.ArrayList;
import java.util.List;

public class Entity implements IEntity {
	private float x;
	private float y;
	private float rotation;
	private float scaleX = 1;
	private float scaleY = 1;
	private float scaleCenterX;
	private float scaleCenterY;
	private float alpha = 1;
	private boolean visible = true;
	private final List<IEntity> children = new ArrayList<IEntity>();
	private final List<IEntityModifier> entityModifiers = new ArrayList<IEntityModifier>();
	private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getRotation() {
		return rotation;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScaleCenter(float x, float y) {
		scaleCenterX = x;
		scaleCenterY = y;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public void attachChild(IEntity child) {
		children.add(child);
	}

	public void registerEntityModifier(IEntityModifier modifier) {
		entityModifiers.add(modifier);
	}

	public boolean unregisterEntityModifier(IEntityModifier modifier) {
		return entityModifiers.remove(modifier);
	}

	public void clearEntityModifiers() {
		entityModifiers.clear();
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		updateHandlers.add(handler);
	}
}
