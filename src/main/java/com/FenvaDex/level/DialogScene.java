/*
 * Builds a store overlay scene: it reads the coin balance from the "play_games" preferences, lays
 * out one card per store item from six parallel arrays, and scrolls the card layer sideways as the
 * player drags. Each card's StoreItemButton reads and writes this scene's coins, prefs, coinsText
 * and tapEnabled, and indexes its arrays. BackButton uses previousScene, music, camera and hudMode
 * to close the store. The constructor also stores the scene in gameContext.storeScene, which
 * BackButton resets to null. Touch events pass through onSceneTouchEvent for scrolling before the
 * superclass routes them to the buttons.
 */
package com.FenvaDex.level;

import android.app.Activity;
import android.content.SharedPreferences;

import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.core.GameResources;

import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

/**
 * Store scene
 *
 */
public  final class DialogScene extends Scene {
	
	/**
	 * X of the current touch-down; zero means no drag is active, so move events are ignored until
	 * the next down.
	 */
	private  float touchDownX = 0;
	/**
	 * Layer x captured at touch-down; every move is measured from it, not from the previous move.
	 */
	private float scrollStartX;
	private String[] itemNames;
	private String[] priceLabels;
	private int[] tileIndices;
	String[] itemActions ;
	int[] prices;
	String[] itemPrefKeys;
	BoundCamera camera;
	int coins;
	GameResources gameContext;
	private VertexBufferObjectManager vbom;
	private int scrollIndex;
	Scene previousScene;
	private boolean hideAdItems;
	private Activity activity = GameResources.getInstance().activity;
	Text coinsText;
	/**
	 * Holds every card, so scrolling moves one entity instead of each card.
	 */
	private Entity itemsLayer;
	 /**
	  * Right and left limits for itemsLayer's x: maxScrollX is the layer's starting x, and
	  * minScrollX is set from the last card laid out.
	  */
	 private float maxScrollX;
	private float minScrollX;
	 private float targetX;
	 /**
	  * Shared by all buy buttons: set true on a press and false 0.3 s later by a timer, so only
	  * quick taps buy.
	  */
	 boolean tapEnabled = true;
	 Music music;
	 SharedPreferences prefs;
	 boolean hudMode;
	
