/*
 * Builds one listener object per event class and registers them with view.g() so that each event
 * calls a superclass method or updates local state. Two flags are shared across callbacks:
 * lastPosition, taken from view.k() by positionListener, and started, flipped by replayListener.
 * The seek and buffer listeners read lastPosition to decide whether to report. Both constructors
 * build the same ten listeners and register all ten, in the same order.
 */
package com.facebook.ads.internal.icons;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.h.f;
import com.facebook.ads.internal.h.p;
import com.facebook.ads.internal.h.r;
import com.facebook.ads.internal.j_2;
import com.facebook.ads.internal.m.a$1;
import com.facebook.ads.internal.view.c.a.b;
import com.facebook.ads.internal.view.c.a.h;
import com.facebook.ads.internal.view.c.a.j;
import com.facebook.ads.internal.view.c.a.m;
import com.facebook.ads.internal.view.c.a.n;
import com.facebook.ads.internal.view.c.a.q;
import com.facebook.ads.internal.view.c.a.t;
import com.facebook.ads.internal.view.c.a.u;
import com.facebook.ads.internal.view.c.a.v;
import com.facebook.ads.internal.view.g;

public class VideoEventBinder extends a$1 {
    /**
     * Public and written only by positionListener. Until its first m event the value is 0, and the
     * seek and buffer guards then always pass.
     */
    public int lastPosition;
    private final r<q> completeListener;
    private final r<b> bufferListener;
    private final t pauseListener;
    private final r<h> playListener;
    private final r<j> replayListener;
    private final r<n> seekListener;
    /**
     * Set false before the listeners are registered, so the first j event only flips it to true
     * and i() runs from the second j event onward.
     */
    private boolean started;
    private final r<com.facebook.ads.internal.view.c.a.p> progressListener;
    private final r<u> stopListener;
    private final r<v> endListener;
    private final m positionListener;
    private final g view;

    /**
     * Passes the Bundle through to the superclass. Each listener reads self.view only when an
     * event arrives, so the assignment of view further down must come before any registration.
     */
    public VideoEventBinder(Context context, f bus, g view, String placementId, @Nullable Bundle assetsDownloadedBundle) {
        super(context, bus, view, placementId, assetsDownloadedBundle);
        final VideoEventBinder self = this;
        this.pauseListener = new t() {
            @Override
            public final void a(p event) {
                assert self != null;
                if (self != null) {
                    self.d();
                }
            }
        };
        this.completeListener = new r() {
            @Override
            public final Class<q> a() {
                return q.class;
            }

            @Override
            public final void a(p event) {
                assert self != null;
                if (self != null) {
                    self.g();
                }
            }
        };
        this.playListener = new r() {
            @Override
            public final Class<h> a() {
                return h.class;
            }

            @Override
            public final void a(p event) {
                assert self != null;
                if (self != null) {
                    self.h();
                }
            }
        };
        this.replayListener = new r() {
            @Override
            public final Class<j> a() {
                return j.class;
            }

            @Override
            public final void a(p event) {
                assert self != null;
                if (self != null) {
                    // The first j event after construction is absorbed, and every later one calls
                    // i().
                    if (!self.started) {
                        self.started = true;
                    } else {
                        self.i();
                    }
                }
            }
        };
        this.seekListener = new r() {
            @Override
            public final Class<n> a() {
                return n.class;
            }

            @Override
            public final void a(p event) {
                // Skips a() only when lastPosition > 0, f() equals k(), and k() > lastPosition.
                // Example: lastPosition=4000, f()=k()=6000 is skipped, while lastPosition=0 always
                // reports f().
                if (self.lastPosition <= 0 || self.view.f() != self.view.k() || self.view.k() <= self.lastPosition) {
                    self.a(self.view.f());
                }
            }
        };
        this.bufferListener = new r() {
            @Override
            public final Class<b> a() {
                return b.class;
            }

            @Override
            public final void a(p event) {
                // Reads f() once so that the guard and the branches below compare the same value.
                int currentPosition = self.view.f();
                if (self.lastPosition <= 0 || currentPosition != self.view.k() || self.view.k() <= self.lastPosition) {
                    // When the position is still 0 and j_2.a(context) is true, b() gets k()
                    // instead of 0.
                    if (currentPosition == 0 && j_2.a(self.view.getContext())) {
                        self.b(self.view.k());
                    } else if (self.view.k() < currentPosition + 500) {
                        self.b(self.view.k());
                    } else {
                        self.b(currentPosition);
                    }
                }
            }
        };
        this.progressListener = new r() {
            @Override
            public final Class<com.facebook.ads.internal.view.c.a.p> a() {
                return com.facebook.ads.internal.view.c.a.p.class;
            }

            @Override
            public final void a(p event) {
                com.facebook.ads.internal.view.c.a.p playbackEvent = (com.facebook.ads.internal.view.c.a.p) event;
                // Forwards the two values from the p event unchanged to a(int, int) of the
                // superclass.
                self.a(playbackEvent.a(), playbackEvent.b());
            }
        };
        this.stopListener = new r() {
            @Override
            public final Class<u> a() {
                return u.class;
            }

            @Override
            public final void a(p event) {
                self.a();
            }
        };
        this.endListener = new r() {
            @Override
            public final Class<v> a() {
                return v.class;
            }

            @Override
            public final void a(p event) {
                self.b();
            }
        };
        this.positionListener = new m() {
            @Override
            public final void a(p event) {
                // Records k() at each m event, which sets the threshold for the seek and buffer
                // guards above.
                self.lastPosition = self.view.k();
            }
        };
        this.started = false;
        // Assigned after the listeners are created but before they are registered, so no callback
        // can read a null view.
        this.view = view;
        g gVar = this.view;
        // Registration order matches the order used in the four-argument constructor.
        gVar.g().a(this.pauseListener);
        gVar = this.view;
        gVar.g().a(this.seekListener);
        gVar = this.view;
        gVar.g().a(this.completeListener);
        gVar = this.view;
        gVar.g().a(this.replayListener);
        gVar = this.view;
        gVar.g().a(this.playListener);
        gVar = this.view;
        gVar.g().a(this.bufferListener);
        gVar = this.view;
        gVar.g().a(this.progressListener);
        gVar = this.view;
        gVar.g().a(this.stopListener);
        gVar = this.view;
        gVar.g().a(this.endListener);
        gVar = this.view;
        gVar.g().a(this.positionListener);
    }

