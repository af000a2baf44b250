// Stand-in for the StartApp SDK entry point: initialises nothing and serves no ad.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    public static void init(Activity activity, String devId, boolean returnAds) {
    }
}
