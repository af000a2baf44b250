/*
 * Runnable that fades in the skip button unless the video was already skipped or there is no skip
 * button. It calls access$5500 with true, shows the button with a single 0-to-1 alpha animation
 * over the fade duration, and shows the secondary button when extra buttons are enabled.
 */
package com.a.ads;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class ShowSkipButtonTask implements Runnable
{
    private InterstitialActivity owner;
    
    ShowSkipButtonTask(final InterstitialActivity owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public void run()
    {
        try
        {
        	
        	if (!this.owner.skipped && this.owner.skipButton != null ) 
        	{
        		
            InterstitialActivity.access$5500(this.owner, true);
            this.owner.skipButton.setVisibility( View.VISIBLE );
            final AlphaAnimation anim = new AlphaAnimation( 0, 1 );

            anim.setDuration( this.owner.adSettings.getFadeDuration() );
            anim.setRepeatCount( 0 );
            this.owner.skipButton.startAnimation( anim );
            
            if ( this.owner.hasExtraButtons() && this.owner.secondaryButton != null )
            {
            	this.owner.secondaryButton.setVisibility( View.VISIBLE );
            	this.owner.secondaryButton.bringToFront();
            }
        	}
        }
        catch (Throwable t)
        {
            // Failures are only logged; unlike ShowVideoTask, this task does not dismiss the
            // owner.
            this.owner.logger.error("AppLovinInterstitialActivity", "Unable to show skip button: " + t);
        }
    }
}
