// Stand-in for the ad SDK (not served by any registry): loads a rewarded video for a request with
// no ad network. Load errors come from the network, so the stand-in makes none; the listener and
// the last request stay in public fields.
package com.tapsdk.tapad;

import android.os.Handler;
import android.os.Looper;

public class TapAdNative {

    public AdRequest request;
    public RewardVideoAdListener rewardVideoAdListener;
    public boolean disposed;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        this.request = request;
        this.rewardVideoAdListener = listener;
        TapRewardVideoAd ad = new TapRewardVideoAd(request);
        handler.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TapRewardVideoAd ad);

        void onRewardVideoCached(TapRewardVideoAd ad);
    }
}
