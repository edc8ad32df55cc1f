// Stand-in for the ad SDK (not served by any registry): an overlay over the full-screen ad tells
// its host through a.b when it shows (a) and when it goes (b).
package com.tapsdk.tapad.internal.ui.overlay;

public final class a {

    private a() {}

    public interface b {
        void a();

        void b();
    }
}
