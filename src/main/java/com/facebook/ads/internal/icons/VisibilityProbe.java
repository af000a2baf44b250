/*
 * Read-only queries about a player surface: its duration, position, mute and playing state,
 * whether it is attached, its measured size and its visible share. getGlobalVisibleRect fills the
 * Rect passed in.
 */
package com.facebook.ads.internal.icons;

import android.graphics.Rect;

public interface VisibilityProbe {
    long getDuration();

    int getCurrentPosition();

    boolean isMuted();

    boolean getGlobalVisibleRect(Rect rect);

    float getVisibleFraction();

    boolean isPlaying();

    boolean isAttachedToWindow();

    int getMeasuredHeight();

    int getMeasuredWidth();
}
