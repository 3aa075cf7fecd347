// Stand-in for AndEngine's IEntity (org.anddev.andengine.entity): a thing in a scene.
package org.anddev.andengine.entity;

public interface IEntity {
	void attachChild(IEntity child);
}
