/*
 * Click listener that dismisses the owning InterstitialActivity on any click of the view it is
 * attached to.
 */
package com.a.ads;

import android.view.View;

final class OwnerClickListener implements View.OnClickListener
{
    private InterstitialActivity owner;
    
    OwnerClickListener(final InterstitialActivity owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public void onClick(final View vw)
    {
    	this.owner.dismiss();
    }
}
