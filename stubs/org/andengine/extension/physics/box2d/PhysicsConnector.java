// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/**
 * Moves its entity after its body: the entity's x/y (its centre) = body position * 32, and its
 * rotation (degrees, clockwise as in AndEngine) = -body angle (radians, counter-clockwise) in degrees.
 */
public class PhysicsConnector implements IUpdateHandler, PhysicsConstants {
	protected final IEntity mEntity;
	protected final Body mBody;
	protected final boolean mUpdatePosition, mUpdateRotation;

	public PhysicsConnector(IEntity pEntity, Body pBody) {
		this(pEntity, pBody, true, true);
	}

	public PhysicsConnector(IEntity pEntity, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		mEntity = pEntity;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
	}

	public IEntity getEntity() { return mEntity; }
	public Body getBody() { return mBody; }

	public void onUpdate(float pSecondsElapsed) {
		if (mUpdatePosition) {
			Vector2 position = mBody.getPosition();
			mEntity.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT, position.y * PIXEL_TO_METER_RATIO_DEFAULT);
		}
		if (mUpdateRotation) {
			mEntity.setRotation((float) -Math.toDegrees(mBody.getAngle()));
		}
	}

	public void reset() {
	}
}
