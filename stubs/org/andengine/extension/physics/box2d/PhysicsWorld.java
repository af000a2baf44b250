// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;

/** Wraps a real Box2D World, stepped in fixed 1/60 s steps; then runs its connectors. */
public class PhysicsWorld implements IUpdateHandler {
	private static final float STEP = 1f / 60;

	static {
		Box2D.init();
	}

	protected final World mWorld;
	private final int mVelocityIterations, mPositionIterations;
	private final ArrayList<PhysicsConnector> mConnectors = new ArrayList<>();
	private float mAccumulator;
	private boolean mDisposed;

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		this(pGravity, pAllowSleep, 8, 8);
	}

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep, int pVelocityIterations, int pPositionIterations) {
		mWorld = new World(pGravity, pAllowSleep);
		mVelocityIterations = pVelocityIterations;
		mPositionIterations = pPositionIterations;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mDisposed) {
			return;
		}
		mAccumulator += pSecondsElapsed;
		// AndEngine's PhysicsWorld steps the world once by the elapsed time, but this stub steps
		// in whole 1/60 s steps and carries the remainder to the next frame. For example, 0.04 s
		// gives two steps and about 0.0067 s carried over. The 0.999 factor still counts a frame
		// that falls just short of 1/60 s through float rounding as one step.
		while (mAccumulator >= STEP * 0.999f) {
			mWorld.step(STEP, mVelocityIterations, mPositionIterations);
			mAccumulator -= STEP;
		}
		for (PhysicsConnector connector : new ArrayList<>(mConnectors)) {
			if (mConnectors.contains(connector)) {
				connector.onUpdate(pSecondsElapsed);
			}
		}
	}

	public void reset() {
		mAccumulator = 0;
		for (PhysicsConnector connector : mConnectors) {
			connector.reset();
		}
	}

	public void registerPhysicsConnector(PhysicsConnector pConnector) { mConnectors.add(pConnector); }
	public void unregisterPhysicsConnector(PhysicsConnector pConnector) { mConnectors.remove(pConnector); }
	public void clearPhysicsConnectors() { mConnectors.clear(); }

	public void setContactListener(ContactListener pListener) { mWorld.setContactListener(pListener); }
	public void setGravity(Vector2 pGravity) { mWorld.setGravity(pGravity); }
	public Body createBody(BodyDef pDef) { return mWorld.createBody(pDef); }
	public Joint createJoint(JointDef pDef) { return mWorld.createJoint(pDef); }
	public void destroyBody(Body pBody) { mWorld.destroyBody(pBody); }
	public void destroyJoint(Joint pJoint) { mWorld.destroyJoint(pJoint); }
	public void clearForces() { mWorld.clearForces(); }
	public Array<Contact> getContactList() { return mWorld.getContactList(); }

	/** A copy: callers destroy bodies while iterating. */
	public Iterator<Body> getBodies() {
		Array<Body> bodies = new Array<>();
		mWorld.getBodies(bodies);
		ArrayList<Body> copy = new ArrayList<>(bodies.size);
		for (int i = 0; i < bodies.size; i++) {
			copy.add(bodies.get(i));
		}
		return copy.iterator();
	}

	/** Frees the native world; later updates do nothing. */
	public void dispose() {
		if (!mDisposed) {
			mDisposed = true;
			mWorld.dispose();
		}
	}
}
