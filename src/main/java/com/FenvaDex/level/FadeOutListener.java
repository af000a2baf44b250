/*
 * When the modifier it is attached to finishes, it fades the given text from fully opaque to
 * transparent over 0.3 seconds. LandingCheck uses it to dismiss its bonus text after the text has
 * risen.
 */
package com.FenvaDex.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

final class FadeOutListener implements IEntityModifier.IEntityModifierListener {
    private Text text;

    FadeOutListener(LandingCheck landingCheck, Text text) {
        this.text = text;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        this.text.registerEntityModifier(new AlphaModifier(0.3f, 1f, 0f));
    }

}
