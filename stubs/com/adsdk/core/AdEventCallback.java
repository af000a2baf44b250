// Stand-in for the ad SDK's event callback (a type only): serves no ad.
package com.adsdk.core;

public interface AdEventCallback {
}
