/*
 * Runnable that reveals the ad view: for a video ad it only makes adView visible. Otherwise it
 * calls access$5300 with true, shows and raises the close button when the owner has extra buttons,
 * then shows adView, raises it and fades it in. Any Throwable during these steps dismisses the
 * owner.
 */
package com.a.ads;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class ShowVideoTask implements Runnable
{
    private InterstitialActivity owner;
    
    ShowVideoTask(final InterstitialActivity owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public void run()
    {

    	try
        {
    		if (this.owner.isVideoAd ) {
    			this.owner.adView.setVisibility(View.VISIBLE);	
    		}
    		else {
    			 
            	
            	 InterstitialActivity.access$5300(this.owner, true);
            	
            	
            	
                // The close button is touched only when extra buttons are enabled and the button
                // exists.
                if (this.owner.hasExtraButtons() && this.owner.closeButton != null )
                {
                	this.owner.closeButton.setVisibility( View.VISIBLE );
                	this.owner.closeButton.bringToFront();
                }
                
                this.owner.adView.setVisibility( View.VISIBLE );
                this.owner.adView.bringToFront();
                
                // Alpha goes from 0 to 1 once, over the settings' fade duration.
                final AlphaAnimation vanim = new AlphaAnimation( 0, 1 );
                vanim.setDuration( this.owner.adSettings.getFadeDuration() );
                vanim.setRepeatCount( 0 );
                this.owner.adView.startAnimation( vanim );
    		}
        
        }
        catch (Throwable t)
        {
        	this.owner.dismiss();
        }
    }
}
