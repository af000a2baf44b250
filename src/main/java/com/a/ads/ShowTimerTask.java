/*
 * Runnable that reads the show delay from AdStats when it runs and passes it, with the owner's
 * timerId and true, to access$4900.
 */
package com.a.ads;

import com.adsdk.impl.display.AdStats;

final class ShowTimerTask implements Runnable
{
	private AdStats stats;
    private InterstitialActivity owner;
    
    ShowTimerTask(final InterstitialActivity owner, final AdStats stats)
    {
    	this.owner = owner;
    	this.stats = stats;
    }
    
    @Override
    public void run()
    {
        final long showMillis = this.stats.getShowDelay();
        InterstitialActivity.access$4900(this.owner, this.owner.timerId, true, showMillis);
    }
}
