/*
 * Contract for an ad view controller: initialize attaches it to a parent view with a size, SDK and
 * attributes, three setters register display, click and event callbacks, and the other methods
 * control muting, pausing, the skip delay, messages and closing.
 */
package com.a.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.adsdk.core.Ad;
import com.adsdk.core.AdClickCallback;
import com.adsdk.core.AdDisplayCallback;
import com.adsdk.core.AdEventCallback;
import com.adsdk.core.AdSize;
import com.adsdk.core.Sdk;

/*
 * Interface controlling ad view behaviour
 */
public interface AdController {

	void initialize(ViewGroup parent, Context context, AdSize adSize, Sdk sdk, AttributeSet attrs);
	
	void setAdListener(AdDisplayCallback adListener);
	
	void setClickListener(AdClickCallback clickListener);
	
	void setEventListener(AdEventCallback eventListener);
	
	void setMuted(boolean muted);
	
	void pause();
	void resume();
	
	void setSkipDelay(int delaySeconds );
	
	void showMessage(Ad ad, final String message);
	
	void dismiss();
	
}
