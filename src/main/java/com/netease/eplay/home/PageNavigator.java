/*
 * Keeps a static back stack of page views and shows them one at a time in the MainDialog
 * container. init binds the HomeCallback and container and creates two parallel stacks, one of
 * views and one of optional PageCallbacks, which every method pushes and pops together so their
 * entries line up. Root pages (post list, home, friend list, user) first empty the stack and close
 * each page, and every other open method pushes a new page on top. goBack pops one page and shows
 * the one beneath, and reset drops all state when the dialog stops.
 */
package com.netease.eplay.home;

import android.view.View;
import android.view.ViewGroup;

import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.post.AgreementView;
import com.netease.eplay.post.BaseView;
import com.netease.eplay.post.FriendListView;
import com.netease.eplay.post.FriendRecommendView;
import com.netease.eplay.post.FriendSearchView;
import com.netease.eplay.post.HomePageView;
import com.netease.eplay.post.PhotoSelectView;
import com.netease.eplay.post.PostContentView;
import com.netease.eplay.post.PostEditView;
import com.netease.eplay.post.PostListView;
import com.netease.eplay.post.ReplyEditView;
import com.netease.eplay.post.UserInfoEditView;
import com.netease.eplay.post.UserInfoView;
import com.netease.eplay.post.OtherUserInfoView;
import com.netease.eplay.post.UserLikesView;
import com.netease.eplay.post.UserPostListView;

import java.util.Stack;

public class PageNavigator {

	/**
	 * Passed to every page view so pages can update the dialog's title, indicator and avatar.
	 */
	private static HomeCallback listener;
	/**
	 * Holds only the top page of pageStack; each open or goBack removes all children before adding
	 * one.
	 */
	private static ViewGroup container;
	private static Stack pageStack;
	/**
	 * Parallel to pageStack: entry i is the callback, possibly null, for page i.
	 */
	private static Stack callbackStack;
	
	/**
	 * Called from MainDialog.onStop; open methods need init again before use, while goBack,
	 * getStackSize and the view getters handle the null state.
	 */
	public static void reset() {
		listener = null;
		container = null;
		pageStack = null;
		callbackStack = null;
	}

	public static void openPostListPage(int categoryId) {
		openPostListPage(categoryId, null);
	}

