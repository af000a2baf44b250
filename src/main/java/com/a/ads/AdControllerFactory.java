/*
 * Factory that builds an AdEventListener for an SDK and an activity.
 */
package com.a.ads;

import android.app.Activity;

import com.adsdk.core.Sdk;

public interface AdControllerFactory {

	AdEventListener createController(Sdk sdk, Activity activity);

}
