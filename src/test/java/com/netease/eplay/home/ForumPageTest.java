/*
 * Drives the forum tab through UiHarness against a server holding posts of a second player. setUp
 * adds three post types, has bob make eleven posts in type 1 and one in type 2, then logs alice
 * in. The test opens page 2, pages through the list with the footer, switches to type 2 through
 * the title button's popup, opens that type's only post, likes it and goes back. posts() counts
 * only the rows between headers and footers and polls until that count matches, so each step waits
 * for the server's answer.
 */
package com.netease.eplay.home;

import static com.netease.eplay.home.UiHarness.current;
import static com.netease.eplay.home.UiHarness.dialog;
import static com.netease.eplay.home.UiHarness.frame;
import static com.netease.eplay.home.UiHarness.tap;
import static com.netease.eplay.home.UiHarness.tapRow;
import static com.netease.eplay.home.UiHarness.text;
import static com.netease.eplay.home.UiHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.netease.eplay.R;
import com.netease.eplay.connection.SessionClient;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.packet.NewPostRequest;
import com.netease.eplay.post.PostContentView;
import com.netease.eplay.post.PostContentViewTest;
import com.netease.eplay.post.PostListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The forum tab lists the posts of a category page by page, the title's category popup
 * switches the category, a row opens its post, and back from it the row shows the post's new likes.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPageTest {
	private UiHarness ui;

	@Before
	public void setUp() throws Exception {
		ui = new UiHarness();
		ui.server.addPostType(0, "全部");
		ui.server.addPostType(1, "攻略");
		ui.server.addPostType(2, "闲聊");
		SessionClient bob = ui.otherPlayer("bob");
		// Twelve posts in all: a first page of ten leaves two for the second page.
		for (int i = 0; i < 11; i++) {
			bob.sendAndWait(new NewPostRequest(1, "tip " + i, null));
		}
		bob.sendAndWait(new NewPostRequest(2, "chat", null));
		// sendAndWait has already returned for every post, so closing the connection here does not
		// lose any of them.
		bob.close();
		ui.login("alice");
	}

	@After
	public void tearDown() {
		ui.stop();
	}

	/** Waits until the page's list holds that many posts; returns the list. */
	private static ListView posts(PostListView page, final int count) throws Exception {
		final ListView list = (ListView) page.findViewById(R.id.listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter check keeps the condition false until the list has data; headers and
				// footers are subtracted so the count is the number of posts alone.
				return list.getAdapter() != null
						&& list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
			}
		});
		return list;
	}

	@Test
	public void categoryListLoadMoreAndOpenPost() throws Exception {
		ListView list = posts(ui.show(2, PostListView.class), 10);
		// Position 1 holds the first post, one row past the header; "chat", bob's last post, comes
		// first here.
		assertEquals("chat", ((PostContent) list.getItemAtPosition(1)).body);
		// the footer waits for a tap before the second page
		tapRow(list, list.getCount() - 1);
		// 10 + 2 = 12 rows once the second page has arrived.
		posts(PostListView.class.cast(PageNavigator.getCurrentView()), 12);

		final MainDialog main = (MainDialog) dialog();
		// The title button shows the first type's name only once the types have arrived, so
		// tapping it earlier would open an empty popup.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "全部".equals(text(frame(R.id.buttonTitleRight)));
			}
		});
		tap(frame(R.id.buttonTitleRight));
		assertTrue(main.topicPopup.isShowing());
		ListView categories = (ListView) main.topicPopup.getContentView().findViewById(R.id.listView1);
		// One row for each of the three types added in setUp.
		assertEquals(3, categories.getCount());
		// Row 2 is type 2; picking it closes the popup and puts that type's name on the title
		// button.
		tapRow(categories, 2);
		assertFalse(main.topicPopup.isShowing());
		assertEquals("闲聊", text(frame(R.id.buttonTitleRight)));
		// Type 2 holds only bob's single "chat" post.
		list = posts(current(PostListView.class), 1);

		// Row 1 is that post, the row after the header.
		tapRow(list, 1);
		final PostContentView post = current(PostContentView.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) post.findViewById(R.id.listView1)).getCount() > 1;
			}
		});
		// In the post view, row 1 holds the post itself.
		PostContent shown = (PostContent) ((ListView) post.findViewById(R.id.listView1)).getItemAtPosition(1);
		assertEquals("chat", shown.body);

		// back from the post, its row shows the like given there
		View like = UiHarness.row((ListView) post.findViewById(R.id.listView1), 1).findViewById(R.id.likeView);
		// Waiting for the count "1" before going back makes sure the server took the like first.
		tap(like);
		waitFor(PostContentViewTest.textIs(like, "1"));
		PageNavigator.goBack();
		// The list row is looked up again after going back, and its like view has to show the
		// count given on the post page.
		assertEquals("1", text(UiHarness.row(posts(current(PostListView.class), 1), 1).findViewById(R.id.likeView)));
	}
}
