/*
 * Runs at the end of each wheel loop. Once the spin result has arrived, it swaps the pointer's
 * looping rotation for a two-step stop: a linear turn to half a turn short of the target, then a
 * 1.5 s exponential ease-out onto the target.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.util.modifier.ease.EaseExponentialOut;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

class WheelRotateTask implements Runnable {
    final WheelLoopListener owner;

    WheelRotateTask(WheelLoopListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // Before spinDone this run does nothing, the loop keeps going, and the next loop end runs
        // this task again.
        if (!owner.activity.spinDone) {
            return;
        }
        // The loop modifier is removed first so it does not keep rotating the pointer alongside
        // the new sequence.
        owner.activity.pointerSprite.unregisterEntityModifier(owner.activity.spinModifier);
        final float currentRotation = owner.activity.pointerSprite.getRotation();
        // Two full turns plus the prize sector, each sector being 30 degrees
        final float targetRotation = (float) (720 + ((12 - owner.activity.spinCount) * 30));
        // The listener is attached only to the second step, so it fires when the whole stop has
        // finished.
        final IEntityModifierListener modifierListener = new LuckModifierListener(this);
        
        // Example: spinCount 2 gives a target of 720 + 10 * 30 = 1020. From rotation 60, the first
        // step turns from 60 to 840 in 0.25 * 780 / 360, about 0.54 s, which is a quarter second
        // per full turn.
        final RotationModifier rotationModifier1 = new RotationModifier(
                0.25f * (targetRotation - 180.0f - currentRotation) / 360.0f, 
                currentRotation, 
                targetRotation - 180.0f, 
                EaseLinear.getInstance()
                );
        
        final RotationModifier rotationModifier2 = new RotationModifier(
                1.5f, 
                targetRotation - 180.0f, 
                targetRotation, 
                modifierListener, 
                EaseExponentialOut.getInstance()
                );
        
        final SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(rotationModifier1, rotationModifier2);
        owner.activity.pointerSprite.registerEntityModifier(sequenceModifier);
    }
}
