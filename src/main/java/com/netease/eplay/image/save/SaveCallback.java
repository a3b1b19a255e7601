package com.netease.eplay.image.save;

/**
 * Told by ImageSaver.save how a save ended, on the main thread.
 */
public interface SaveCallback {
	/** The image was written to the save folder. */
	void onSuccess();

	/** The image was not saved; error tells why. */
	void onFailure(SaveError error);
}
