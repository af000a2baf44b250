// Stand-in for the Audience Network SDK's interstitial adapter listener (obfuscated name e): serves no ad.
package com.facebook.ads.internal.b;

import com.facebook.ads.a_2;

public interface e {
    void a(d adapter);

    void a(d adapter, a_2 error);

    void a(String url, boolean handled);

    void a();

    void b();
}
