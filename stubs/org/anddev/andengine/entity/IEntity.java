// Stand-in for AndEngine's IEntity (org.anddev.andengine.entity): a thing in a scene.
package org.anddev.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setPosition(float x, float y);

	void setVisible(boolean visible);

	boolean isVisible();

	void attachChild(IEntity child);

	IEntity getParent();
}
