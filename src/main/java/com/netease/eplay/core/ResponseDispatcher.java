/*
 * Turns one request's outcome into a single string result for its ResultCallback. Each instance
 * serves one request and holds the RequestDispatcher that formats results, the request code placed
 * in every result, the callback and an optional extra object. OnMessageSendFailed maps send errors
 * to error results. OnMessageReceived switches on the reply's sid, casts the reply to the matching
 * receive type and builds either a formatted success or an error result. Every path checks
 * callback for null, so an instance without a callback still performs side effects such as the
 * profile cache update.
 */
package com.netease.eplay.core;

import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.content.ProfileEditDraft;
import com.netease.eplay.content.UserInfo;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvFriendGetList;
import com.netease.eplay.recv.RecvFriendReceiveAdd;
import com.netease.eplay.recv.RecvGetUserInfo;
import com.netease.eplay.recv.SDKRecvEditUserInfo;
import com.netease.eplay.recv.SDKRecvGetMyRank;
import com.netease.eplay.recv.SDKRecvGetWholeRank;
import com.netease.eplay.recv.SDKRecvRestoreData;
import com.netease.eplay.recv.SDKRecvSaveData;
import com.netease.eplay.recv.SDKRecvSetMyRankScore;
import com.netease.eplay.packet.BaseRequest;

import org.json.JSONException;

class ResponseDispatcher implements MessageListener {
    /**
     * 对应的消息格式化对象
     */
    final RequestDispatcher formatter;

    /**
     * 请求代号
     */
    int requestCode;

    /**
     * 请求结果回调
     */
    ResultCallback callback;

    /**
     * 额外参数
     */
    private Object extra;

    /**
     * 请求发送失败处理
     *
     * @param request 发送失败的请求
     * @param error  错误原因
     */
    public void OnMessageSendFailed(BaseRequest request, SendError error) throws JSONException {
        // Each listed SendError gets its own error code, and any other value becomes ERR_UNKNOWN.
        // Results share the formatter and request code used for normal replies, so callers see
        // failures and successes on one callback. A JSONException from the formatter is thrown to
        // the caller before any callback is made.
        switch (error) {
            case LOGIN_FAILED:
                if (callback != null) {
                    callback.onResult(formatter.buildErrorResponse(requestCode, ErrorCode.ERR_LOGIN_FAILED));
                }
                break;
            case CONNECT_FAILED:
                if (callback != null) {
                    callback.onResult(formatter.buildErrorResponse(requestCode, ErrorCode.ERR_CONNECT_FAILED));
                }
                break;
            case SEND_FAILED:
                if (callback != null) {
                    callback.onResult(formatter.buildErrorResponse(requestCode, 12));
                }
                break;
            case NETWORK_UNAVAILABLE:
                if (callback != null) {
                    callback.onResult(formatter.buildErrorResponse(requestCode, ErrorCode.ERR_NETWORK_UNAVAILABLE));
                }
                break;
            case TIMEOUT:
                if (callback != null) {
                    callback.onResult(formatter.buildErrorResponse(requestCode, ErrorCode.ERR_MESSAGE_TIMEOUT));
                }
                break;
            default:
                if (callback != null) {
                    callback.onResult(formatter.buildErrorResponse(requestCode, ErrorCode.ERR_UNKNOWN));
                }
                break;
        }
    }

