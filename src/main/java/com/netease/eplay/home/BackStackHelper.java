/*
 * Keeps the home dialog's child fragment manager and a count of back-stack entries, and pops
 * entries from that stack. HomeDialog hands over the manager when it builds its view, and clears
 * it again on destroy. Both pop methods return early while no manager is set. The class has only
 * static members, so it holds one manager and one count, which every caller shares.
 */
package com.netease.eplay.home;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.os.Build;

import com.netease.eplay.content.UserInfo;
import com.netease.eplay.core.Logger;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class BackStackHelper {
	/**
	 * Null until setFragmentManager runs, and null again after clear.
	 */
	private static FragmentManager fragmentManager;
	/**
	 * Entries that may be popped. setFragmentManager resets it to 0, popBackStackOne lowers it by
	 * one, and popToRoot sets it back to 0 after a successful pop.
	 */
	private static int backStackCount;
	
	public static void clear() {
		fragmentManager = null;
	}
	public static void onTabSelected(int tabIndex) {
	}
	
	public static void onListLoaded(int typeId, ArrayList list) {
	}
	
	public static void onListRefreshed(int typeId, ArrayList list, boolean bbs) {
	}
	
	public static void onItemLoaded(long id, int postType) {
		
	}
	
	/**
	 * HomeDialog.onCreateView calls this with its child fragment manager, so the count starts at 0
	 * for each new view.
	 */
	public static void setFragmentManager(FragmentManager manager) {
		fragmentManager = manager;
		backStackCount = 0;
	}

	public static void onUserInfoLoaded(UserInfo user, boolean self) {
	}

	public static void onFriendsLoaded(ArrayList friends) {
	}

	public static void onHomePageLoaded(ArrayList posts, ArrayList users, ArrayList games) {
		if (fragmentManager == null) return;
	}
	
	public static void onPostsLoaded(ArrayList posts, ArrayList tops, int type) {
	}

	public static int getBackStackCount() {
		return backStackCount;
	}

	public static void onSectionLoaded(int typeId, ArrayList posts) {
	}

	public static void onStart() {
		
	}

	public static void onStop() {
		
	}

	public static void onReset() {
		
	}

	/**
	 * Pops a single entry through the asynchronous popBackStack, and only while the count is above
	 * zero. In this class the count therefore never drops below 0.
	 */
	public static void popBackStackOne() {
		if (fragmentManager == null) return;
		if (backStackCount > 0) {
			fragmentManager.popBackStack();
			backStackCount--;
		}
	}
	
	
	/**
	 * Takes the id of the bottom entry at index 0 and pops it inclusively and immediately, which
	 * removes that entry and every entry above it in one call. An exception from the lookup or the
	 * pop is logged, and the count is left as it was.
	 */
	private static void popToRoot() {
		if (fragmentManager == null) return;
		
		if (backStackCount != 0) {
			try {
				FragmentManager.BackStackEntry initState = fragmentManager.getBackStackEntryAt(0);
				if (initState != null) {
					int id = initState.getId();
					fragmentManager.popBackStackImmediate(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					backStackCount = 0;
				}
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}
	
}
