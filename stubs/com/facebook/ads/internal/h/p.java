// Stand-in for the Audience Network SDK's event base (obfuscated name p): no event is ever sent.
package com.facebook.ads.internal.h;

public class p {
}
