// Stand-in for the Audience Network SDK's fallback ad activity (obfuscated name f): serves no ad.
package com.facebook.ads;

import android.app.Activity;

public class f extends Activity {
}
