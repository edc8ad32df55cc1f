// Stand-in for the ad SDK (not served by any registry): the holder of a full-screen ad's image
// request.
package com.tapsdk.tapad;

public class w9 {
    public j5 b;
}
