// Stand-in for the ad SDK (not served by any registry): an ad request, kept as given.
package com.tapsdk.tapad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdRequest implements Parcelable {

    public final long spaceId;
    public final String userId;
    public final String rewardName;
    public final int rewardAmount;

    private AdRequest(long spaceId, String userId, String rewardName, int rewardAmount) {
        this.spaceId = spaceId;
        this.userId = userId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(spaceId);
        dest.writeString(userId);
        dest.writeString(rewardName);
        dest.writeInt(rewardAmount);
    }

    public static final Creator<AdRequest> CREATOR = new Creator<AdRequest>() {
        @Override
        public AdRequest createFromParcel(Parcel in) {
            return new AdRequest(in.readLong(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public AdRequest[] newArray(int size) {
            return new AdRequest[size];
        }
    };

    public static class Builder {
        private long spaceId;
        private String userId;
        private String rewardName;
        private int rewardAmount;

        public Builder withSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder withRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(spaceId, userId, rewardName, rewardAmount);
        }
    }
}
