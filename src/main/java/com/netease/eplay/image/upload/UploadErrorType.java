package com.netease.eplay.image.upload;

/** Why an upload failed; the ordinal is the error code (UploadError.getCode). */
public enum UploadErrorType {
	INVALID_PARAMS, NO_IMAGE_TO_UPLOAD, FILE_IO_ERROR, NET_IO_ERROR, RECV_ERROR_MESSAGE, EMPTY_IMAGE_ID, UNKNOWN
}
