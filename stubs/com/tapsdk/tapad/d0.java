// Stand-in for the ad SDK (not served by any registry): ad types of the reports.
package com.tapsdk.tapad;

public enum d0 {
    InterstitialAd
}
