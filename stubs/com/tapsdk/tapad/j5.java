// Stand-in for the ad SDK (not served by any registry): an image request; a(target) hands it on to
// another target.
package com.tapsdk.tapad;

public interface j5 {
    void a(o4 target);
}
