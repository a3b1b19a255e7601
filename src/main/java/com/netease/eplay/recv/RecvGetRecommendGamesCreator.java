package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvGetRecommendGames: builds each object through the RecvGetRecommendGames(Parcel) constructor.
 */
class RecvGetRecommendGamesCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvGetRecommendGames(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvGetRecommendGames[size];
    }
}
