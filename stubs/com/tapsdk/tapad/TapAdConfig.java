// Stand-in for the ad SDK (not served by any registry): the media settings, kept as given.
package com.tapsdk.tapad;

public class TapAdConfig {

    public final long mediaId;
    public final String mediaName;
    public final String mediaKey;
    public final boolean debug;

    private TapAdConfig(Builder builder) {
        mediaId = builder.mediaId;
        mediaName = builder.mediaName;
        mediaKey = builder.mediaKey;
        debug = builder.debug;
    }

    public static class Builder {
        private long mediaId;
        private String mediaName;
        private String mediaKey;
        private boolean debug;

        public Builder withMediaId(long mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder withMediaName(String mediaName) {
            this.mediaName = mediaName;
            return this;
        }

        public Builder withMediaKey(String mediaKey) {
            this.mediaKey = mediaKey;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TapAdConfig build() {
            return new TapAdConfig(this);
        }
    }
}
