/*
 * Walks the main dialog through its pages with UiHarness after logging alice in. A tab page opened
 * with show leaves the back stack with one page, while a page such as the editor (21) is pushed on
 * top, so the return button appears and pops it. The title bar's right button, title image and
 * return image react to the current page. Closing through imageClose or EPlay.dismiss hides the
 * dialog, and onPause and onResume hide and restore it.
 */
package com.netease.eplay.home;

import static com.netease.eplay.home.UiHarness.current;
import static com.netease.eplay.home.UiHarness.dialog;
import static com.netease.eplay.home.UiHarness.frame;
import static com.netease.eplay.home.UiHarness.tap;
import static com.netease.eplay.home.UiHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.open.EPlay;
import com.netease.eplay.post.FriendListView;
import com.netease.eplay.post.FriendSearchView;
import com.netease.eplay.post.HomePageView;
import com.netease.eplay.post.PostEditView;
import com.netease.eplay.post.PostListView;
import com.netease.eplay.post.UserInfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * show(page) opens the dialog at each page, tabs and title bar switch pages, the return
 * button walks the back stack, dismiss closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDialogTest {
	private UiHarness ui;

	@Before
	public void setUp() throws Exception {
		ui = new UiHarness();
		ui.login("alice");
	}

	@After
	public void tearDown() {
		ui.stop();
	}

	@Test
	public void showPagesTabsBackStackAndDismiss() throws Exception {
		ui.show(1, HomePageView.class);
		assertEquals("主页", text(frame(R.id.textTitle)));
		assertTrue(frame(R.id.homeLayout).isSelected());
		// The home page is the only page on the stack, so there is nothing to return to.
		assertEquals(View.GONE, frame(R.id.imageReturn).getVisibility());

		tap(frame(R.id.bbsLayout));
		current(PostListView.class);
		assertTrue(frame(R.id.bbsLayout).isSelected());
		assertFalse(frame(R.id.homeLayout).isSelected());
		// The title's right button shows only on the forum tab, where it opens the category popup.
		assertEquals(View.VISIBLE, frame(R.id.buttonTitleRight).getVisibility());

		// 21 lands on top of the open page; the return button leads back to it
		ui.show(21, PostEditView.class);
		// Two pages: the forum list beneath and the editor on top.
		assertEquals(2, PageNavigator.getStackSize());
		assertEquals(View.VISIBLE, frame(R.id.imageReturn).getVisibility());
		tap(frame(R.id.imageReturn));
		current(PostListView.class);

		ui.show(3, FriendListView.class);
		assertTrue(frame(R.id.friendLayout).isSelected());
		// The title image on the friend tab pushes the search page, which the return button pops
		// again.
		tap(frame(R.id.imageTitle));
		current(FriendSearchView.class);
		tap(frame(R.id.imageReturn));
		current(FriendListView.class);

		ui.show(31, FriendSearchView.class);
		ui.show(4, UserInfoView.class);
		assertTrue(frame(R.id.userLayout).isSelected());
		// Opening tab page 4 while the search page was on top leaves one page, so a tab page
		// replaces the whole stack.
		assertEquals(1, PageNavigator.getStackSize());

		tap(frame(R.id.imageClose));
		assertFalse(dialog().isShowing());
		// Closing from the frame also clears the SDK's page-opened flag.
		assertFalse(EPlaySdk.getInstance().isPageOpened());

		ui.show(2, PostListView.class);
		assertTrue(dialog().isShowing());
		EPlay.dismiss();
		// dismiss takes effect through the main looper, so the looper is run before the check.
		UiHarness.pump();
		assertFalse(dialog().isShowing());
	}

	/** onPause hides the open dialog and onResume brings it back; a dismissed one stays closed. */
	@Test
	public void pauseResumeAndDismissedDialog() throws Exception {
		ui.show(1, HomePageView.class);
		ui.show(2, PostListView.class);
		EPlay.onPause();
		UiHarness.pump();
		// The dialog hides only after the looper has run the messages that onPause queued.
		assertFalse(dialog().isShowing());
		EPlay.onResume();
		// the refresh is posted 200 ms later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(dialog().isShowing());
		EPlay.dismiss();
		UiHarness.pump();
		EPlay.onResume();
		// After a dismiss, onResume must not bring the dialog back, even after the delayed
		// messages have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(dialog().isShowing());
	}
}
