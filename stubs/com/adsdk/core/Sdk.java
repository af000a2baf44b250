// Stand-in for the ad SDK runtime: enabled, but its ad service never has an ad ready.
package com.adsdk.core;

import android.content.Context;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();
    private final AdService adService = new AdService();

    public static Sdk getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isDisabled() {
        return false;
    }

    public AdService getAdService() {
        return adService;
    }

    public static class AdService {
        public boolean isAdReady(AdSize size) {
            return false;
        }
    }
}
