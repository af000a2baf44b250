/*
 * When the entity modifier it listens to finishes, moves the given scene's achievements button to
 * -1000,-1000 and sets its x scale to 0, taking it out of view; the start event is ignored.
 */
package com.FenvaDex.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

final class AchievementsButtonHider implements IEntityModifier.IEntityModifierListener
{
	private GameScene gameScene;
	AchievementsButtonHider(GameScene gameScene) {
		this.gameScene = gameScene;
	}
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		gameScene.achievementsButton.setPosition(-1000, -1000);
		gameScene.achievementsButton.setScaleX(0f);
	}
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
}
