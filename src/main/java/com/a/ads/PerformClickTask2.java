/*
 * Click listener that turns a click on any view into a performClick on the owner's skipButton,
 * running the skip button's own handler.
 */
package com.a.ads;

import android.view.View;

final class PerformClickTask2 implements View.OnClickListener
{
    private InterstitialActivity owner;
    
    PerformClickTask2(final InterstitialActivity owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public void onClick(final View vw)
    {
        this.owner.skipButton.performClick();
    }
}
