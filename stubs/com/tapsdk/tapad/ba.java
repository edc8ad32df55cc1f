// Stand-in for the ad SDK (not served by any registry): the player of a full-screen ad's video. k: it
// was started; p: an overlay holds it paused.
package com.tapsdk.tapad;

public class ba {
    public te g = new te();
    public Object h;
    public boolean k;
    public boolean p;
}
