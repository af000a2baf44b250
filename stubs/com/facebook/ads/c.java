// Stand-in for the Audience Network SDK's settings class (obfuscated name c): no custom domain is set.
package com.facebook.ads;

public class c {
    public static String a() {
        return null;
    }
}
