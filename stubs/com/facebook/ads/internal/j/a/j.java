// Stand-in for the Audience Network SDK's HTTP response (obfuscated name j): status 0, as nothing was sent.
package com.facebook.ads.internal.j.a;

public class j {
    public int a() {
        return 0;
    }
}
