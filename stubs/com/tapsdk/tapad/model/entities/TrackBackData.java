// Stand-in for the ad SDK (not served by any registry): the data an ad's reports carry back.
package com.tapsdk.tapad.model.entities;

public class TrackBackData {
    public String a;
}
