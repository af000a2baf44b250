/*
 * Runnable that picks an owner action by the view it was given: the ad view leads to access$3900,
 * the skip button to access$4000, and any other view to nothing.
 */
package com.a.ads;

import com.adsdk.impl.display.AdView2;

final class ViewCheckTask implements Runnable
{
    private InterstitialActivity owner;
    private AdView2 view;
    
    ViewCheckTask(final InterstitialActivity owner, final AdView2 view)
    {
    	this.owner = owner;
    	this.view = view;
    }
    
    @Override
    public void run()
    {
        if (this.view.equals(this.owner.adView))
            InterstitialActivity.access$3900(this.owner);
    	else if (this.view.equals(this.owner.skipButton))
            InterstitialActivity.access$4000(this.owner);
    }
}
