/*
 * Holds an UploadErrorType and maps it to a numeric code and a Chinese message for the upload
 * callback.
 */
package com.netease.eplay.image.upload;

import com.netease.eplay.listener.ErrorInfo;

/** 图片压缩上传失败 */
public class UploadError extends ErrorInfo {
	private final UploadErrorType errorType;

	public UploadError(UploadErrorType errorType) {
		this.errorType = errorType;
	}

	@Override
	public int getCode() {
		// Codes follow the enum order, so changing the order of UploadErrorType changes them.
		return errorType.ordinal();
	}

	@Override
	public String getMessage() {
		switch (errorType) {
		case INVALID_PARAMS:
			return "无效的参数";
		case NO_IMAGE_TO_UPLOAD:
			return "上传的图片数量为0";
		case FILE_IO_ERROR:
			return "图片不存在，或文件损坏";
		case NET_IO_ERROR:
			return "网络故障或超时";
		case RECV_ERROR_MESSAGE:
			return "服务器无法处理";
		case EMPTY_IMAGE_ID:
			return "错误的图片ID";
		case UNKNOWN:
			return "未知错误";
		}
		return "";
	}
}
