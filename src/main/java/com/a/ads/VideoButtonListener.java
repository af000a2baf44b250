/*
 * Connects the video ad's buttons to the owner: click-through calls clickThrough, close calls
 * dismiss and skip calls skipVideo, each after a debug log entry.
 */
package com.a.ads;

import com.adsdk.impl.display.VideoAdListener;

final class VideoButtonListener implements VideoAdListener
{
	private InterstitialActivity owner;
    
    VideoButtonListener(final InterstitialActivity owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public void onClickThrough()
    {
        this.owner.logger.debug("AppLovinInterstitialActivity", "Clicking through from video button...");
        this.owner.clickThrough();
    }
    
    @Override
    public void onClose()
    {
        this.owner.logger.debug("AppLovinInterstitialActivity", "Closing ad from video button...");

        this.owner.dismiss();
    }
    
    @Override
    public void onSkip()
    {
        this.owner.logger.debug("AppLovinInterstitialActivity", "Skipping video from video button...");

        this.owner.skipVideo();
    }
}
