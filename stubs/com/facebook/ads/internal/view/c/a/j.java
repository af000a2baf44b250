// Stand-in for an Audience Network SDK video event (obfuscated name j): never sent.
package com.facebook.ads.internal.view.c.a;

public class j extends com.facebook.ads.internal.h.p {
}
