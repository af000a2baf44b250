/*
 * Click listener that forwards every click to InterstitialActivity.access$3800, passing its owner;
 * the clicked view is ignored.
 */
package com.a.ads;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    private InterstitialActivity owner;
    
    DismissClickListener(final InterstitialActivity owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public void onClick(final View view)
    {
    	InterstitialActivity.access$3800(this.owner);
    }
}
