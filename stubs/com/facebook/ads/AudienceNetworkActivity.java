// Stand-in for the Audience Network SDK's full-screen ad activity: serves no ad.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
    public enum b {
        NATIVE,
        DISPLAY
    }
}
