/*
 * Breakable static block that cracks in stages. Each trigger waits 0.3 s and then moves the block
 * one crack stage forward. The trigger after the last stage hides the block, deactivates its Box2D
 * body, and updates the scene's block tally and HUD. The box body is built from the sprite's
 * bounds and tagged "ground" so contact code can recognise it. Each frame's update then hands
 * control to the subclass's onTick.
 */
package com.FenvaDex.physics;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.level.GameScene;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class Ground extends TiledEntity
{
  private float startY = -999.0F;
  private Body body;
  /**
   * True while a delayed crack step is running, so triggers that arrive before it finishes are
   * ignored.
   */
  boolean pending;

  public Ground(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld physicsWorld, FixtureDef fixtureDef)
  {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    setCullingEnabled(true);

    body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyDef.BodyType.StaticBody, fixtureDef);
    body.setUserData("ground");
  }

  public final void trigger(final GameScene scene) {
    // Hidden blocks have already been removed, so only visible, idle blocks react.
    if ((!pending) && (isVisible())) {
    	final Ground ground = this;
      registerEntityModifier(new DelayModifier(0.3F, new IEntityModifier.IEntityModifierListener() {
        public final void onModifierStarted(IModifier pModifier, Object pItem) {
          pending = true;
        }

        public final void onModifierFinished(IModifier pModifier, Object pItem) {
          // Advance the crack stage; after the last one the block disappears
          if (ground.getCurrentTileIndex() < 2) {
            ground.setCurrentTileIndex(ground.getCurrentTileIndex() + 1);
            if (ground.getCurrentTileIndex() == 0) {
              if (GameResources.getInstance().iceBlockSound != null) {
                GameResources.getInstance().iceBlockSound.play();
              }
            }
            else if (GameResources.getInstance().iceBlockSound != null) {
              GameResources.getInstance().iceBlockSound.play();
            }
          }
          else {
            if (GameResources.getInstance().iceBlockSound != null) {
              GameResources.getInstance().iceBlockSound.play();
            }
            ground.setVisible(false);
            // Deactivating the body stops collisions without removing the body from the physics
            // world.
            ground.body.setActive(false);
            scene.setBlockFilled(ground,false);
            scene.hud.onBlockRemoved();
            scene.blockCount -= 1;
            // The count is clamped so it never drops below zero.
            if (scene.blockCount < 0) {
              scene.blockCount = 0;
            }
            scene.hud.refresh();
          }
          // Cleared last, so the next trigger can start a new delay.
          pending = false;
        }
      }));
    }
  }

  protected void onManagedUpdate(float pSecondsElapsed)
  {
    super.onManagedUpdate(pSecondsElapsed);
    onTick();
  }

  public abstract void onTick();
}
