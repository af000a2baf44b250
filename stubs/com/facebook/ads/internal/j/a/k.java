// Stand-in for the Audience Network SDK's HTTP parameters (obfuscated name k): a plain map.
package com.facebook.ads.internal.j.a;

import java.util.HashMap;

public class k extends HashMap<String, String> {
}
