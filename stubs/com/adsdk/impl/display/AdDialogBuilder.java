// Stand-in for the ad SDK's interstitial dialog: showing it displays nothing, as no ad is served.
package com.adsdk.impl.display;

import android.app.Activity;

import com.adsdk.core.Sdk;

public class AdDialogBuilder {
    public AdDialog create(Sdk sdk, Activity activity) {
        return new AdDialog();
    }

    public static class AdDialog {
        public void show(String zoneId) {
        }
    }
}
