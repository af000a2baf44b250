/*
 * Click listener that forwards every click to InterstitialActivity.access$3700, passing its owner;
 * the clicked view is ignored.
 */
package com.a.ads;

import android.view.View;

final class OwnerClickListener2 implements View.OnClickListener
{
    private InterstitialActivity owner;
    
    OwnerClickListener2(final InterstitialActivity owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public void onClick(final View vw)
    {
    	InterstitialActivity.access$3700(this.owner);
    }
}
