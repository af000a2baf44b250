// Stand-in for the Audience Network SDK's ad controller (class c, renamed c_2 beside package c): serves no ad.
package com.facebook.ads.internal.view;

public class c_2 {
}
