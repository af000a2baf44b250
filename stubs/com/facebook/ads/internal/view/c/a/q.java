// Stand-in for an Audience Network SDK video event (obfuscated name q): never sent.
package com.facebook.ads.internal.view.c.a;

public class q extends com.facebook.ads.internal.h.p {
}
