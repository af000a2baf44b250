/*
 * Three-valued switch with ON, OFF and UNKNOWN.
 */
package com.facebook.ads.internal.icons;

public enum ToggleState {
    ON(0),
    OFF(1),
    UNKNOWN(2);

    /**
     * The int argument is discarded, so ordinal() is the only number each constant carries.
     */
    private ToggleState(int value) {
    }
}