    /**
     * Builds and registers the same ten listeners as the Bundle constructor, with identical logic,
     * but passes no Bundle to the superclass.
     */
    public VideoEventBinder(Context context, f bus, g view, String placementId) {
        super(context, bus, view, placementId);
        final VideoEventBinder self = this;
        this.pauseListener = new t() {
            @Override
            public final void a(p event) {
                assert self != null;
                if (self != null) {
                    self.d();
                }
            }
        };
        this.completeListener = new r() {
            @Override
            public final Class<q> a() {
                return q.class;
            }

            @Override
            public final void a(p event) {
                assert self != null;
                if (self != null) {
                    self.g();
                }
            }
        };
        this.playListener = new r() {
            @Override
            public final Class<h> a() {
                return h.class;
            }

            @Override
            public final void a(p event) {
                assert self != null;
                if (self != null) {
                    self.h();
                }
            }
        };
        this.replayListener = new r() {
            @Override
            public final Class<j> a() {
                return j.class;
            }

            @Override
            public final void a(p event) {
                assert self != null;
                if (self != null) {
                    if (!self.started) {
                        self.started = true;
                    } else {
                        self.i();
                    }
                }
            }
        };
        this.seekListener = new r() {
            @Override
            public final Class<n> a() {
                return n.class;
            }

            @Override
            public final void a(p event) {
                // Same guard as the Bundle constructor: positionListener is registered, so
                // lastPosition follows k() and the skip case can actually occur.
                if (self.lastPosition <= 0 || self.view.f() != self.view.k() || self.view.k() <= self.lastPosition) {
                    self.a(self.view.f());
                }
            }
        };
        this.bufferListener = new r() {
            @Override
            public final Class<b> a() {
                return b.class;
            }

            @Override
            public final void a(p event) {
                int currentPosition = self.view.f();
                // Same position choice as the Bundle constructor: k() when the position is 0 and
                // j_2.a is true, or when within 500 of k(), otherwise the current position.
                if (self.lastPosition <= 0 || currentPosition != self.view.k() || self.view.k() <= self.lastPosition) {
                    if (currentPosition == 0 && j_2.a(self.view.getContext())) {
                        self.b(self.view.k());
                    } else if (self.view.k() < currentPosition + 500) {
                        self.b(self.view.k());
                    } else {
                        self.b(currentPosition);
                    }
                }
            }
        };
        this.progressListener = new r() {
            @Override
            public final Class<com.facebook.ads.internal.view.c.a.p> a() {
                return com.facebook.ads.internal.view.c.a.p.class;
            }

            @Override
            public final void a(p event) {
                com.facebook.ads.internal.view.c.a.p playbackEvent = (com.facebook.ads.internal.view.c.a.p) event;
                self.a(playbackEvent.a(), playbackEvent.b());
            }
        };
        this.stopListener = new r() {
            @Override
            public final Class<u> a() {
                return u.class;
            }

            @Override
            public final void a(p event) {
                self.a();
            }
        };
        this.endListener = new r() {
            @Override
            public final Class<v> a() {
                return v.class;
            }

            @Override
            public final void a(p event) {
                self.b();
            }
        };
        this.positionListener = new m() {
            @Override
            public final void a(p event) {
                self.lastPosition = self.view.k();
            }
        };
        // Must stay before the registrations below so that the first j event is always absorbed.
        this.started = false;
        this.view = view;
        g gVar = this.view;
        gVar.g().a(this.pauseListener);
        gVar = this.view;
        gVar.g().a(this.seekListener);
        gVar = this.view;
        gVar.g().a(this.completeListener);
        gVar = this.view;
        gVar.g().a(this.replayListener);
        gVar = this.view;
        gVar.g().a(this.playListener);
        gVar = this.view;
        gVar.g().a(this.bufferListener);
        gVar = this.view;
        // Registered in both constructors, so the superclass's a(int, int) receives the p values.
        gVar.g().a(this.progressListener);
        gVar = this.view;
        gVar.g().a(this.stopListener);
        gVar = this.view;
        gVar.g().a(this.endListener);
        gVar = this.view;
        // Registered last, so from the first m event on the seek and buffer guards compare against
        // the recorded k().
        gVar.g().a(this.positionListener);
    }
}