	/**
	 * Constructor
	 * @param boundChaseCamera
	 * @param gameContext
	 * @param vbom
	 * @param hudScene
	 * @param engine
	 * @param hudMode
	 * @param scrollIndex
	 * @param music
	 * @param hideAdItems
	 */
	public DialogScene(BoundCamera boundChaseCamera, GameResources gameContext,
			VertexBufferObjectManager vbom, Scene hudScene,Engine engine,
			boolean hudMode, int scrollIndex, Music music,boolean hideAdItems ) {
		
		// The six arrays here are parallel: index i describes one item across names, price labels,
		// actions, tile indices, prices and preference keys. StoreItemButton reads them by that
		// index, so all of them must grow and shrink together.
		this.itemNames = new String[]{
				activity.getString(R.string.store_20_coins),
				activity.getString(R.string.store_tapjoy_coins),
				activity.getString(R.string.store_strawberry),
				activity.getString(R.string.store_lollipop),
				activity.getString(R.string.store_shield),
				activity.getString(R.string.store_show_hidden)
		};
		this.priceLabels = new String[]{
				activity.getString(R.string.store_free),
				activity.getString(R.string.store_free_tapjoy),
				activity.getString(R.string.store_200_coins),
				activity.getString(R.string.store_300_coins),
				activity.getString(R.string.store_250_coins),
				activity.getString(R.string.store_300_coins)
		};
		// A non-null action marks an ad-driven item that is never bought with coins; a null action
		// sends the item through the coin purchase path.
		this.itemActions = new String[]{
				"WATCH_VIDEO_REWARDED",
				"TAPJOY_OFFERWALL",
				null,
				null,
				null,
				null
		};
		this.tileIndices = new int[]{8,8,1,2,3,4 };
		this.prices = new int[]{0,0,200,300,250,300 };
		// Keys set to true in the billing preferences when an item is bought; action items carry
		// null because they never reach that code.
		this.itemPrefKeys = new String[]{null,null,"mushroom","flower","star","hidden_block"};
		this.hudMode = hudMode;
		this.camera = boundChaseCamera;
		this.gameContext = gameContext;
		this.vbom = vbom;
		this.previousScene = hudScene;
		this.scrollIndex = scrollIndex;
		this.music = music;
		this.gameContext.storeOpen = true;
		prefs = GameResources.getInstance().activity.getSharedPreferences("play_games", 0);
		coins = prefs.getInt("coinsCollectedGP", 0);
		this.hideAdItems = hideAdItems;
		// Shadows the prefs field: this store holds item ownership flags and is handed to each
		// button, while the field keeps the coin balance.
		final SharedPreferences prefs = this.gameContext.activity.getSharedPreferences("in_app_billing_prefs", 0);		
		 itemsLayer = new Entity(getX(),getY());
		// Cards start at the layer's initial x, so drags can never move them right of their first
		// position.
		maxScrollX = itemsLayer.getX();
			
		
		setPosition(this.camera.getCenterX()-600, this.camera.getCenterY()-352);
		this.setBackgroundEnabled(false);
		Sprite sprite1 = new Sprite(2475, 352, 5000, 730, this.gameContext.loadingBackground, this.vbom){
			
			@Override
		    protected void preDraw(GLState world, Camera camera) {
				super.preDraw(world, camera);
				world.enableDither();
			}
		 	     
	    };
		
		this.attachChild(sprite1);
		this.attachChild(itemsLayer);
		// The placeholder text sizes the Text's character buffer, leaving room for larger balances
		// set later through setText, which replaces it at once.
		coinsText = new Text(600, 650,this.gameContext.largeFont,this.gameContext.activity.getString(R.string.coins) + " XXXXXXXXXXXXXXXXX" + String.valueOf(coins),this.gameContext.vertexBufferManager);
		coinsText.setText(this.gameContext.activity.getString(R.string.coins) + " " + String.valueOf(coins));
		this.attachChild(coinsText);
		// scrollIndex picks the background offset in steps of 1250: 0 gives 2475, 1 gives 1225, 2
		// gives -25 and any other value gives -1275.
		if(this.scrollIndex == 0){
			sprite1.setX(2475);
		}else if(this.scrollIndex == 1){
			sprite1.setX(1225);
		}else if(this.scrollIndex == 2){
			sprite1.setX(-25);
		}else{
				sprite1.setX(-1275);	
		}
		
		
		Rectangle itemRect;
		Text itemName;
	
		 // Left edge of the first card: 210 when musicEnabled is set, else 150.
		 int x =  this.gameContext.musicEnabled? 210 : 150;
		 int len = this.itemActions.length;
		 int itemCount = 0;
		 for (int i = 0; i < len; i++) {
		 
			 // With hideAdItems set, only items whose action is one of the two ad actions pass;
			 // without it, every item passes.
			 if( !this.hideAdItems || ( this.hideAdItems &&  this.itemActions[i] != null && (this.itemActions[i].equals("TAPJOY_OFFERWALL") || this.itemActions[i].equals("WATCH_VIDEO_REWARDED"))) ){
				// When musicEnabled is set, only null-action coin items are built; otherwise every
				// item that passed is built, so with hideAdItems also set nothing is built. For
				// example, musicEnabled true and hideAdItems false skip items 0 and 1 without
				// counting them, and items 2 to 5 get cards at x 210, 470, 730 and 990.
				if( this.gameContext.musicEnabled && this.itemActions[i] == null || !this.gameContext.musicEnabled ){
					
					itemCount++;
					final int itemIndex = i;
					// Cards are 220 wide and placed 260 apart, leaving a 40 gap; itemCount counts
					// only built cards and slots skipped by the outer filter.
					itemRect = new Rectangle					
					(x+(itemCount-1)*260, 400,220,400,this.vbom);
					
					itemRect.setColor(Color.GREEN);
					itemRect.setAlpha(0.5f);
					this.itemsLayer.attachChild(itemRect);
					// Child positions are relative to the 220 by 400 card: icon at 4/6 of its
					// height, name at 7/8, price at 3/8 and buy button at 1/8.
					TiledSprite item = new TiledSprite(itemRect.getWidth()/2, (itemRect.getHeight()/6) * 4, this.gameContext.storeIcons, this.vbom);
					item.setCurrentTileIndex(this.tileIndices[itemIndex]);
					item.setScale(1.4f);
					itemRect.attachChild(item);
					
					itemName = new Text(itemRect.getWidth()/2, (itemRect.getHeight()/8)*7, this.gameContext.largeFont,this.itemNames[itemIndex], new TextOptions(HorizontalAlign.CENTER),this.vbom);
					itemName.setScale(0.7f);
					itemRect.attachChild(itemName);
					Text itemPrice = new Text(itemRect.getWidth()/2, (itemRect.getHeight()/8)*3, this.gameContext.largeFont,this.priceLabels[itemIndex],new TextOptions(HorizontalAlign.CENTER), this.vbom);
					itemPrice.setScale(0.7f);
					itemRect.attachChild(itemPrice);
					Random rand = new Random();
					StoreItemButton buyItem;
					
					// Each button gets its item index for the parallel arrays and the billing
					// preferences for ownership flags.
					buyItem = new StoreItemButton(this, itemRect.getWidth()/2, (itemRect.getHeight()/8)*1, this.gameContext.buyButton, this.vbom, itemIndex,prefs);	
					this.registerTouchArea(buyItem);
					itemRect.attachChild(buyItem);
					
					// Rewritten for each card, so the last card sets the left limit: six cards
					// starting at x 150 put the last at 1450, giving -((1450 - 1200) + 150) =
					// -400.
					this.minScrollX = -((itemRect.getX() - 1200) + x);
					
					
				}
			}
			else{
				// a skipped item still takes up a slot
				itemCount++;
				new Rectangle(x+(itemCount-1)*260, 400,220,400,this.vbom);
			}
		 }
		ButtonSprite backButton;
		// BackButton places itself at 600, 85 regardless of the coordinates passed here.
		backButton = new BackButton(this, 600, 85, this.gameContext.buttonCancel, this.vbom);
		backButton.setScale(0.7f);
		this.registerTouchArea(backButton);
		this.attachChild(backButton);
		this.gameContext.storeScene = this;
		// Binds a touch area on action-down, so the pressed button keeps receiving the move and up
		// events of that gesture.
		this.setTouchAreaBindingOnActionDownEnabled(true);
	}
	
	
	
	
	
