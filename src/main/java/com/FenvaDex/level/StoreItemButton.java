/*
 * Handles the buy button on one store card: a touch-down marks it pressed and opens a 0.3 s tap
 * window on the scene, and a touch-up inside that window either matches an ad action or spends
 * coins. A purchase subtracts the price from the scene's coins, saves the balance, updates
 * coinsText, stores an ownership flag and posts a ToastTask with the result.
 */
package com.FenvaDex.level;

import android.content.SharedPreferences;
import android.util.Log;

import com.FenvaDex.JungleBoyAdventureWorld.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class StoreItemButton extends ButtonSprite {
	final DialogScene dialogScene;
	/**
	 * Index into the scene's parallel item arrays.
	 */
	private int itemIndex;
	/**
	 * Billing preferences where ownership flags are written, kept apart from the scene's coin
	 * preferences.
	 */
	private SharedPreferences prefs;
	/**
	 * Set on this button's own touch-down and cleared on outside or cancel, so an up buys only
	 * after a down here.
	 */
	private boolean pressed = false;
	
	StoreItemButton(
	                 final DialogScene hudScene,
	                 final float pX, final float pY,
	                 final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager,
	                 final int itemIndex, final SharedPreferences prefs) {

		
	     super(pX, pY, 
	           pTiledTextureRegion, 
	           pVertexBufferObjectManager
	         );
	     this.dialogScene = hudScene;
	     this.itemIndex = itemIndex;
	     this.prefs = prefs;
	     
     }

	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent, final float pX, final float pY) {
		
		if(touchEvent.isActionDown()){
			this.pressed = true;
			// A new timer is registered on each down; after 0.3 s it turns tapEnabled off, so a
			// press held longer, such as a scroll drag, does not buy.
			this.dialogScene.tapEnabled = true;
			this.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback()
			{
			          @Override
			          public void onTimePassed(final TimerHandler pTimerHandler)
			          {
			        	  StoreItemButton.this.dialogScene.tapEnabled = false;
			          }
			}));
			
			
		}	
		else{
		
			if(touchEvent.isActionUp() && this.pressed && this.dialogScene.tapEnabled){
		    	  // hurtSound plays as tap feedback only when it is loaded.
		    	  if(this.dialogScene.gameContext.hurtSound != null)
		    		   this.dialogScene.gameContext.hurtSound.play();
		    		
					if(this.dialogScene.itemActions[this.itemIndex] != null){
						if(this.dialogScene.itemActions[this.itemIndex].equals("TAPJOY_OFFERWALL")){
							
						 	
						}	
						else if (this.dialogScene.itemActions[this.itemIndex].equals("WATCH_VIDEO_REWARDED")){
							Log.e("Store","Watch video");
							 
							
						
						}
					}
					else{
						
						// Buys only when the balance covers the price: 250 coins for an item
						// priced 300 fails and shows the no-coins toast, leaving the balance
						// unchanged.
						if(this.dialogScene.coins >= this.dialogScene.prices[this.itemIndex]){
							this.dialogScene.coins-=this.dialogScene.prices[this.itemIndex];
							
							// The balance goes to the scene's coin preferences and the flag below
							// goes to the billing preferences; commit writes synchronously before
							// the toast is posted.
							this.dialogScene.prefs.edit().putInt("coinsCollectedGP", this.dialogScene.coins).commit();
				    	  	this.dialogScene.coinsText.setText(this.dialogScene.gameContext.activity.getString(R.string.coins) + " " + String.valueOf(this.dialogScene.coins));
				    	  	prefs.edit().putBoolean(this.dialogScene.itemPrefKeys[this.itemIndex], true).commit();
				    	  	// Toasts must be created on the UI thread, so the message runs through
				    	  	// runOnUiThread.
				    	  	this.dialogScene.gameContext.activity.runOnUiThread(new ToastTask(this.dialogScene, this.dialogScene.gameContext.activity.getString(R.string.store_purchase_successfull)));
						}else{
							this.dialogScene.gameContext.activity.runOnUiThread(new ToastTask(this.dialogScene, this.dialogScene.gameContext.activity.getString(R.string.store_purchase_no_coins)));
						}
					}
					

			}
			else if(touchEvent.isActionOutside()){
				this.pressed = false;
			}
			else if(touchEvent.isActionCancel()){
				this.pressed = false;
			}
		}
		
		// The superclass call lets ButtonSprite update its pressed state for every event.
		return super.onAreaTouched(touchEvent, pX, pY);
		 
	} 
};
