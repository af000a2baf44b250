/*
 * Decides whether a markup interstitial is refused before it is prepared: one with no markup has
 * nothing to show, and one whose "orientation" is not a number could not be placed on screen.
 */
package com.FenvaDex;

import android.content.Context;

import com.facebook.ads.internal.b.s;

public class AdFilter {
    public static boolean shouldBlock(Context context, s ad) {
        if (context == null || ad == null || ad.a() == null || ad.a().isEmpty()) {
            return true;
        }
        String orientation = ad.b().get("orientation");
        if (orientation != null) {
            try {
                Integer.parseInt(orientation);
            } catch (NumberFormatException e) {
                return true;
            }
        }
        return false;
    }
}
