// Stand-in for the Audience Network SDK's HTTP client (obfuscated name a): sends nothing, every reply fails.
package com.facebook.ads.internal.j.a;

public class a {
    public j a(String url, k params) {
        return new j();
    }

    public j b(String url, k params) {
        return new j();
    }
}
