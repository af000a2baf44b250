// Stand-in for the ad SDK's ad record: serves no ad.
package com.telemetry.data;

import com.adsdk.core.Ad;

public class AdRef implements Ad {
}
