// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;

/**
 * Builds real Box2D bodies. Pixel inputs (an entity's centre x/y and size, explicit centres, sizes
 * and line ends) are divided by 32; polygon vertices are already in metres, relative to the body
 * (the entity's centre). An entity's rotation (degrees, clockwise) becomes the body angle -radians.
 */
public class PhysicsFactory {
	private static final float RATIO = 32f;

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		return createFixtureDef(pDensity, pElasticity, pFriction, false, (short) 1, (short) -1, (short) 0);
	}

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction, boolean pSensor,
			short pCategoryBits, short pMaskBits, short pGroupIndex) {
		FixtureDef def = new FixtureDef();
		def.density = pDensity;
		def.restitution = pElasticity;
		def.friction = pFriction;
		def.isSensor = pSensor;
		def.filter.categoryBits = pCategoryBits;
		def.filter.maskBits = pMaskBits;
		def.filter.groupIndex = pGroupIndex;
		return def;
	}

	public static Body createBoxBody(PhysicsWorld pWorld, IEntity pEntity, BodyType pType, FixtureDef pFixtureDef) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(pEntity.getWidth() / 2 / RATIO, pEntity.getHeight() / 2 / RATIO);
		// As AndEngine does, at the entity's centre in the scene: a child (PendulumSprite's pivot) is placed through its parent.
		float[] centre = pEntity.getSceneCenterCoordinates();
		return createBody(pWorld, centre[0], centre[1], pEntity.getRotation(), shape, pType, pFixtureDef);
	}

	public static Body createBoxBody(PhysicsWorld pWorld, float pCenterX, float pCenterY, float pWidth, float pHeight,
			BodyType pType, FixtureDef pFixtureDef) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(pWidth / 2 / RATIO, pHeight / 2 / RATIO);
		return createBody(pWorld, pCenterX, pCenterY, 0, shape, pType, pFixtureDef);
	}

	public static Body createCircleBody(PhysicsWorld pWorld, IEntity pEntity, BodyType pType, FixtureDef pFixtureDef) {
		CircleShape shape = new CircleShape();
		shape.setRadius(pEntity.getWidth() / 2 / RATIO);
		return createBody(pWorld, pEntity.getX(), pEntity.getY(), pEntity.getRotation(), shape, pType, pFixtureDef);
	}

	public static Body createCircleBody(PhysicsWorld pWorld, float pCenterX, float pCenterY, float pRadius,
			BodyType pType, FixtureDef pFixtureDef) {
		CircleShape shape = new CircleShape();
		shape.setRadius(pRadius / RATIO);
		return createBody(pWorld, pCenterX, pCenterY, 0, shape, pType, pFixtureDef);
	}

	public static Body createPolygonBody(PhysicsWorld pWorld, IEntity pEntity, Vector2[] pVertices, BodyType pType,
			FixtureDef pFixtureDef) {
		PolygonShape shape = new PolygonShape();
		shape.set(pVertices);
		return createBody(pWorld, pEntity.getX(), pEntity.getY(), pEntity.getRotation(), shape, pType, pFixtureDef);
	}

	/** A static edge from (x1, y1) to (x2, y2) in pixels, on a body at the origin. */
	public static Body createLineBody(PhysicsWorld pWorld, float pX1, float pY1, float pX2, float pY2, FixtureDef pFixtureDef) {
		EdgeShape shape = new EdgeShape();
		shape.set(pX1 / RATIO, pY1 / RATIO, pX2 / RATIO, pY2 / RATIO);
		return createBody(pWorld, 0, 0, 0, shape, BodyType.StaticBody, pFixtureDef);
	}

	private static Body createBody(PhysicsWorld pWorld, float pX, float pY, float pRotation, Shape pShape,
			BodyType pType, FixtureDef pFixtureDef) {
		BodyDef def = new BodyDef();
		def.type = pType;
		def.position.set(pX / RATIO, pY / RATIO);
		def.angle = (float) -Math.toRadians(pRotation);
		Body body = pWorld.createBody(def);
		Shape previous = pFixtureDef.shape;
		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pFixtureDef.shape = previous;
		pShape.dispose();
		return body;
	}
}
