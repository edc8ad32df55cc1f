// Stand-in for the ad SDK (not served by any registry): an empty image target; loading into it
// drops what an image request held.
package com.tapsdk.tapad;

public class o4 {
}
