// Stand-in for the ad SDK (not served by any registry): builds the data of an observability event.
package com.tapsdk.tapad;

import java.util.HashMap;
import java.util.Map;

public class pk {

    private final Map<String, Object> data = new HashMap<>();

    public pk a(String trackBack) {
        data.put("track_back", trackBack);
        return this;
    }

    public pk b(String trackId) {
        data.put("track_id", trackId);
        return this;
    }

    public pk a(d0 adType) {
        data.put("ad_type", adType.name());
        return this;
    }

    public pk a(Object value, String key) {
        data.put(key, value);
        return this;
    }

    public pk a(Map<String, Object> extra) {
        data.putAll(extra);
        return this;
    }

    public Map<String, Object> a() {
        return data;
    }
}
