/*
 * Keeps one process-wide list of open dialogs so they can all be hidden and later shown again
 * together. ShowableDialog adds itself in show and removes itself in onStop.
 */
package com.netease.eplay.dialog;

import java.util.ArrayList;

public class DialogRegistry {

	private static DialogRegistry instance = new DialogRegistry();
	private ArrayList dialogs;

	private DialogRegistry() {
		dialogs = new ArrayList();
	}

	public static DialogRegistry getInstance() {
		return instance;
	}

	public void register(Showable dialog) {
		if (dialog != null && dialogs != null) {
			dialogs.add(dialog);
		}
	}

	public void ensureList() {
		if (dialogs == null) {
			dialogs = new ArrayList();
		}
	}

	public void unregister(Showable dialog) {
		if (dialog != null && dialogs != null) {
			for (int i = 0; i < dialogs.size(); i++) {
				// Matches by identity and removes only the first match.
				if (dialogs.get(i) == dialog) {
					dialogs.remove(i);
					return;
				}
			}
		}
	}

	/**
	 * After release the list is null, and register silently drops dialogs until ensureList creates
	 * a new list.
	 */
	public void release() {
		if (dialogs != null) {
			dialogs.clear();
		}
		dialogs = null;
	}

	public void showAll() {
		if (dialogs != null) {
			for (int i = 0; i < dialogs.size(); i++) {
				((Showable) dialogs.get(i)).display();
			}
		}
	}

	public void hideAll() {
		if (dialogs != null) {
			for (int i = 0; i < dialogs.size(); i++) {
				((Showable) dialogs.get(i)).hideView();
			}
		}
	}
}
