/*
 * Click listener that turns a click on any view into a performClick on the owner's adView, so that
 * view acts as part of the ad.
 */
package com.a.ads;

import android.view.View;

final class PerformClickTask implements View.OnClickListener
{
    private InterstitialActivity owner;
    
    PerformClickTask(final InterstitialActivity owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public void onClick(final View vw)
    {
        this.owner.adView.performClick();
    }
}
