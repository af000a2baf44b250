// Stand-in for the Audience Network SDK's event bus (obfuscated name f): no event is ever sent.
package com.facebook.ads.internal.h;

public class f {
    public void a(r<?> listener) {
    }
}
