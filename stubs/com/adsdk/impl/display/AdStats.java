// Stand-in for the ad SDK's display timings: no delays, as no ad is served.
package com.adsdk.impl.display;

public class AdStats {
    public long getShowDelay() {
        return 0;
    }

    public long getHideDelay() {
        return 0;
    }
}
