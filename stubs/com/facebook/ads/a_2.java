// Stand-in for the Audience Network SDK's ad error (class a, renamed a_2 beside package a): serves no ad.
package com.facebook.ads;

public class a_2 {
    public static final a_2 a = new a_2();
    public static final a_2 c = new a_2();
}
