// Stand-in for AndEngine's IModifier (org.anddev.andengine.util.modifier): a change over time of an entity.
package org.anddev.andengine.util.modifier;

public interface IModifier {
}
