// Stand-in for the Audience Network SDK's string helper (obfuscated name q): an object's text, or null.
package com.facebook.ads.internal.icons;

public class q {
    public static String a(Object value) {
        return value == null ? null : value.toString();
    }
}
