// Stand-in for the ad SDK (not served by any registry): an ad's render style; c == 0 is black.
package com.tapsdk.tapad.model.entities;

public class RenderStyles {
    public int c;
}
