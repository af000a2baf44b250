/*
 * Forwards every content change notification to the callback's d(), on the given handler's thread,
 * ignores the selfChange flag, and declines self notifications.
 */
package com.facebook.ads.internal.icons;

import android.database.ContentObserver;
import android.os.Handler;

import com.facebook.ads.internal.m.a$1;

final class ContentChangeObserver extends ContentObserver {
    private final a$1 callback;

    public ContentChangeObserver(Handler handler, a$1 callback) {
        super(handler);
        this.callback = callback;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        return false;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.callback.d();
    }
}
