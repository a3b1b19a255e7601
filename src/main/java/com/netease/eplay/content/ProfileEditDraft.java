/*
 * Holds the profile edits a user has entered and compares each one against the cached self info
 * from FriendCache; isChanged is true when at least one field differs.
 */
package com.netease.eplay.content;

import com.netease.eplay.cache.FriendCache;

public class ProfileEditDraft {
    public String nickname;
    public String avatar;
    public String signature;
    public int gender = -1;

    public boolean isChanged() {
        return isNicknameChanged() || isAvatarChanged() || isSignatureChanged() || isGenderChanged();
    }

    public boolean isNicknameChanged() {
        SelfInfo user = FriendCache.getSelfInfo();
        // A null or empty value means the field was left untouched, and a missing cached profile
        // makes every check false.
        return user != null && nickname != null && nickname.length() != 0 && !nickname.equals(user.nickname);
    }

    public boolean isAvatarChanged() {
        SelfInfo user = FriendCache.getSelfInfo();
        return user != null && avatar != null && avatar.length() != 0 && !avatar.equals(user.avatarUrl);
    }

    public boolean isSignatureChanged() {
        SelfInfo user = FriendCache.getSelfInfo();
        return user != null && signature != null && signature.length() != 0 && !signature.equals(user.signature);
    }

    public boolean isGenderChanged() {
        SelfInfo user = FriendCache.getSelfInfo();
        // The default -1, and any value other than 0, 1 or 2, counts as unchanged.
        return user != null && gender != user.sex && (gender == 1 || gender == 0 || gender == 2);
    }
}
