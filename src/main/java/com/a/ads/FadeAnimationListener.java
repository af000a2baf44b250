/*
 * Animation listener that makes its view visible when the animation starts and, unless keepVisible
 * is set, hides it again when the animation ends.
 */
package com.a.ads;

import android.view.View;
import android.view.animation.Animation;

final class FadeAnimationListener  implements Animation.AnimationListener
{
    private View  view;
    private boolean keepVisible;
    
    FadeAnimationListener(final InterstitialActivity owner, final View view, final boolean keepVisible)
    {
    	this.view = view;
    	this.keepVisible = keepVisible;
    }
    
    @Override
    public void onAnimationEnd(final Animation animation)
    {
    	// INVISIBLE hides the view but keeps its layout space, so neighbouring views don't move.
    	if (!this.keepVisible)
    		this.view.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void onAnimationRepeat(final Animation animation)
    {
    }
    
    @Override
    public void onAnimationStart(final Animation animation)
    {
        this.view.setVisibility(View.VISIBLE);
    }
}
