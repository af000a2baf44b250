// Stand-in for the Audience Network SDK's event listener (obfuscated name r): no event is ever sent.
package com.facebook.ads.internal.h;

public abstract class r<T extends p> {
    public abstract Class<T> a();

    public abstract void a(T event);
}
