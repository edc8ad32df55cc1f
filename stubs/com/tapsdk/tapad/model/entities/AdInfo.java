// Stand-in for the ad SDK (not served by any registry): the ad that the full-screen host shows.
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInfo implements Parcelable {

    public RenderStyles renderStyles;
    public long interstitialAdKeepTime;
    public TrackBackData trackBackData;
    public String trackId;

    public AdInfo() {}

    private AdInfo(Parcel in) {
        if (in.readInt() == 1) {
            renderStyles = new RenderStyles();
            renderStyles.c = in.readInt();
        }
        interstitialAdKeepTime = in.readLong();
        if (in.readInt() == 1) {
            trackBackData = new TrackBackData();
            trackBackData.a = in.readString();
        }
        trackId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(renderStyles == null ? 0 : 1);
        if (renderStyles != null) dest.writeInt(renderStyles.c);
        dest.writeLong(interstitialAdKeepTime);
        dest.writeInt(trackBackData == null ? 0 : 1);
        if (trackBackData != null) dest.writeString(trackBackData.a);
        dest.writeString(trackId);
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
