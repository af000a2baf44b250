/*
 * Counterpart of ShowTimerTask: it reads the hide delay from AdStats when it runs and passes it,
 * with the owner's timerId and false, to access$4900.
 */
package com.a.ads;

import com.adsdk.impl.display.AdStats;

final class HideTimerTask implements Runnable
{
	private AdStats stats;
    private InterstitialActivity owner;
    
    HideTimerTask(final InterstitialActivity owner, final AdStats stats)
    {
    	this.owner = owner;
    	this.stats = stats;
    }
    
    @Override
    public void run()
    {
    	final long showMillis = this.stats.getHideDelay();
        InterstitialActivity.access$4900(this.owner, this.owner.timerId, false, showMillis);
    }
}