    /**
     * This form leaves extra null, so an edit-profile reply handled by such an instance delivers
     * no success result.
     */
    ResponseDispatcher(RequestDispatcher formatter, int requestCode, ResultCallback callback) {
        this.formatter = formatter;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    /**
     * extra carries request-specific data into the reply handler; the edit-profile branch uses it
     * only when it is a ProfileEditDraft.
     */
    ResponseDispatcher(RequestDispatcher formatter, int requestCode, ResultCallback callback, Object extra) {
        this.formatter = formatter;
        this.requestCode = requestCode;
        this.callback = callback;
        this.extra = extra;
    }

    /**
     * 消息处理
     * 接收到回包，然后进行回调
     *
     * @param sid  	      回包对应的sid
     * @param response  	      回包
     */
    public void OnMessageReceived(int sid, RecvBase response) throws JSONException {
        // sid picks the branch and the reply is cast to that branch's type without a check, so sid
        // and response must belong together; an sid not listed here produces no callback.
        switch (sid) {
            case RecvFriendGetList.TYPE: {
                final RecvFriendGetList friendListReply = (RecvFriendGetList) response;
                // A null friend list is reported as ERR_UNKNOWN rather than as an empty list.
                if (friendListReply.friends != null) {
                    String result = formatter.buildFriendListResponse(requestCode, friendListReply.friends);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } else {
                    String result = formatter.buildErrorResponse(requestCode, ErrorCode.ERR_UNKNOWN);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
                break;
            }
            case RecvFriendReceiveAdd.TYPE: {
                // A friend-add notice is forwarded, as a typed response with value 1, only while
                // the SDK page is not open; while it is open, nothing is delivered.
                if (!EPlaySdk.getInstance().isPageOpened()) {
                    String result = formatter.buildTypedResponse(requestCode, 1);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
                break;
            }
            case RecvGetUserInfo.typeId: {
                final RecvGetUserInfo userInfoReply = (RecvGetUserInfo) response;
                // resultCode 0 is success, 19 maps to ERR_USER_NOT_EXIST and every other code to
                // ERR_WRONG_USER_INFO; a success with no userInfo also becomes
                // ERR_WRONG_USER_INFO.
                if (userInfoReply.resultCode == 0) {
                    UserInfo userInfo = userInfoReply.userInfo;
                    if (userInfo != null) {
                        // 如果有头像，则加载头像后再回调
                        if (userInfo.avatarUrl != null && !userInfo.avatarUrl.isEmpty()) {
                            // The callback is not called on this path; reporting is handed to
                            // ImageLoadCallback, which receives this dispatcher and the user info.
                            ImageLoader.preload(ImageLoader.AVATAR, userInfo.avatarUrl, new ImageLoadCallback(this, userInfo));
                        } else {
                            // With no avatar to load, the result is built at once with an empty
                            // third argument.
                            String result = formatter.buildUserInfoResponse(requestCode, userInfo, "");
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    } else {
                        String result = formatter.buildErrorResponse(requestCode, ErrorCode.ERR_WRONG_USER_INFO);
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                } else if (userInfoReply.resultCode == 19) {
                    String result = formatter.buildErrorResponse(requestCode, ErrorCode.ERR_USER_NOT_EXIST);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } else {
                    String result = formatter.buildErrorResponse(requestCode, ErrorCode.ERR_WRONG_USER_INFO);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
                break;
            }
            case SDKRecvGetWholeRank.typeId: {
                SDKRecvGetWholeRank resp = (SDKRecvGetWholeRank) response;
                // The five rank and save-data replies share one shape: a non-null payload is
                // wrapped by buildResponseFromJson with the request code, and a null payload
                // leaves the callback uncalled.
                String payload = resp.getPayload();
                if(payload != null){
                    String result = formatter.buildResponseFromJson(requestCode, payload);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
                break;
            }
            case SDKRecvGetMyRank.typeId: {
                SDKRecvGetMyRank resp = (SDKRecvGetMyRank) response;
                String payload = resp.getPayload();
                if(payload != null){
                    String result = formatter.buildResponseFromJson(requestCode, payload);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
                break;
            }
            case SDKRecvSetMyRankScore.typeId: {
                SDKRecvSetMyRankScore resp = (SDKRecvSetMyRankScore) response;
                String payload = resp.getPayload();
                if(payload != null){
                    String result = formatter.buildResponseFromJson(requestCode, payload);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
                break;
            }
            case SDKRecvSaveData.typeId: {
                SDKRecvSaveData resp = (SDKRecvSaveData) response;
                String payload = resp.getPayload();
                if(payload != null){
                    String result = formatter.buildResponseFromJson(requestCode, payload);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
                break;
            }
            case SDKRecvRestoreData.typeId: {
                SDKRecvRestoreData resp = (SDKRecvRestoreData) response;
                String payload = resp.getPayload();
                if(payload != null){
                    String result = formatter.buildResponseFromJson(requestCode, payload);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
                break;
            }
            case SDKRecvEditUserInfo.typeId: {
                final SDKRecvEditUserInfo editReply = (SDKRecvEditUserInfo) response;
                int resultCode = editReply.resultCode;
                // On success the cache is updated from the draft before the result is built, so
                // FriendCache already holds the new profile when the callback runs; without a
                // ProfileEditDraft in extra, neither step happens.
                if(resultCode == 0){
                    if (extra instanceof ProfileEditDraft){
                        ProfileEditDraft draft = (ProfileEditDraft) extra;
                        FriendCache.applyProfileUpdate(draft);
                        String result = formatter.buildProfileResponse(requestCode, draft);
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                }else if(resultCode == 26){
                    String result = formatter.buildErrorResponse(requestCode, ErrorCode.ERR_NICKNAME_DIRTY);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }else if(resultCode == 5){
                    String result = formatter.buildErrorResponse(requestCode, ErrorCode.ERR_NICKNAME_TAKEN);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }else if(resultCode == 21){
                    String result = formatter.buildErrorResponse(requestCode, ErrorCode.ERR_NICKNAME_TOO_LONG);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }else{
                    String result = formatter.buildErrorResponse(requestCode, ErrorCode.ERR_UNKNOWN);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
                break;
            }
        }
    }
}
