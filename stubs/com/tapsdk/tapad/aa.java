// Stand-in for the ad SDK (not served by any registry): the registry of callback id to the bridge
// of a full-screen ad, filled by the SDK before it starts the host.
package com.tapsdk.tapad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class aa {

    public static final Map<Integer, Object> a = new ConcurrentHashMap<>();

    private aa() {}
}
