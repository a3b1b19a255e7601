/*
 * Checks the post page using one post by bob, which carries a local 1x1 picture and has eleven
 * replies, all created in setUp before alice logs in. The test opens the post from the forum and
 * scrolls to load the last reply. It likes the post twice and a reply once, reports both through
 * the popup, and visits the author's profile and comes back. Finally it opens the picture in the
 * zoom dialog and saves it. rows and textIs are polling conditions that other test classes in this
 * package import as well.
 */
package com.netease.eplay.post;

import static com.netease.eplay.home.UiHarness.current;
import static com.netease.eplay.home.UiHarness.row;
import static com.netease.eplay.home.UiHarness.scrollToEnd;
import static com.netease.eplay.home.UiHarness.dialog;
import static com.netease.eplay.home.UiHarness.tap;
import static com.netease.eplay.home.UiHarness.tapRow;
import static com.netease.eplay.home.UiHarness.text;
import static com.netease.eplay.home.UiHarness.waitFor;
import static com.netease.eplay.home.UiHarness.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.netease.eplay.R;
import com.netease.eplay.connection.SessionClient;
import com.netease.eplay.content.Content;
import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.device.Size;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.home.UiHarness;
import com.netease.eplay.packet.NewPostRequest;
import com.netease.eplay.packet.NewReplyRequest;
import com.netease.eplay.recv.RecvNewPost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A post page shows the post and its replies page by page; likes count once; the report
 * popup sends the post's and a reply's report; the author's name opens the profile; a picture
 * opens zoomed and saves.
 */
@RunWith(RobolectricTestRunner.class)
public class PostContentViewTest {
	/** A 1x1 PNG. */
	static final byte[] PNG = android.util.Base64.decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4z8DwHwAFAAH/iZk9HQAAAABJRU5ErkJggg==", 0);

	private UiHarness ui;

	@Before
	public void setUp() throws Exception {
		ui = new UiHarness();
		File png = new File(ui.activity.getCacheDir(), "picture.png");
		FileOutputStream out = new FileOutputStream(png);
		out.write(PNG);
		out.close();
		SessionClient bob = ui.otherPlayer("bob");
		ArrayList pictures = new ArrayList();
		pictures.add(new ImageAttachment("file://" + png.getPath(), new Size(1, 1)));
		// sendAndWait returns the server's answer, cast to RecvNewPost to read the new post's id,
		// which every reply targets.
		long postId = ((RecvNewPost) bob.sendAndWait(new NewPostRequest(1, "hello", pictures))).postContent.id;
		// Eleven replies: the page first shows 10 content rows and, after scrolling to the end,
		// 12, the post plus all eleven replies, with 'reply 11' at row 12.
		for (int i = 1; i <= 11; i++) {
			bob.sendAndWait(new NewReplyRequest(postId, 1, "reply " + i, null));
		}
		bob.close();
		ui.login("alice");
	}

	@After
	public void tearDown() {
		ui.stop();
	}

	/** Waits until the list holds that many rows of content; returns it. */
	static ListView rows(final ListView list, final int count) throws Exception {
		// Counts only content rows by subtracting header and footer views from getCount, and waits
		// for an exact match, so a list that grows past count keeps waiting.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
			}
		});
		return list;
	}

	@Test
	public void postRepliesLikesReportProfileAndPicture() throws Exception {
		ListView forum = (ListView) ui.show(2, PostListView.class).findViewById(R.id.listView);
		rows(forum, 1);
		tapRow(forum, 1);
		ListView list = rows((ListView) current(PostContentView.class).findViewById(R.id.listView1), 10);
		scrollToEnd(list);
		rows(list, 12);
		assertEquals("reply 11", text(row(list, 12).findViewById(R.id.textContent)));

		// A second tap on the post's like leaves the count at 1: pump lets any pending work run
		// before the text is read again.
		View postLike = row(list, 1).findViewById(R.id.likeView);
		tap(postLike);
		waitFor(textIs(postLike, "1"));
		tap(postLike);
		UiHarness.pump();
		assertEquals("1", text(postLike));
		View replyLike = row(list, 2).findViewById(R.id.likeView);
		tap(replyLike);
		waitFor(textIs(replyLike, "1"));

		// the post and a reply are reported to the server with their type and id
		for (int i = 1; i <= 2; i++) {
			// Each showReportView tap opens a popup, found as the application's latest; tapping
			// reportButton must also dismiss it.
			tap(row(list, i).findViewById(R.id.showReportView));
			PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(report.isShowing());
			tap(report.getContentView().findViewById(R.id.reportButton));
			assertTrue(!report.isShowing());
		}
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ui.server.getReports().size() == 2;
			}
		});
		// Report i has Type i (0 for the post at position 1, 1 for the reply at position 2) and
		// carries the id of the Content at that position, so the server's reports are read in the
		// order they were sent.
		for (int type = 0; type <= 1; type++) {
			assertEquals(type, ui.server.getReports().get(type).getInt("Type"));
			assertEquals(((Content) list.getItemAtPosition(type + 1)).id, ui.server.getReports().get(type).getLong("ID"));
		}

		tap(row(list, 1).findViewById(R.id.textUserName));
		final OtherUserInfoView profile = current(OtherUserInfoView.class);
		waitFor(textIs(profile.findViewById(R.id.userName), "bob"));
		// After going back, the list is looked up again from the current PostContentView instead
		// of reusing the earlier reference.
		PageNavigator.goBack();
		list = (ListView) current(PostContentView.class).findViewById(R.id.listView1);

		// the post page comes back with the like kept
		assertEquals("1", text(row(list, 1).findViewById(R.id.likeView)));
		// The first child of layoutImages is the post's only picture; tapping it opens a dialog
		// with a ViewPager, and the wait lasts until the first page's loading view is GONE.
		tap(((ViewGroup) row(list, 1).findViewById(R.id.layoutImages)).getChildAt(0));
		final ViewPager pager = (ViewPager) dialog().findViewById(R.id.pager);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getChildCount() > 0
						&& pager.getChildAt(0).findViewById(R.id.loading).getVisibility() == View.GONE;
			}
		});
		UiHarness.longPress(pager.getChildAt(0).findViewById(R.id.image));
		// External storage is reported as mounted before the save button of the long-press popup
		// is tapped; the test then waits for the success toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PopupWindow save = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(save.getContentView().findViewById(R.id.save));
		waitForToast("保存图片成功");
	}

	/**
	 * Builds a polling condition that compares the view's text with expected; calling equals on
	 * expected means a null text simply gives false.
	 */
	public static Callable<Boolean> textIs(final View view, final String expected) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(text(view));
			}
		};
	}
}
