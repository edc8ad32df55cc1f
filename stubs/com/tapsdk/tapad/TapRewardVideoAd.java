// Stand-in for the ad SDK (not served by any registry): a rewarded video that plays through.
// Skips, early closes and video errors come from a person or the network, so the stand-in makes
// none; the listener stays in a public field, and a test that plays them takes it from there.
package com.tapsdk.tapad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TapRewardVideoAd {

    public final AdRequest request;
    public RewardAdInteractionListener rewardAdInteractionListener;

    TapRewardVideoAd(AdRequest request) {
        this.request = request;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.rewardAdInteractionListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardAdInteractionListener listener = rewardAdInteractionListener;
            if (listener == null) return;
            listener.onAdShow(this);
            listener.onAdValidShow(this);
            listener.onVideoComplete(this);
            listener.onRewardVerify(this, true, request.rewardAmount, request.rewardName, 0, "");
            listener.onAdClose(this);
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow(TapRewardVideoAd ad);

        void onAdClick(TapRewardVideoAd ad);

        void onAdClose(TapRewardVideoAd ad);

        void onVideoComplete(TapRewardVideoAd ad);

        void onVideoError(TapRewardVideoAd ad);

        void onSkippedVideo(TapRewardVideoAd ad);

        void onRewardVerify(TapRewardVideoAd ad, boolean rewardVerify, int rewardAmount, String rewardName,
                int errorCode, String errorMsg);

        void onAdValidShow(TapRewardVideoAd ad);
    }
}
