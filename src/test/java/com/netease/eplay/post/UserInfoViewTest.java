/*
 * Builds eleven posts by bob and a like by carol on his oldest one, then has alice view her own
 * profile and bob's. The main test likes a post from the post page, sends bob a friend request,
 * and loads his posts list past its first ten rows. It then opens both rows of his likes list:
 * carol's opens her profile and alice's opens alice's own page. The second test checks that
 * UserPost and PostContent order two posts by id.
 */
package com.netease.eplay.post;

import static com.netease.eplay.home.UiHarness.current;
import static com.netease.eplay.home.UiHarness.row;
import static com.netease.eplay.home.UiHarness.scrollToEnd;
import static com.netease.eplay.home.UiHarness.tap;
import static com.netease.eplay.home.UiHarness.tapRow;
import static com.netease.eplay.home.UiHarness.text;
import static com.netease.eplay.home.UiHarness.waitFor;
import static com.netease.eplay.post.PostContentViewTest.rows;
import static com.netease.eplay.post.PostContentViewTest.textIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.netease.eplay.R;
import com.netease.eplay.connection.SessionClient;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.UserPost;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.home.UiHarness;
import com.netease.eplay.packet.LikePostRequest;
import com.netease.eplay.packet.NewPostRequest;
import com.netease.eplay.recv.RecvNewPost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The own profile; another player's profile with add friend, and their posts and likes
 * lists with load more; a like row opens the liker's profile (the own one for the player).
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoViewTest {
	private UiHarness ui;

	@Before
	public void setUp() throws Exception {
		ui = new UiHarness();
		ui.login("alice");
		SessionClient bob = ui.otherPlayer("bob");
		// first keeps the id of 'post 0', the oldest of the eleven, which carol then likes.
		long first = 0;
		for (int i = 0; i < 11; i++) {
			long id = ((RecvNewPost) bob.sendAndWait(new NewPostRequest(1, "post " + i, null))).postContent.id;
			first = i == 0 ? id : first;
		}
		bob.close();
		SessionClient carol = ui.otherPlayer("carol");
		// Carol's like becomes the second row of bob's likes list; the like alice adds in the test
		// becomes the first.
		carol.sendAndWait(new LikePostRequest(first));
		carol.close();
		// likes are timed in seconds; two in the same second are one row (UserLike's order): wait
		// for the next second
		Thread.sleep(1000 - System.currentTimeMillis() % 1000);
	}

	@After
	public void tearDown() {
		ui.stop();
	}

	@Test
	public void ownAndOtherProfilesPostsLikesAndAddFriend() throws Exception {
		UserInfoView own = ui.show(4, UserInfoView.class);
		// Waits for alice's own name on the UserInfoView before moving on.
		waitFor(textIs(own.findViewById(R.id.userName), "alice"));

		// Ten of bob's eleven posts load first; row 1 is the post alice likes, so her like lands
		// on bob's content.
		ListView forum = rows((ListView) ui.show(2, PostListView.class).findViewById(R.id.listView), 10);
		tapRow(forum, 1);
		ListView post = (ListView) current(PostContentView.class).findViewById(R.id.listView1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ((PostContentView) PageNavigator.getCurrentView()).post != null;
			}
		});
		tap(row(post, 1).findViewById(R.id.likeView));
		waitFor(textIs(row(post, 1).findViewById(R.id.likeView), "1"));
		tap(row(post, 1).findViewById(R.id.textUserName));
		OtherUserInfoView bob = current(OtherUserInfoView.class);
		waitFor(textIs(bob.findViewById(R.id.userName), "bob"));
		// The myDiscuss text starts with bob's post count, 11.
		assertTrue(text(bob.findViewById(R.id.myDiscuss)).startsWith("11"));
		// The add-friend button first shows strAddFriend and, after the tap, strInvitedFriend.
		waitFor(textIs(bob.findViewById(R.id.btn_add_friend), ui.activity.getString(R.string.strAddFriend)));
		tap(bob.findViewById(R.id.btn_add_friend));
		waitFor(textIs(bob.findViewById(R.id.btn_add_friend), ui.activity.getString(R.string.strInvitedFriend)));

		tap(bob.findViewById(R.id.myDiscuss));
		ListView posts = rows((ListView) current(UserPostListView.class).findViewById(R.id.listView), 10);
		// Scrolling to the end loads the eleventh post; row 1 must open 'post 10', the newest.
		scrollToEnd(posts);
		rows(posts, 11);
		tapRow(posts, 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				PostContentView page = current(PostContentView.class);
				return page.post != null && page.post.body.equals("post 10");
			}
		});
		// The two goBack calls leave the post page and then the posts list, returning to bob's
		// profile.
		PageNavigator.goBack();
		PageNavigator.goBack();

		tap(current(OtherUserInfoView.class).findViewById(R.id.myLike));
		// Exactly two rows: alice's like at row 1 is newer than carol's at row 2, which the sleep
		// in setUp puts in an earlier second.
		ListView likes = rows((ListView) current(UserLikesView.class).findViewById(R.id.listView), 2);
		assertEquals("alice", text(row(likes, 1).findViewById(R.id.textUserName)));
		tapRow(likes, 2);
		waitFor(textIs(current(OtherUserInfoView.class).findViewById(R.id.userName), "carol"));
		PageNavigator.goBack();
		// The likes list is looked up again after going back; alice's own row opens UserInfoView,
		// not OtherUserInfoView.
		tapRow((ListView) current(UserLikesView.class).findViewById(R.id.listView), 1);
		current(UserInfoView.class);
	}

	/** Posts made in the same second order one way round, newer id first, in both lists' orders. */
	@Test
	public void postsOfTheSameTimeOrderOneWay() {
		UserPost a = new UserPost();
		UserPost b = new UserPost();
		// Ids 65536 and 131072 (1 and 2 shifted left by 16): a.compareTo(b) is 1, so the larger id
		// sorts first, and PostContent built from each keeps the same order both ways.
		a.id = 1L << 16;
		b.id = 2L << 16;
		assertEquals(1, a.compareTo(b));
		assertEquals(-1, b.compareTo(a));
		assertEquals(1, new PostContent(a).compareTo(new PostContent(b)));
		assertEquals(-1, new PostContent(b).compareTo(new PostContent(a)));
	}
}
