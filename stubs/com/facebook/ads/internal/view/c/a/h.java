// Stand-in for an Audience Network SDK video event (obfuscated name h): never sent.
package com.facebook.ads.internal.view.c.a;

public class h extends com.facebook.ads.internal.h.p {
}
