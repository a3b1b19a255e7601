/*
 * Holds a SaveErrorType and maps it to a numeric code and a Chinese user message.
 */
package com.netease.eplay.image.save;

import com.netease.eplay.listener.ErrorInfo;

/**
 * 图片保存错误信息
 */
public class SaveError extends ErrorInfo {
	private final SaveErrorType errorType;

	public SaveError(SaveErrorType errorType) {
		this.errorType = errorType;
	}

	@Override
	public int getCode() {
		// The code is the enum position, so reordering or inserting SaveErrorType constants
		// changes the codes callers see.
		return errorType.ordinal();
	}

	@Override
	public String getMessage() {
		switch (errorType) {
		case INVALID_PARA:
			return "参数无效";
		case SD_READ_ONLY:
			return "SD卡为只读状态";
		case SD_ABNORMAL:
			return "SD卡状态异常";
		case DIR_CREATE_FAILED:
			return "无法创建文件夹";
		case FILE_NAME_REPEAT:
			return "文件已经存在";
		case IMAGE_IS_NULL:
			return "图片数据为空";
		case IMAGE_IS_SAVEING:
			return "图片正在保存中";
		case IMAGE_SAVE_IN_NON_UI_THREAD:
			return "系统状态异常";
		case UNKNOWN_FAILED:
			// Unknown failures, and any type not listed, get an empty message.
			return "";
		}
		return "";
	}

}
