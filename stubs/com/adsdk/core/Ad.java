// Stand-in for the ad SDK's ad type: no ad is ever served.
package com.adsdk.core;

public interface Ad {
}
