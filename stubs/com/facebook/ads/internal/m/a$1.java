// Stand-in for the Audience Network SDK's video ad reporter (anonymous class a$1 of m.a): reports nothing.
package com.facebook.ads.internal.m;

import android.content.Context;
import android.os.Bundle;

import com.facebook.ads.internal.h.f;
import com.facebook.ads.internal.view.g;

public class a$1 {
    public a$1(Context context, f bus, g view, String placementId, Bundle assets) {
    }

    public a$1(Context context, f bus, g view, String placementId) {
    }

    public void d() {
    }

    public void g() {
    }

    public void h() {
    }

    public void i() {
    }

    public void a(int position) {
    }

    public void b(int position) {
    }

    public void a(int position, int duration) {
    }

    public void a() {
    }

    public void b() {
    }
}
