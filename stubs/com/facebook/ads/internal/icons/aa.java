// Stand-in for the Audience Network SDK's HTTP client factory (obfuscated name aa): a client that sends nothing.
package com.facebook.ads.internal.icons;

public class aa {
    public static com.facebook.ads.internal.j.a.a a() {
        return new com.facebook.ads.internal.j.a.a();
    }
}
