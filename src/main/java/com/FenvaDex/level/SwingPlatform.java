/*
 * Pendulum platform whose onSwing hook stops its own entity modifiers once the player touches it.
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.PendulumSprite;
import com.FenvaDex.physics.PlayerSprite;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class SwingPlatform extends PendulumSprite
{
	private GameScene gameScene;


	SwingPlatform(GameScene gameScene, final float pX, final float pY, final ITiledTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final int layer, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final BoundCamera camera, int height, final PlayerSprite player, float speed, int phase) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, physicsWorld, bodyType, fixtureDef, camera, 2, player, 0, phase);
		this.gameScene = gameScene;
	}

	@Override
	public final void onSwing() {
		// Each frame of contact clears every entity modifier on this platform, so any
		// modifier-driven motion or effect ends at the first touch. Nothing here registers them
		// again, so the stop lasts after the player leaves.
		if (gameScene.player.collidesWith(this))
			clearEntityModifiers();
	}

}
