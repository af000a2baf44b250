// Stand-in for the Audience Network SDK's video view (obfuscated name g): plays nothing, at position 0.
package com.facebook.ads.internal.view;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.h.f;

public class g extends View {
    private final f bus = new f();

    public g(Context context) {
        super(context);
    }

    public int f() {
        return 0;
    }

    public int k() {
        return 0;
    }

    public f g() {
        return bus;
    }
}