	/**
	 * Scrolls itemsLayer by the drag distance, clamped to the scroll limits, then lets the
	 * superclass deliver the event to touch areas.
	 */
	@Override
	public boolean onSceneTouchEvent(final TouchEvent touchEvent) {
		// handle flipping scroll
		
		if(touchEvent.isActionDown()) {
			this.touchDownX = touchEvent.getX();
			this.scrollStartX = this.itemsLayer.getX();
		} else if(touchEvent.isActionUp()) {
			this.touchDownX = 0;
		} else if(touchEvent.isActionMove() && this.touchDownX > 0) {
			
			// The target is the start x plus the finger's travel: a down at 800 moved to 650 gives
			// scrollStartX - 150, a leftward scroll.
			this.targetX = this.scrollStartX - (this.touchDownX - touchEvent.getX());
			
			// A target at or right of the start is clamped to maxScrollX; a target left of it is
			// clamped to minScrollX.
			if (this.targetX >= this.scrollStartX) {
				if (this.targetX <= this.maxScrollX) {
					this.itemsLayer.setX(this.targetX);
				}

				else {
					this.itemsLayer.setX(this.maxScrollX);
				}
			}

			else {
				if (this.targetX >= this.minScrollX) {
					this.itemsLayer.setX(this.targetX);
				}

				else {
					this.itemsLayer.setX(this.minScrollX);
				}
			}
		}
		
		// Calling the superclass keeps touch-area dispatch working, so scrolling and button taps
		// share the same events.
		return super.onSceneTouchEvent(touchEvent);
	}

}
