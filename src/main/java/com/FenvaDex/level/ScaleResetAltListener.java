/*
 * When the modifier it is attached to ends, this listener sets the scene's coinCounter back to
 * scale 1, so whatever scaling that modifier applied leaves no lasting size change.
 */
package com.FenvaDex.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

final class ScaleResetAltListener implements IEntityModifier.IEntityModifierListener {
    private GameScene scene;

    ScaleResetAltListener(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        this.scene.coinCounter.setScale(1.0f);
    }

}
