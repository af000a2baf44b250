/*
 * Click callback that forwards each ad click to the click callback the owner's adEventSource holds
 * at that moment, and does nothing when none is set.
 */
package com.a.ads;

import com.adsdk.core.Ad;
import com.adsdk.core.AdClickCallback;

final class AdClickListener implements AdClickCallback
{
    private InterstitialActivity owner;
    
    AdClickListener(final InterstitialActivity owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public void onAdClicked(final Ad ad)
    {
        final AdClickCallback listener = this.owner.adEventSource.getClickCallback();
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }
}
