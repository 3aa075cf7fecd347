// Stand-in for AndEngine's SequenceEntityModifier (org.anddev.andengine.entity.modifier): modifiers one after another; it holds the ones it is given.
package org.anddev.andengine.entity.modifier;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] modifiers;

	public SequenceEntityModifier(IEntityModifier... modifiers) {
		this.modifiers = modifiers;
	}
}
