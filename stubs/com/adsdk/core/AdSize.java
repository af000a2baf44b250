// Stand-in for the ad SDK's ad sizes: serves no ad.
package com.adsdk.core;

public class AdSize {
    public static final AdSize INTERSTITIAL = new AdSize();
}
