// Stand-in for AndEngine's IEntityModifier (org.anddev.andengine.entity.modifier): a modifier of an entity, and the listener told when one starts or ends.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier {
	interface IEntityModifierListener {
		void onModifierStarted(IModifier modifier, Object item);

		void onModifierFinished(IModifier modifier, Object item);
	}
}
