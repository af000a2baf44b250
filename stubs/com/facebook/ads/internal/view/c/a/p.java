// Stand-in for the Audience Network SDK's video progress event (obfuscated name p): never sent.
package com.facebook.ads.internal.view.c.a;

public class p extends com.facebook.ads.internal.h.p {
    public int a() {
        return 0;
    }

    public int b() {
        return 0;
    }
}
