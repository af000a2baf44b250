// Stand-in for the ad SDK's display callback: serves no ad.
package com.adsdk.core;

public interface AdDisplayCallback {
    void onAdHidden(Ad ad);

    void onAdDisplayed(Ad ad);
}
