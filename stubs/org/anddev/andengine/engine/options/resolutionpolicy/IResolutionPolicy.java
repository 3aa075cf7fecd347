// Stand-in for AndEngine's IResolutionPolicy (org.anddev.andengine.engine.options.resolutionpolicy): how the game area is fitted to the screen.
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
