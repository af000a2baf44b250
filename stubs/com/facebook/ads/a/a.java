// Stand-in for the Audience Network SDK's ad load listener (obfuscated name a.a): serves no ad.
package com.facebook.ads.a;

import android.view.View;

import com.facebook.ads.a_2;
import com.facebook.ads.internal.b.v;

public interface a {
    void a(a_2 error);

    void a(v ad);

    void a();

    void b();

    void c();

    void a(View impressionView);
}
