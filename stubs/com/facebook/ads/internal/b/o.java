// Stand-in for the Audience Network SDK's native ad loader (obfuscated name o): every load fails, no ad is served.
package com.facebook.ads.internal.b;

import android.content.Context;

import com.facebook.ads.a_2;
import com.facebook.ads.internal.view.c_2;

import java.util.Map;

public class o extends c_2 {
    public void a(Context context, com.facebook.ads.a.a listener, Map<String, Object> data,
            com.facebook.ads.internal.h.f flags) {
        listener.a(a_2.a);
    }

    public void j() {
    }

    public int i() {
        return 0;
    }
}
