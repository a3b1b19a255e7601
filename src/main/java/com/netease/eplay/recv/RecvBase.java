/*
 * Turns an incoming message into a typed object: create picks a subclass by the numeric type and
 * hands it the raw payload string to parse. It then records the request id and payload on the
 * result. Both values live in private fields that only create sets, so subclass constructors
 * cannot fill them. Each subclass parses its own fields from JSON and moves them through a Parcel.
 * In the subclasses shown, getOpcode returns the same constant that create matched the subclass
 * by.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import com.netease.eplay.listener.OpcodeProvider;

/**
 * Abstract, so subclasses supply the Parcel methods and getOpcode; RecvBase itself adds only the
 * request id and the payload.
 */
public abstract class RecvBase implements Parcelable, OpcodeProvider {

    /**
     * Returns null for a type that no case matches. For a matched type it returns the subclass
     * even when the payload fails to parse, because the subclasses here log JSON errors and keep
     * their default field values.
     */
    public static RecvBase create(int type, int requestId, String payload) {
        RecvBase result = null;
        // Each case is a subclass's TYPE or typeId constant, so every value must be distinct; two
        // equal constants will not compile.
        switch (type) {
            case RecvLogin.typeId:
                result = new RecvLogin(payload);
                break;
            case RecvEditUserInfo.TYPE:
                result = new RecvEditUserInfo(payload);
                break;
            case RecvNewPost.typeId:
                result = new RecvNewPost(payload);
                break;
            case RecvGetPostList.TYPE:
                result = new RecvGetPostList(payload);
                break;
            case RecvNewReply.typeId:
                result = new RecvNewReply(payload);
                break;
            case RecvGetPostContent.TYPE:
                result = new RecvGetPostContent(payload);
                break;
            case RecvLikePost.typeId:
                result = new RecvLikePost(payload);
                break;
            case RecvLikeReply.typeId:
                result = new RecvLikeReply(payload);
                break;
            case RecvGetUserInfo.typeId:
                result = new RecvGetUserInfo(payload);
                break;
            case RecvGetUserPosts.typeId:
                result = new RecvGetUserPosts(payload);
                break;
            case RecvGetUserLikes.typeId:
                result = new RecvGetUserLikes(payload);
                break;
            case RecvFriendAdd.TYPE:
                result = new RecvFriendAdd(payload);
                break;
            case RecvFriendReceiveAdd.TYPE:
                result = new RecvFriendReceiveAdd(payload);
                break;
            case RecvFriendAccept.TYPE:
                result = new RecvFriendAccept(payload);
                break;
            case RecvFriendReceiveAccepted.TYPE:
                result = new RecvFriendReceiveAccepted(payload);
                break;
            case RecvFriendIgnore.TYPE:
                result = new RecvFriendIgnore(payload);
                break;
            case RecvFriendDel.TYPE:
                result = new RecvFriendDel(payload);
                break;
            case RecvFriendSearchInGame.TYPE:
                result = new RecvFriendSearchInGame(payload);
                break;
            case RecvFriendGetList.TYPE:
                result = new RecvFriendGetList(payload);
                break;
            case RecvFriendAddByName.TYPE:
                result = new RecvFriendAddByName(payload);
                break;
            case RecvGetHomePage.TYPE:
                result = new RecvGetHomePage(payload);
                break;
            case RecvGetPostCount.TYPE:
                result = new RecvGetPostCount(payload);
                break;
            case RecvGetPostType.TYPE:
                result = new RecvGetPostType(payload);
                break;
            case RecvGetRecommendGames.typeId:
                result = new RecvGetRecommendGames(payload);
                break;
            case RecvGetCipherKey.TYPE:
                result = new RecvGetCipherKey(payload);
                break;
            case SDKRecvEditUserInfo.typeId:
                result = new SDKRecvEditUserInfo(payload);
                break;
            case SDKRecvGetWholeRank.typeId:
                result = new SDKRecvGetWholeRank(payload);
                break;
            case SDKRecvGetMyRank.typeId:
                result = new SDKRecvGetMyRank(payload);
                break;
            case SDKRecvSetMyRankScore.typeId:
                result = new SDKRecvSetMyRankScore(payload);
                break;
            case SDKRecvSaveData.typeId:
                result = new SDKRecvSaveData(payload);
                break;
            case SDKRecvRestoreData.typeId:
                result = new SDKRecvRestoreData(payload);
                break;
        }
        // Skipped for unknown types, so the null result is returned as is instead of failing with
        // a NullPointerException.
        if (result != null) {
            result.requestId = requestId;
            result.payload = payload;
        }
        return result;
    }

    /**
     * Stays 0, and payload stays null, in instances the subclasses here rebuild from a Parcel,
     * because their writeToParcel writes only their own fields.
     */
    private int requestId;

    /**
     * The same string the subclass constructor parsed, kept unchanged for later reads through
     * getPayload.
     */
    private String payload;

    public int getRequestId() {
        return requestId;
    }

    public String getPayload() {
        return payload;
    }
}
