// Stand-in for the Audience Network SDK's device data (obfuscated name m.a): has none.
package com.facebook.ads.internal.m;

public class a {
    public static Object a() {
        return null;
    }
}
