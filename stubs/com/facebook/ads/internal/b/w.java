// Stand-in for the Audience Network SDK's interstitial event helper (obfuscated name w): does nothing.
package com.facebook.ads.internal.b;

import android.content.Context;

public class w {
    public w(Context context, String uniqueId, d adapter, e listener) {
    }

    public void a() {
    }

    public void b() {
    }
}
