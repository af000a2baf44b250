/*
 * Shows interstitial ads through static methods: load checks the activity, takes the SDK instance
 * for it and, when that instance is present and not disabled, posts a ShowAdTask to the UI thread.
 * isReady asks the SDK's ad service whether an interstitial is ready to show.
 */
package com.a.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.adsdk.core.AdSize;
import com.adsdk.core.Sdk;

public final class AdLoader extends View 
{
    public AdLoader(final Context context) {
        super(context);
    }

    public static void load(final Activity activity) {
        // A null activity fails here, before the SDK is looked up.
        if (activity == null) {
            throw new IllegalArgumentException("No activity specified");
        }
        final Sdk sdk = Sdk.getInstance(activity);
        // A missing or disabled SDK makes load return without showing anything.
        if (sdk != null && !sdk.isDisabled()) {
            if (sdk == null) {
                throw new IllegalArgumentException("No sdk specified");
            }
            if (activity == null) {
                throw new IllegalArgumentException("No activity specified");
            }
            activity.runOnUiThread(new ShowAdTask(sdk, activity, null));
        }
    }
    
    public static boolean isReady(final Activity activity)
    {
        // A missing SDK instance, as in load, means no ad is ready; the disabled check is load's alone.
        final Sdk sdk = Sdk.getInstance(activity);
        return sdk != null && sdk.getAdService().isAdReady(AdSize.INTERSTITIAL);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
