// Stand-in for an Audience Network SDK video event (obfuscated name b): never sent.
package com.facebook.ads.internal.view.c.a;

public class b extends com.facebook.ads.internal.h.p {
}
