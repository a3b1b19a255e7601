/*
 * Holds the recommended-games response, opcode 71, built either from server JSON text or from a
 * Parcel. The JSON path reads Ret, then UpdateTime and the CrossPromotion array, and builds the
 * games list ordered by each entry's Index. writeToParcel and the Parcel constructor move the same
 * three fields in the same order.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;
import android.util.SparseArray;

import com.netease.eplay.content.RecommendGames;
import com.netease.eplay.core.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecvGetRecommendGames extends RecvBase {
    public static final int typeId = 71;

    /**
     * Ret from the JSON, or 0 when the key is absent; updateTime and games are filled only when it
     * is 0.
     */
    public int resultCode;
    public long updateTime;
    public ArrayList games;

    public static final Parcelable.Creator CREATOR = new RecvGetRecommendGamesCreator();

    @Override
    public int getOpcode() {
        return typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeLong(updateTime);
        dest.writeList(games);
    }

    public RecvGetRecommendGames(android.os.Parcel source) {
        // Reads follow writeToParcel's order exactly: int, long, then list; changing one side
        // alone misaligns every later field.
        resultCode = source.readInt();
        updateTime = source.readLong();
        games = source.readArrayList(RecommendGames.class.getClassLoader());
    }

    public RecvGetRecommendGames(String content) {
        try {
            JSONObject js = new JSONObject(content);
            resultCode = js.optInt("Ret", 0);
            if (resultCode == 0) {
                updateTime = js.optLong("UpdateTime", 0);
                JSONArray jgs = js.getJSONArray("CrossPromotion");
                // Keyed by index so the games come out sorted by it
                SparseArray map = new SparseArray();
                for (int i = 0; i < jgs.length(); i++) {
                    JSONObject jg = jgs.getJSONObject(i);
                    RecommendGames data = new RecommendGames();
                    data.gameId = jg.getInt("Index");
                    data.name = jg.getString("Name");
                    data.iconUrl = jg.getString("Icon");
                    data.description = jg.getString("Description");
                    data.downloadUrl = jg.getString("Download");
                    // append keeps the keys sorted even when Index values arrive out of order, and
                    // a repeated Index replaces the earlier game; for Index 3, 1, 2 the list comes
                    // out 1, 2, 3.
                    map.append(data.gameId, data);
                }
                // Assigned only after every entry parsed, so a missing key leaves games null while
                // updateTime may already be set.
                games = new ArrayList();
                for (int i = 0; i < map.size(); i++)
                    games.add(map.valueAt(i));
            }
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
