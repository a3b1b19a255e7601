package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recommended (cross promotion) game of the home page.
 */
public class RecommendGames implements Parcelable {
    public RecommendGames() {
    }

    public RecommendGames(Parcel p) {
        gameId = p.readInt();
        name = p.readString();
        iconUrl = p.readString();
        description = p.readString();
        downloadUrl = p.readString();
    }

    public static final Parcelable.Creator CREATOR = new RecommendGamesCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(description);
        dest.writeString(downloadUrl);
    }

    /**
     * the game's index, also its order on the page and its id in the click report
     */
    public int gameId;
    public String name;
    public String iconUrl;
    public String description;
    public String downloadUrl;
}
