// Stand-in for AndEngine's IBackground (org.anddev.andengine.entity.scene.background): what a scene shows behind its entities.
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
