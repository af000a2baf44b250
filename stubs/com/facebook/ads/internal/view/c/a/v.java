// Stand-in for an Audience Network SDK video event (obfuscated name v): never sent.
package com.facebook.ads.internal.view.c.a;

public class v extends com.facebook.ads.internal.h.p {
}
