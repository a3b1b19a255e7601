package com.netease.eplay.image.save;

/** Why a save failed; the ordinal is the error code (SaveError.getCode). */
public enum SaveErrorType {
	INVALID_PARA, SD_READ_ONLY, SD_ABNORMAL, DIR_CREATE_FAILED, FILE_NAME_REPEAT, IMAGE_IS_NULL, IMAGE_IS_SAVEING, IMAGE_SAVE_IN_NON_UI_THREAD, UNKNOWN_FAILED
}
