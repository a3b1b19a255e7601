/*
 * Turns public SDK calls into server requests and answers every caller through a ResultCallback
 * with a JSON string. Each request first passes checkReady (enabled, initialized, logged in), and
 * most also pass checkLoggedIn; it then builds a packet and posts it to MessageManager with a
 * ResponseDispatcher that carries the opcode and callback for the later reply. Success replies
 * hold OpCode, ErrCode 0, an empty ErrMsg and Content, while error replies hold an ErrorCode value
 * and its message. Two maps tie caller ids to friend-add and dialog-dismiss listeners so
 * registrations can be replaced or removed. The photo and dismiss callbacks in this package call
 * back into the builders and startPhotoUpload.
 */
package com.netease.eplay.core;

import android.net.Uri;

import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.content.Friend;
import com.netease.eplay.content.ProfileEditDraft;
import com.netease.eplay.content.UserInfo;
import com.netease.eplay.device.HashUtil;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.packet.CheckFriendRequest;
import com.netease.eplay.packet.CheckUserRequest;
import com.netease.eplay.packet.RestoreDataRequest;
import com.netease.eplay.packet.MyRankRequest;
import com.netease.eplay.packet.InfoRequest;
import com.netease.eplay.packet.ProfileUpdateRequest;
import com.netease.eplay.packet.RankRangeRequest;
import com.netease.eplay.packet.ScoreRequest;
import com.netease.eplay.recv.RecvFriendReceiveAdd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestDispatcher {

    /**
     * Top-level reply keys: error replies carry only the first three, and success replies add
     * Content.
     */
    private static final String KEY_OP_CODE = "OpCode";
    private static final String KEY_ERR_CODE = "ErrCode";
    private static final String KEY_ERR_MSG = "ErrMsg";
    private static final String KEY_CONTENT = "Content";

    /**
     * Opcodes echoed back in OpCode so a caller can tell which request a reply belongs to.
     * PhotoLoadCallback, PhotoUploadCallback and DismissCallback use OP_UPDATE_PROFILE and OP_DISMISS.
     */
    private static final int OP_FRIEND_LIST = 1;
    private static final int OP_USER_INFO = 2;
    static final int OP_UPDATE_PROFILE = 3;
    private static final int OP_FRIEND_LISTENER = 4;
    private static final int OP_WHOLE_RANK = 5;
    private static final int OP_MY_RANK = 6;
    private static final int OP_SET_MY_RANK_SCORE = 7;
    private static final int OP_SAVE_DATA = 8;
    private static final int OP_RESTORE_DATA = 9;
    static final int OP_DISMISS = 10;
    private static final int OP_DEFAULT = 1;

    /**
     * Eagerly created single instance; with the private constructor, every caller shares the two
     * listener maps below through getInstance.
     */
    private static RequestDispatcher instance = new RequestDispatcher();

    /**
     * Caller-chosen id to the ResponseDispatcher registered for friend-add messages, so each id
     * holds at most one listener and can later remove it.
     */
    private HashMap friendListeners = new HashMap();

    /**
     * Caller-chosen id to its DismissCallback, under the same one-listener-per-id rule.
     */
    private HashMap dismissListeners = new HashMap();

    private RequestDispatcher() {

    }

    public static RequestDispatcher getInstance() {
        return instance;
    }

    /**
     * Success reply whose Content is an empty object, as sent to dismiss listeners with OpCode 10.
     */
    String buildEmptyResponse(int opcode) throws JSONException {
        return buildResponse(opcode, new JSONObject());
    }

    /**
     * Content holds a single integer under the key Type.
     */
    String buildTypedResponse(int opcode, int type) throws JSONException {
        JSONObject content = new JSONObject();
        content.put("Type", type);
        return buildResponse(opcode, content);
    }

    /**
     * Content copies the user record, with PhotoPath supplied by the caller; JSONObject.put
     * removes a key whose value is null, so a null avatar URL or photoPath leaves that field out.
     */
    final String buildUserInfoResponse(int opcode, UserInfo user, String photoPath)
            throws JSONException {
        JSONObject content = new JSONObject();
        content.put("ID", user.id);
        content.put("Photo", user.avatarUrl);
        content.put("Name", user.nickname);
        content.put("Sex", user.sex);
        content.put("PostCount", user.postCount);
        content.put("LikedCount", user.likeCount);
        content.put("PhotoPath", photoPath);
        return buildResponse(opcode, content);
    }

    /**
     * Echoes the draft's avatar, nickname and gender, so a caller whose update needed no server
     * request sees the values it asked for.
     */
    String buildProfileResponse(int opcode, ProfileEditDraft draft) throws JSONException {
        JSONObject content = new JSONObject();
        content.put("Photo", draft.avatar);
        content.put("Name", draft.nickname);
        content.put("Sex", draft.gender);
        return buildResponse(opcode, content);
    }

    /**
     * Every success reply goes through here, so ErrCode is always 0 and ErrMsg empty; content may
     * be a JSONObject or a JSONArray.
     */
    private String buildResponse(int opcode, Object content) throws JSONException {
        JSONObject response = new JSONObject();
        response.put(KEY_OP_CODE, opcode);
        response.put(KEY_ERR_CODE, 0);
        response.put(KEY_ERR_MSG, "");
        response.put(KEY_CONTENT, content);
        return response.toString();
    }

    /**
     * Parses jsonData as a JSON object to use as Content; text that is not a JSON object throws
     * JSONException to the caller.
     */
    String buildResponseFromJson(int opcode, String jsonData) throws JSONException {
        return buildResponse(opcode, new JSONObject(jsonData));
    }

    /**
     * Content becomes an array of objects with ID and Name, in list order, and an empty list gives
     * an empty array; each element must be a Friend or the cast throws.
     */
    String buildFriendListResponse(int opcode, ArrayList friendList) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < friendList.size(); i++) {
            JSONObject obj = new JSONObject();
            Friend friend = (Friend) (friendList.get(i));
            obj.put("ID", friend.id);
            obj.put("Name", friend.nickname);

            jsonArray.put(obj);
        }

        return buildResponse(opcode, jsonArray);
    }

    /**
     * Error replies have no Content key; the message comes from ErrorCode, so ERR_NOT_LOGIN gives
     * "Eplay is not login".
     */
    String buildErrorResponse(int opcode, int errcode) throws JSONException {
        String errmsg = ErrorCode.getErrorMessage(errcode);
        JSONObject response = new JSONObject();
        response.put(KEY_OP_CODE, opcode);
        response.put(KEY_ERR_CODE, errcode);
        response.put(KEY_ERR_MSG, errmsg);
        return response.toString();
    }

    /**
     * Checks enabled, then initialized, then logged in, and answers with the first failing code.
     * With a null callback no answer can be delivered, so it returns false without checking
     * anything and the request is dropped. An exception during the checks becomes a fatal reply
     * and also returns false.
     */
    private boolean checkReady(int opcode, ResultCallback callback) {
        boolean ready = false;
        if (callback != null) {
            try {
                if (!EPlaySdk.getInstance().isEnabled()) {
                    callback.onResult(buildErrorResponse(opcode, ErrorCode.ERR_NOT_ENABLED));
                } else if (!EPlaySdk.getInstance().isInitialized()) {
                    callback.onResult(buildErrorResponse(opcode, ErrorCode.ERR_NOT_INIT));
                } else if (!EPlaySdk.getInstance().isLoggedIn()) {
                    callback.onResult(buildErrorResponse(opcode, ErrorCode.ERR_NOT_LOGIN));
                } else {
                    ready = true;
                }
            } catch (Exception e) {
                callback.onResult(buildFatalErrorResponse(opcode, e.getMessage()));
            }
        }
        return ready;
    }

    /**
     * Second gate for requests tied to the current user, asked of LoginManager rather than
     * EPlaySdk; callers put it after checkReady in a short-circuit &&, so it runs only when the
     * first gate passed and a caller is never answered twice.
     */
    private boolean checkLoggedIn(int opcode, ResultCallback callback) {
        boolean loggedIn = false;
        if (callback != null) {
            try {
                if (!LoginManager.getInstance().isLoginSucceeded()) {
                    callback.onResult(buildErrorResponse(opcode, ErrorCode.ERR_USER_NOT_LOGGED));
                } else {
                    loggedIn = true;
                }
            } catch (Exception e) {
                callback.onResult(buildFatalErrorResponse(opcode, e.getMessage()));
            }
        }
        return loggedIn;
    }

    /**
     * Builds an uploader on the application context whose result goes to a new
     * PhotoUploadCallback; the caller still has to call upload with a Uri or a compressor.
     */
    ImageUploader startPhotoUpload(ProfileEditDraft draft, ResultCallback callback) {
        PhotoUploadCallback uploadCallback = new PhotoUploadCallback(this, draft, callback);
        return new ImageUploader(ResourceUtil.getContext(), uploadCallback);
    }

    /**
     * Called from catch blocks, so it handles its own JSONException and never throws; in that case
     * it returns the plain text "Fatal exception", which is not JSON. A null cause, such as an
     * exception without a message, leaves ErrMsg as "Eplay runs with exception".
     */
    final String buildFatalErrorResponse(int opcode, String cause) {
        String response;
        String errmsg = ErrorCode.getErrorMessage(ErrorCode.ERR_EXCEPTION, cause);
        JSONObject responseObj = new JSONObject();
        try {
            responseObj.put(KEY_OP_CODE, opcode);
            responseObj.put(KEY_ERR_CODE, ErrorCode.ERR_EXCEPTION);
            responseObj.put(KEY_ERR_MSG, errmsg);
            response = responseObj.toString();
        } catch (JSONException e1) {
            response = "Fatal exception";
        }
        return response;
    }

    /**
     * Needs only checkReady, not checkLoggedIn, unlike the friend list, profile, my rank, score, save and
     * restore requests. Any exception while building or posting is reported as a fatal error; callback is
     * non-null here because checkReady returned true.
     */
    public void requestWholeRank(int rankId, int zoneId, int beginRank, int rankLength,
            ResultCallback callback) {
        if (checkReady(OP_WHOLE_RANK, callback)) {
            try {
                RankRangeRequest request = new RankRangeRequest(rankId, zoneId, beginRank,
                        rankLength);
                ResponseDispatcher dispatcher = new ResponseDispatcher(this, OP_WHOLE_RANK,
                        callback);
                // postSend only hands the request off; the callback is answered later through the
                // dispatcher, not by this method.
                MessageManager.getInstance().postSend(request, dispatcher);
            } catch (Exception e) {
                callback.onResult(buildFatalErrorResponse(OP_WHOLE_RANK, e.getMessage()));
            }
        }
    }

    public void requestMyRank(int rankId, int zoneId, int param, ResultCallback callback) {
        // Needs both gates; a null callback fails checkReady, so nothing is sent.
        if (checkReady(OP_MY_RANK, callback) && checkLoggedIn(OP_MY_RANK, callback)) {
            try {
                MyRankRequest request = new MyRankRequest(rankId, zoneId, param);
                ResponseDispatcher dispatcher = new ResponseDispatcher(this, OP_MY_RANK,
                        callback);
                MessageManager.getInstance().postSend(request, dispatcher);
            } catch (Exception e) {
                callback.onResult(buildFatalErrorResponse(OP_MY_RANK, e.getMessage()));
            }
        }
    }

    /**
     * Like the whole rank, this needs only checkReady.
     */
    public void requestUserInfo(int userId, ResultCallback callback) {
        if (checkReady(OP_USER_INFO, callback)) {
            try {
                CheckUserRequest request = new CheckUserRequest(userId);
                ResponseDispatcher dispatcher = new ResponseDispatcher(this, OP_USER_INFO, callback);
                MessageManager.getInstance().postSend(request, dispatcher);
            } catch (Exception e) {
                callback.onResult(buildFatalErrorResponse(OP_USER_INFO, e.getMessage()));
            }
        }
    }

    public void requestFriendList(ResultCallback callback) {
        if (checkReady(OP_FRIEND_LIST, callback) && checkLoggedIn(OP_FRIEND_LIST, callback)) {
            try {
                // The request is built for the user's own id from FriendCache; any exception while
                // reading it is answered as a fatal error reply.
                CheckFriendRequest request = new CheckFriendRequest(FriendCache.getSelfInfo().id);
                ResponseDispatcher dispatcher = new ResponseDispatcher(this, OP_FRIEND_LIST, callback);
                MessageManager.getInstance().postSend(request, dispatcher);
            } catch (Exception e) {
                callback.onResult(buildFatalErrorResponse(OP_FRIEND_LIST, e.getMessage()));
            }
        }
    }

    /**
     * Replaces or removes the friend-add listener stored under id, and needs no login. Nothing
     * happens while the SDK is disabled or uninitialized or when id is null. A non-null callback
     * replaces any earlier listener for the same id, so registering twice leaves one listener
     * whose replies use OP_FRIEND_LISTENER; a null callback only unregisters.
     */
    public void registerFriendListener(String id, ResultCallback callback) {
        if (EPlaySdk.getInstance().isEnabled()
                && EPlaySdk.getInstance().isInitialized()
                && id != null) {
            if (callback != null) {
                ResponseDispatcher listener = (ResponseDispatcher) friendListeners.get(id);
                if (listener != null) {
                    // The old listener is detached from every message type before the new one is
                    // added, so the same id does not get duplicate notifications.
                    MessageManager.getInstance().removeListenerFromAll(listener);
                    friendListeners.remove(id);
                }
                listener = new ResponseDispatcher(this, OP_FRIEND_LISTENER, callback);
                // The listener is attached only to friend-add messages.
                MessageManager.getInstance().addListener(RecvFriendReceiveAdd.TYPE, listener);
                friendListeners.put(id, listener);
            } else {
                ResponseDispatcher listener = (ResponseDispatcher) friendListeners.get(id);
                if (listener != null) {
                    MessageManager.getInstance().removeListenerFromAll(listener);
                    friendListeners.remove(id);
                }
            }
        }
    }

    /**
     * Resolves photoUri into one of three paths: no photo, a local file that is hashed and
     * uploaded only if changed, or an http URL preloaded through PhotoLoadCallback. Each path
     * sends only changed fields, and a draft with no changes is answered at once with its own
     * values.
     */
    public void updateProfile(String nickname, String photoUri, int gender,
            ResultCallback callback) {
        if (checkReady(OP_UPDATE_PROFILE, callback) && checkLoggedIn(OP_UPDATE_PROFILE, callback)) {
            try {
                // Nulls become empty strings; an empty photoUri means the photo is not being
                // changed.
                if (nickname == null) {
                    nickname = "";
                }
                if (photoUri == null) {
                    photoUri = "";
                }
                ProfileEditDraft draft = new ProfileEditDraft();
                draft.nickname = nickname;
                draft.gender = gender;

                // No photo: post the update only if nickname or gender changed, otherwise reply
                // directly and stop.
                if (photoUri.length() == 0) {
                    if (draft.isNicknameChanged() || draft.isGenderChanged()) {
                        ProfileUpdateRequest request = new ProfileUpdateRequest(draft);
                        ResponseDispatcher dispatcher = new ResponseDispatcher(this,
                                OP_UPDATE_PROFILE, callback, draft);
                        MessageManager.getInstance().postSend(request, dispatcher);
                    } else {
                        callback.onResult(buildProfileResponse(OP_UPDATE_PROFILE, draft));
                    }
                    return;
                }

                Uri uri = Uri.parse(photoUri);
                if (uri.getScheme() == null) {
                    uri = Uri.parse("file://" + photoUri);
                }
                String scheme = uri.getScheme();
                if (scheme.equals("file")) {
                    File file = new File(uri.getPath());
                    // A path that does not exist is answered with ERR_PHOTO_INVALID.
                    if (file.exists()) {
                        // The file's hash becomes the signature before isSignatureChanged decides
                        // between uploading and skipping the photo.
                        draft.signature = HashUtil.hashUri(uri);
                        if (draft.isSignatureChanged()) {
                            startPhotoUpload(draft, callback).upload(uri);
                        } else if (draft.isNicknameChanged() || draft.isGenderChanged()) {
                            ProfileUpdateRequest request = new ProfileUpdateRequest(draft);
                            ResponseDispatcher dispatcher = new ResponseDispatcher(this,
                                    OP_UPDATE_PROFILE, callback, draft);
                            MessageManager.getInstance().postSend(request, dispatcher);
                        } else {
                            callback.onResult(buildProfileResponse(OP_UPDATE_PROFILE, draft));
                        }
                    } else {
                        callback.onResult(buildErrorResponse(OP_UPDATE_PROFILE,
                                ErrorCode.ERR_PHOTO_INVALID));
                    }
                } else if (scheme.equals("http")) {
                    // The http image loads asynchronously and PhotoLoadCallback finishes the
                    // update, so this method returns before any reply on this path.
                    ImageLoader.preload(ImageLoader.RAW_PICTURE, uri.toString(),
                            new PhotoLoadCallback(this, draft, callback));
                } else {
                    // Any other scheme, such as https or content, is rejected as an invalid photo.
                    callback.onResult(buildErrorResponse(OP_UPDATE_PROFILE,
                            ErrorCode.ERR_PHOTO_INVALID));
                }
            } catch (Exception e) {
                callback.onResult(buildFatalErrorResponse(OP_UPDATE_PROFILE, e.getMessage()));
            }
        }
    }

    public void requestSetMyRankScore(int rankId, int zoneId, int score,
            ResultCallback callback) {
        // Posts the score for rankId and zoneId only after both gates pass; the reply uses
        // OP_SET_MY_RANK_SCORE.
        if (checkReady(OP_SET_MY_RANK_SCORE, callback) && checkLoggedIn(OP_SET_MY_RANK_SCORE, callback)) {
            try {
                ScoreRequest request = new ScoreRequest(rankId, zoneId, score);
                ResponseDispatcher dispatcher = new ResponseDispatcher(this, OP_SET_MY_RANK_SCORE,
                        callback);
                MessageManager.getInstance().postSend(request, dispatcher);
            } catch (Exception e) {
                callback.onResult(buildFatalErrorResponse(OP_SET_MY_RANK_SCORE, e.getMessage()));
            }
        }
    }

    public void requestRestoreData(ResultCallback callback) {
        // Takes no data from the caller; whatever the server returns reaches the callback through
        // the dispatcher under OP_RESTORE_DATA.
        if (checkReady(OP_RESTORE_DATA, callback) && checkLoggedIn(OP_RESTORE_DATA, callback)) {
            try {
                RestoreDataRequest request = new RestoreDataRequest();
                ResponseDispatcher dispatcher = new ResponseDispatcher(this, OP_RESTORE_DATA,
                        callback);
                MessageManager.getInstance().postSend(request, dispatcher);
            } catch (Exception e) {
                callback.onResult(buildFatalErrorResponse(OP_RESTORE_DATA, e.getMessage()));
            }
        }
    }

    /**
     * Works like registerFriendListener but for dialog dismissals: one DismissCallback per id is
     * held by EPlaySdk, replaced on re-registration and removed when callback is null; the call is
     * ignored when the SDK is disabled or uninitialized or id is null.
     */
    public void registerDismissListener(String id, ResultCallback callback) {
        if (EPlaySdk.getInstance().isEnabled()
                && EPlaySdk.getInstance().isInitialized()
                && id != null) {
            if (callback != null) {
                DismissCallback dismiss = (DismissCallback) dismissListeners.get(id);
                if (dismiss != null) {
                    EPlaySdk.getInstance().removeDismissListener(dismiss);
                    dismissListeners.remove(id);
                }
                dismiss = new DismissCallback(this, callback);
                EPlaySdk.getInstance().addDismissListener(dismiss);
                dismissListeners.put(id, dismiss);
            } else {
                DismissCallback dismiss = (DismissCallback) dismissListeners.get(id);
                if (dismiss != null) {
                    EPlaySdk.getInstance().removeDismissListener(dismiss);
                    dismissListeners.remove(id);
                }
            }
        }
    }

    public void requestSaveData(String json, ResultCallback callback) {
        if (checkReady(OP_SAVE_DATA, callback) && checkLoggedIn(OP_SAVE_DATA, callback)) {
            try {
                // A null json is sent as an empty string rather than rejected.
                if (json == null) {
                    json = "";
                }
                // The json text is sent as given inside an InfoRequest; this method does not check
                // that it is valid JSON.
                InfoRequest request = new InfoRequest(json);
                ResponseDispatcher dispatcher = new ResponseDispatcher(this, OP_SAVE_DATA,
                        callback);
                MessageManager.getInstance().postSend(request, dispatcher);
            } catch (Exception e) {
                callback.onResult(buildFatalErrorResponse(OP_SAVE_DATA, e.getMessage()));
            }
        }
    }

}
