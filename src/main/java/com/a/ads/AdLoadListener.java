/*
 * Display callback for the interstitial: a hidden ad goes to access$4100, and a displayed ad is
 * stored as the owner's adRef and passed to access$4200 only while the owner is not yet ready.
 */
package com.a.ads;

import com.adsdk.core.Ad;
import com.adsdk.core.AdDisplayCallback;
import com.telemetry.data.AdRef;

final class AdLoadListener implements AdDisplayCallback
{
    private InterstitialActivity owner;
    
    AdLoadListener(final InterstitialActivity owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public void onAdHidden(final Ad ad)
    {
        InterstitialActivity.access$4100(this.owner, ad);
    }
    
    @Override
    public void onAdDisplayed(final Ad ad)
    {
        // The cast assumes every displayed ad is an AdRef; any other Ad throws ClassCastException.
        this.owner.adRef = (AdRef)ad;
        if (!this.owner.ready) {
            InterstitialActivity.access$4200(this.owner, ad);
        }
    }
}
