/*
 * Holds one post or reply item: it is parsed from a server JSON object by fromJson, copied by the
 * copy constructor and carried across Parcels. PostContent, ReplyContent and UserPost all parse by
 * calling fromJson and then wrapping the result with this copy constructor. writeToParcel and the
 * Parcel constructor share one field order, and subclasses extend it by appending their own fields
 * after the base ones.
 */
package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.device.Size;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Content implements Parcelable {
    /**
     * constructor
     */
    public Content() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; subclass Parcel constructors
     * call this first and then read their own appended fields.
     */
    public Content(Parcel p) {
        userName = p.readString();
        avatarUrl = p.readString();
        body = p.readString();
        userId = p.readInt();
        id = p.readLong();
        likeCount = p.readInt();
        postTime = p.readDouble();
        pictures = p.readArrayList(ImageAttachment.class.getClassLoader());
        status = p.readInt();
    }

    public Content(Content c) {
        userName = c.userName;
        avatarUrl = c.avatarUrl;
        body = c.body;
        userId = c.userId;
        id = c.id;
        likeCount = c.likeCount;
        postTime = c.postTime;
        status = c.status;
        // A new list is made so that later adds to either object's pictures do not show in the
        // other, while the ImageAttachment objects themselves are shared references.
        pictures = new ArrayList<ImageAttachment>();
        pictures.addAll(c.pictures);
    }

    /**
     * parse from a JSON object
     *
     * @return Content
     * @throws JSONException JSONException
     */
    public static Content fromJson(JSONObject jobj) throws JSONException {
        Content result = new Content();
        // getDouble, getLong, getInt, getString and getJSONArray throw JSONException when a key is
        // absent, so PostTime, ID, UID, Name, Photo, Content, LikeCount and Pic are required; only
        // Status falls back, to 0.
        result.postTime = jobj.getDouble("PostTime");
        result.id = jobj.getLong("ID");
        result.userId = jobj.getInt("UID");
        result.userName = jobj.getString("Name");
        result.avatarUrl = jobj.getString("Photo");
        result.body = jobj.getString("Content");
        result.likeCount = jobj.getInt("LikeCount");
        result.status = jobj.optInt("Status", 0);
        JSONArray parray = jobj.getJSONArray("Pic");
        for (int i = 0; i < parray.length(); ++i) {
            JSONObject pic = parray.optJSONObject(i);
            // Pic entries come in two shapes: a bare URL string, which gets a default Size, or an
            // object with URL and optional Width and Height.
            if (pic == null) {
                String url = parray.getString(i);
                ImageAttachment img = new ImageAttachment(url, new Size());
                result.pictures.add(img);
            } else {
                String url = pic.getString("URL");
                int w = pic.optInt("Width", 0);
                int h = pic.optInt("Height", 0);
                // Missing sizes default to 0 and negative ones are clamped to 0, so Width -5 with
                // Height 40 yields Size(0, 40).
                w = (w >= 0) ? w : 0;
                h = (h >= 0) ? h : 0;
                Size size = new Size(w, h);
                ImageAttachment img = new ImageAttachment(url, size);
                result.pictures.add(img);
            }
        }
        return result;
    }
    
    public int getType(){
    	return 0; // 0 post 1 post-listitem 2 reply-listitem
    }
    
    /**
     * get the key regarding this object,
     * key will change when this object is updated
     *
     * @return string
     */
    public String getKey() {
        // Concatenates the decimal id and like count, for example id 12 with 3 likes gives "123",
        // so a new like changes the key.
        return String.valueOf(id) + String.valueOf(likeCount);
    }

    public static final Parcelable.Creator CREATOR = new ContentCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(avatarUrl);
        dest.writeString(body);
        dest.writeInt(userId);
        dest.writeLong(id);
        dest.writeInt(likeCount);
        dest.writeDouble(postTime);
        // Written after postTime and before status; the Parcel constructor reads the list back at
        // the same position with ImageAttachment's class loader.
        dest.writeList(pictures);
        dest.writeInt(status);
    }

    /**
     * nickname
     */
    public String userName = "";

    /**
     * picture url
     */
    public String avatarUrl = "";

    /**
     * content text
     */
    public String body = "";

    /**
     * userId
     */
    public int userId = 0;

    /**
     * content id
     */
    public long id = 0;

    /**
     * like number
     */
    public int likeCount = 0;
    /**
     * post time
     */
    public double postTime = 0;

    public ArrayList pictures = new ArrayList<ImageAttachment>();

    public ArrayList attachments;
    /**
     * status
     */
    public int status = 0;
}
