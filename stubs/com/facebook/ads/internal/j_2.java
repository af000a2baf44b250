// Stand-in for the Audience Network SDK's settings check (class j, renamed j_2 beside package j): always false.
package com.facebook.ads.internal;

import android.content.Context;

public class j_2 {
    public static boolean a(Context context) {
        return false;
    }
}
