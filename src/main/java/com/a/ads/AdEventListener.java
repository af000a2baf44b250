/*
 * Callback interface for ad messages and ad state changes, with hooks that receive click, display
 * and event callbacks.
 */
package com.a.ads;

import com.adsdk.core.Ad;
import com.adsdk.core.AdClickCallback;
import com.adsdk.core.AdDisplayCallback;
import com.adsdk.core.AdEventCallback;

public interface AdEventListener {

	void onAdMessage(String message);

	void onAdStateChanged(Ad adView, String state);
	
	void onAdLoaded(AdClickCallback listener);
	
	void onAdFailed(AdDisplayCallback listener);
	
	void onAdClicked(AdEventCallback listener);
}
