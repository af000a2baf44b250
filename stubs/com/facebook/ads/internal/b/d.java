// Stand-in for the Audience Network SDK's interstitial adapter base (obfuscated name d): serves no ad.
package com.facebook.ads.internal.b;

import android.content.Context;

import java.util.Map;

public abstract class d {
    public abstract void a(Context context, e listener, Map<String, Object> data, com.facebook.ads.internal.h.f flags);

    public abstract void b();

    public abstract boolean c();
}
