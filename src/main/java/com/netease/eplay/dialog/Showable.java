/*
 * Lets DialogRegistry hide and show again every registered dialog together.
 */
package com.netease.eplay.dialog;

public interface Showable {
	public void display();

	public void hideView();
}
