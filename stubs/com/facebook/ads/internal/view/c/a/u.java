// Stand-in for an Audience Network SDK video event (obfuscated name u): never sent.
package com.facebook.ads.internal.view.c.a;

public class u extends com.facebook.ads.internal.h.p {
}
