// Stand-in for an Audience Network SDK video listener (obfuscated name m): no event is ever sent.
package com.facebook.ads.internal.view.c.a;

import com.facebook.ads.internal.h.p;
import com.facebook.ads.internal.h.r;

public abstract class m extends r<p> {
    @Override
    public Class<p> a() {
        return p.class;
    }
}
