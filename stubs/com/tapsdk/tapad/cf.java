// Stand-in for the ad SDK (not served by any registry): a listener of the full-screen host, told
// through b() when the host goes.
package com.tapsdk.tapad;

public interface cf {
    void b();
}
