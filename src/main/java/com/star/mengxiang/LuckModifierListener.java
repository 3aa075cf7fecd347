/*
 * Forwards AndEngine modifier callbacks, with the entity cast to IEntity, to handleStart and
 * handleFinish. handleStart does nothing; handleFinish sends message 200 to the activity reached
 * through the wheel rotation task's owner.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

class LuckModifierListener implements IEntityModifier.IEntityModifierListener {
    final WheelRotateTask owner;

    LuckModifierListener(final WheelRotateTask pTask) {
        owner = pTask;
    }

    @Override
    public void onModifierFinished(IModifier arg0, Object arg1) {
        handleFinish(arg0, (IEntity) arg1);
    }

    @Override
    public void onModifierStarted(IModifier arg0, Object arg1) {
        handleStart(arg0, (IEntity) arg1);
    }

    public void handleStart(IModifier arg0, IEntity arg1) {
    }

    public void handleFinish(IModifier arg0, IEntity arg1) {
        owner.owner.activity.sendMessage(200);
    }
}
