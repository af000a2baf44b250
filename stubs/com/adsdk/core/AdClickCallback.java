// Stand-in for the ad SDK's click callback: serves no ad.
package com.adsdk.core;

public interface AdClickCallback {
    void onAdClicked(Ad ad);
}
