/*
 * Drives a bobbing enemy attached to a drawn line. Entity modifiers move its sprite, and its
 * static Box2D body is dragged along every frame. onActivate starts the animation and an endless
 * out-and-back loop, and onManagedUpdate copies the sprite position into the body. At one
 * remaining hit, onTouched cuts the line, switches collision bits and turns the body dynamic.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

/**
 * Enemy hanging from a line that bobs up and down. After the first hit the line is
 * removed and the body drops as a dynamic body.
 */
public abstract class TetheredEnemy extends BaseEnemy  {
	private short maskBits, categoryBits;
	private Line tether;

	public TetheredEnemy(float pX, float pY,ITiledTextureRegion pTextureRegion,VertexBufferObjectManager vbo,
			int hits, PhysicsWorld world, BodyType bodyType, FixtureDef fixtureDef,short maskBits,short categoryBits,final BoundCamera boundCam, boolean greyTether) {
		super(pX, pY, pTextureRegion, vbo, hits, world, bodyType, fixtureDef, boundCam);
		this.maskBits = maskBits;
		this.categoryBits = categoryBits;

		// A two-pixel line runs from 85% of the sprite height to 700 pixels beyond it in local
		// coordinates, so it moves with the enemy as a child.
		tether = new Line(getWidth()/2, getHeight()*0.85f, getWidth()/2, getHeight()+700, 2, vbo);
		if (greyTether)
			tether.setColor(0.7647059f,0.7647059f,0.7647059f);
		else
			tether.setColor(Color.BLACK);
		attachChild(tether);
	}

	@Override
	public void createBody(PhysicsWorld world, FixtureDef fixtureDef){

		// Box half-extents in metres are 0.7 of the width by 0.48 of the height. The vertices
		// scale these again, so the box is narrower than that and reaches further on the positive
		// y side (0.8) than the negative (0.63).
		final float width = getWidth()*0.7f/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float height = getHeight()*0.48f/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2[] polygon = new Vector2[]{
				new Vector2(width*3.5f/5, -height*3.5f/5*4.5f/5),
				new Vector2(width*3.5f/5, +height*4f/5),
				new Vector2(-width*3.5f/5, +height*4f/5),
				new Vector2(-width*3.5f/5, -height*3.5f/5*4.5f/5),};
		body = PhysicsFactory.createPolygonBody(world, this, polygon, BodyType.StaticBody, fixtureDef);
		world.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
	}

	public Line getTether(){
		return tether;
	}

	@Override
	public void onActivate(){

		long animInterval = 150;
		this.animate(new long[]{animInterval,animInterval,0});

		Random rand = new Random();
		// Travel distance is a random value below 704 minus y minus 40, raised to at least 240 and
		// then clamped by the next check. For y = 500 and height 64, the 240 floor gives 500 + 32
		// + 240 = 772, so diff drops to 172, below the floor.
		int maxAmplitude = (int) (704-getY())-40;
		int diff = rand.nextInt(Math.max(maxAmplitude, 1));
		if (diff<240) diff = 240;
		// keep the lowest point of the bobbing motion above y = 704
		if (getY()+getHeight()/2+diff>704) diff = (int) (704-getY()-getHeight()/2);
		// Each leg takes between 1.5 and 2.5 seconds, and the out-and-back sequence repeats with
		// no end.
		float dur = rand.nextFloat()+1.5f;

		this.registerEntityModifier(
				new LoopEntityModifier(
						new SequenceEntityModifier(
								new MoveYModifier(dur, getY(), getY()+diff),
								new MoveYModifier(dur, getY()+diff, getY())
								)
								));
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Modifiers move only the sprite, so after super has run them the body is placed at the
		// sprite position divided by 32 pixels per metre; this is skipped once the enemy is dead.
		if (!this.isDead())
			body.setTransform(this.getX()/32, this.getY()/32, 0);
	}

	@Override
	public void onTouched(){
		super.onTouched();

		takeHit(1);

		if(hits==1){
			Filter filter = body.getFixtureList().get(0).getFilterData();
			filter.maskBits = maskBits;
			filter.categoryBits = categoryBits;
			for (int i = 0; i<body.getFixtureList().size; i++)
				body.getFixtureList().get(i).setFilterData(filter);

			tether.setVisible(false);
			tether.setPosition(0,0,0,0);
			tether.clearEntityModifiers();
			tether.clearUpdateHandlers();
			this.clearEntityModifiers();
			// With the bobbing stopped, the body is synced to the sprite one last time before it
			// turns dynamic, so physics takes over from where the sprite is.
			body.setTransform(this.getX()/32, this.getY()/32, 0);
			body.setType(BodyType.DynamicBody);

			bounceDirection = 0;

		}else if(hits<=0){
			if (bounceDirection!=0) bounceOff(bounceDirection);
			else{
				die();
			}
		}
	}

	@Override
	public void bounceOff(int side){
		super.bounceOff(side);

		// Only the line's alpha is cleared on a bounce; it stays attached and keeps its position.
		tether.setAlpha(0f);

	}
}
