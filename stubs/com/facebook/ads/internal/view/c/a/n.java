// Stand-in for an Audience Network SDK video event (obfuscated name n): never sent.
package com.facebook.ads.internal.view.c.a;

public class n extends com.facebook.ads.internal.h.p {
}
