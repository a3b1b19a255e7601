/*
 * Defines the numeric codes that RequestDispatcher puts in the ErrCode field of its JSON replies
 * and turns each into an English message. The codes fall in ranges: 1 to 5 for SDK state and
 * login, 10 to 13 for networking, 20 and 21 for users, 30 to 35 for nickname and photo, and 1000
 * and 1001 for exceptions and unknown failures. Ordinary errors use the one-argument lookup, while
 * fatal errors use the two-argument form to attach an exception message.
 */
package com.netease.eplay.core;

public class ErrorCode {
    public static final int ERR_NONE = 0;
    public static final int ERR_NOT_ENABLED = 1;
    public static final int ERR_NOT_INIT = 2;
    public static final int ERR_NOT_LOGIN = 3;
    public static final int ERR_LOGIN_FAILED = 4;
    public static final int ERR_USER_NOT_LOGGED = 5;
    public static final int ERR_NETWORK_UNAVAILABLE = 10;
    public static final int ERR_CONNECT_FAILED = 11;
    public static final int ERR_MESSAGE_TIMEOUT = 12;
    public static final int ERR_SEND_FAILED = 13;
    public static final int ERR_USER_NOT_EXIST = 20;
    public static final int ERR_WRONG_USER_INFO = 21;
    public static final int ERR_NICKNAME_DIRTY = 30;
    public static final int ERR_NICKNAME_TAKEN = 31;
    public static final int ERR_NICKNAME_TOO_LONG = 32;
    public static final int ERR_PHOTO_INVALID = 33;
    public static final int ERR_PHOTO_UPLOAD = 34;
    public static final int ERR_PHOTO_DOWNLOAD = 35;
    public static final int ERR_EXCEPTION = 1000;
    public static final int ERR_UNKNOWN = 1001;

    /**
     * Same as the two-argument form with no cause, so the result is always the bare message.
     */
    public static String getErrorMessage(int errorCode) {
        return getErrorMessage(errorCode, null);
    }

    /**
     * Walks an if-else chain over the codes; any code without its own branch, including ERR_NONE
     * and values such as 7, falls to the final else and reads "Unknown error", the same text as
     * ERR_UNKNOWN.
     */
    public static String getErrorMessage(int errorCode, String cause) {
        String msg;
        if (errorCode == ERR_NOT_ENABLED) {
            msg = "Eplay is not enable";
        } else if (errorCode == ERR_NOT_INIT) {
            msg = "Eplay is not init";
        } else if (errorCode == ERR_NOT_LOGIN) {
            msg = "Eplay is not login";
        } else if (errorCode == ERR_LOGIN_FAILED) {
            msg = "Eplay login failed";
        } else if (errorCode == ERR_USER_NOT_LOGGED) {
            msg = "Current user is not logged";
        } else if (errorCode == ERR_NETWORK_UNAVAILABLE) {
            msg = "Network is unavailable";
        } else if (errorCode == ERR_CONNECT_FAILED) {
            msg = "Connect to server failed";
        } else if (errorCode == ERR_MESSAGE_TIMEOUT) {
            msg = "Get message timeout";
        } else if (errorCode == ERR_SEND_FAILED) {
            msg = "Send message failed";
        } else if (errorCode == ERR_USER_NOT_EXIST) {
            msg = "User is not exist";
        } else if (errorCode == ERR_WRONG_USER_INFO) {
            msg = "Receive wrong user info";
        } else if (errorCode == ERR_NICKNAME_DIRTY) {
            msg = "Nickname contains dirty words";
        } else if (errorCode == ERR_NICKNAME_TAKEN) {
            msg = "Nickname has been possessed";
        } else if (errorCode == ERR_NICKNAME_TOO_LONG) {
            msg = "Nickname length excceeds the limit";
        } else if (errorCode == ERR_PHOTO_INVALID) {
            msg = "Photo path or url is invalid";
        } else if (errorCode == ERR_PHOTO_UPLOAD) {
            msg = "Photo upload error";
        } else if (errorCode == ERR_PHOTO_DOWNLOAD) {
            msg = "Photo download error";
        } else if (errorCode == ERR_UNKNOWN) {
            msg = "Unknown error";
        } else if (errorCode == ERR_EXCEPTION) {
            msg = "Eplay runs with exception";
        } else {
            msg = "Unknown error";
        }

        // A non-null, non-empty cause is appended after a colon, so code 11 with cause "timeout"
        // gives "Connect to server failed: timeout"; a null or empty cause leaves the message
        // unchanged.
        if (cause != null && !cause.isEmpty()) {
            msg = msg + ": " + cause;
        }
        return msg;
    }

}