	/**
	 * Root pages (post list, home, friend list, user) clear the stack first. All other pages
	 * push on top of the current one.
	 */
	public static void openPostListPage(int categoryId, PageCallback callback) {
		// Closes and notifies every page currently stacked, top first, so the post list becomes
		// the only page.
		clearStack();
		// The forum tab passes category 0; TopicPopupCallback passes the chosen category id.
		PostListView view = new PostListView(ResourceUtil.getContext(),
				listener, categoryId);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openReplyEditPage(long postId, int replyFloor) {
		openReplyEditPage(postId, replyFloor, null);
	}

	public static void openReplyEditPage(long postId, int replyFloor,
			PageCallback callback) {
		// Non-root pages push without clearing, so goBack returns to the page that opened them.
		ReplyEditView view = new ReplyEditView(ResourceUtil.getContext(),
				listener, postId, replyFloor);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openPostContentPage(long postId) {
		openPostContentPage(postId, null);
	}

	public static void openPostContentPage(long postId, PageCallback callback) {
		PostContentView view = new PostContentView(
				ResourceUtil.getContext(), listener, postId);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openHomePage(PageCallback callback) {
		clearStack();
		HomePageView view = new HomePageView(ResourceUtil.getContext(),
				listener);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void init(HomeCallback callback, ViewGroup parent) {
		// MainDialog calls this from onStart, so each start begins with an empty history.
		listener = callback;
		container = parent;
		pageStack = new Stack();
		callbackStack = new Stack();
	}

	public static void openPhotoSelectPage(String photoPath) {
		openPhotoSelectPage(photoPath, null);
	}

	public static void openPhotoSelectPage(String photoPath, PageCallback callback) {
		PhotoSelectView view = new PhotoSelectView(ResourceUtil.getContext(),
				listener, photoPath);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openHomePage() {
		openHomePage(null);
	}

	public static void openOtherUserPage(int userId) {
		openOtherUserPage(userId, null);
	}

	public static void openOtherUserPage(int userId, PageCallback callback) {
		OtherUserInfoView view = new OtherUserInfoView(ResourceUtil.getContext(),
				listener, userId);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openFriendListPage(PageCallback callback) {
		clearStack();
		FriendListView view = new FriendListView(ResourceUtil.getContext(),
				listener);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openFriendListPage() {
		openFriendListPage(null);
	}

	public static void openUserLikesPage(int userId) {
		openUserLikesPage(userId, null);
	}

	public static void openUserLikesPage(int userId, PageCallback callback) {
		UserLikesView view = new UserLikesView(
				ResourceUtil.getContext(), listener, userId);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openUserPage(PageCallback callback) {
		clearStack();
		UserInfoView view = new UserInfoView(ResourceUtil.getContext(),
				listener);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openUserPage() {
		openUserPage(null);
	}

	public static void openUserPostListPage(int userId) {
		openUserPostListPage(userId, null);
	}

	public static void openUserPostListPage(int userId, PageCallback callback) {
		UserPostListView view = new UserPostListView(ResourceUtil.getContext(),
				listener, userId);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openPostEditPage(PageCallback callback) {
		PostEditView view = new PostEditView(ResourceUtil.getContext(),
				listener);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openPostEditPage() {
		openPostEditPage(null);
	}

	public static void openProfileEditPage(PageCallback callback) {
		UserInfoEditView view = new UserInfoEditView(ResourceUtil.getContext(), listener);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openProfileEditPage() {
		openProfileEditPage(null);
	}

	public static void openFriendRecommendPage(PageCallback callback) {
		FriendRecommendView view = new FriendRecommendView(
				ResourceUtil.getContext(), listener);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openFriendRecommendPage() {
		openFriendRecommendPage(null);
	}

	public static void openFriendSearchPage(PageCallback callback) {
		FriendSearchView view = new FriendSearchView(
				ResourceUtil.getContext(), listener);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openFriendSearchPage() {
		openFriendSearchPage(null);
	}

	public static void openAboutPage(PageCallback callback) {
		AgreementView view = new AgreementView(ResourceUtil.getContext(),
				listener);
		pageStack.push(view);
		callbackStack.push(callback);
		container.removeAllViews();
		container.addView(view);
	}

	public static void openAboutPage() {
		openAboutPage(null);
	}

	/**
	 * Pops only when at least two pages are stacked, so the root page is never removed here.
	 * Example: with home, post content and reply edit stacked, the reply page gets onClose, then
	 * its callback, and post content is shown again, leaving size 2. Returning false lets the back
	 * key fall through to the dialog.
	 */
	public static boolean goBack() {
		if (pageStack != null && pageStack.size() > 1) {
			View topView = (View) pageStack.pop();
			if (topView instanceof BaseView) {
				((BaseView) topView).onClose();
			}
			PageCallback callback = (PageCallback) callbackStack.pop();
			if (callback != null) {
				callback.onPageClosed(topView);
			}
			// The new top page stays alive in the stack, so it is re-added rather than recreated.
			View nextView = (View) pageStack.lastElement();
			container.removeAllViews();
			container.addView(nextView);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Zero before init or after reset; MainDialog treats 1 as being at a root page.
	 */
	public static int getStackSize() {
		return (pageStack != null) ? pageStack.size() : 0;
	}
	
	public static View getCurrentView() {
		if (pageStack != null && pageStack.size() >= 1) {
			return (View) pageStack.lastElement();
		} else {
			return null;
		}
	}
	
	/**
	 * The page directly under the top, or null with fewer than two pages.
	 */
	public static View getPreviousView() {
		if (pageStack != null && pageStack.size() >= 2) {
			return (View) pageStack.get(pageStack.size() - 2);
		} else {
			return null;
		}
	}
	
	/**
	 * Pops from the top down, and each BaseView gets onClose before its callback sees it. Both
	 * stacks end empty, so the caller's push starts a new history.
	 */
	private static void clearStack() {
		while (!pageStack.empty()) {
			View topView = (View) pageStack.pop();
			if (topView instanceof BaseView) {
				((BaseView) topView).onClose();
			}
			PageCallback callback = (PageCallback) callbackStack.pop();
			if (callback != null) {
				callback.onPageClosed(topView);
			}
		}
	}
}
