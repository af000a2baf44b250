// Stand-in for the Play services games client type (obfuscated name b): no sign-in, no members.
package com.google.android.gms.common.api;

public class b {
}
