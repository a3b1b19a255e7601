/*
 * Backs RecommendGames parceling: createFromParcel forwards through a typed helper to the
 * RecommendGames Parcel constructor, and newArray allocates a RecommendGames array of the
 * requested size.
 */
package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

class RecommendGamesCreator implements Parcelable.Creator {
    public RecommendGames createRecommendGames(Parcel p) {
        return new RecommendGames(p);
    }

    public RecommendGames[] newRecommendGamesArray(int s) {
        return new RecommendGames[s];
    }

    public Object createFromParcel(Parcel parcel) {
        return createRecommendGames(parcel);
    }

    public Object[] newArray(int size) {
        return newRecommendGamesArray(size);
    }

}
