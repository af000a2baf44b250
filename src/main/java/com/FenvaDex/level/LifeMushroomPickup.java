/*
 * Mushroom that a block spawns once the player has power. The first qualifying contact hides it,
 * awards power, updates the player's animation, plays the blip and adds 100 to the score.
 */
package com.FenvaDex.level;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import com.FenvaDex.sprites.GrowingSprite;

final class LifeMushroomPickup extends GrowingSprite {
	private boolean collected = false;
	private CollectibleTile owner;

	LifeMushroomPickup(CollectibleTile rect, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbo) {
		super(pX, pY, pTiledTextureRegion, vbo);
		owner = rect;
	}

	@Override
	public final void act() {
		// only collected when the player is level with or above it and horizontally over it
		if (!collected && owner.gameScene.player.collidesWith(this) && !owner.gameScene.player.defeated
				&& owner.gameScene.player.getY() >= getY()
				&& owner.gameScene.player.getX() + 10 > getX() - getWidth() / 2
				&& owner.gameScene.player.getX() - 10 < getX() + getWidth() / 2) {
			// For a 40 wide mushroom at x 200, the checks above pass only while the player's x is
			// strictly between 170 and 230.
			hide();
			collected = true;
			// Power level 0 gains 1 and any positive level gains 2; a negative level gains
			// nothing.
			if (owner.gameScene.player.variant == 0)
				owner.gameScene.player.setVariant(1);
			else if (owner.gameScene.player.variant > 0)
				owner.gameScene.player.setVariant(2);
			owner.gameScene.player.updateAnimation();
			GameScene.playBlip();
			owner.gameScene.addScore(100);
		}
	}
}
