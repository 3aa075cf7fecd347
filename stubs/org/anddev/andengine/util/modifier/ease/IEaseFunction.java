// Stand-in for AndEngine's IEaseFunction (org.anddev.andengine.util.modifier.ease): the easing curve a modifier is given.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
}
