// Stand-in for the Audience Network SDK's loaded ad (obfuscated name v): serves no ad.
package com.facebook.ads.internal.b;

public class v {
}
