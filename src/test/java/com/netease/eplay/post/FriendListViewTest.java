/*
 * Drives the friend pages against the harness's server. setUp logs alice in, has bob, carol and
 * dave each send her a friend request, and adds erin, who sends none. The single test answers the
 * three requests from their list rows, opens bob's profile from his new friend row, searches an
 * unknown name and then erin, and finally invites one player picked from the game's player list.
 * Every extra session is collected in others, so that tearDown can close them before the harness
 * stops.
 */
package com.netease.eplay.post;

import static com.netease.eplay.home.UiHarness.current;
import static com.netease.eplay.home.UiHarness.row;
import static com.netease.eplay.home.UiHarness.tap;
import static com.netease.eplay.home.UiHarness.tapRow;
import static com.netease.eplay.home.UiHarness.text;
import static com.netease.eplay.home.UiHarness.waitFor;
import static com.netease.eplay.home.UiHarness.waitForToast;
import static com.netease.eplay.post.PostContentViewTest.textIs;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.eplay.R;
import com.netease.eplay.connection.SessionClient;
import com.netease.eplay.content.Friend;
import com.netease.eplay.home.UiHarness;
import com.netease.eplay.packet.FriendAddRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Friend requests are accepted, blocked or ignored; friends open their profile; search
 * by name sends a request; the players of the game are invited.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListViewTest {
	private UiHarness ui;
	/**
	 * Holds every session opened in setUp, erin's included, for tearDown to close; erin is added
	 * after the loop, so she never sends a request and stays a plain search target.
	 */
	private final List<SessionClient> others = new ArrayList<SessionClient>();

	@Before
	public void setUp() throws Exception {
		ui = new UiHarness();
		// login returns alice's id, which each FriendAddRequest in the loop addresses.
		int alice = ui.login("alice");
		for (String name : new String[] { "bob", "carol", "dave" }) {
			SessionClient other = ui.otherPlayer(name);
			others.add(other);
			other.send(new FriendAddRequest(alice));
		}
		others.add(ui.otherPlayer("erin"));
	}

	@After
	public void tearDown() {
		for (SessionClient other : others) {
			// The other players' sessions are closed before the harness itself is stopped.
			other.close();
		}
		ui.stop();
	}

	/** Position of the row showing that player. */
	private static int rowOf(ListView list, String name) throws Exception {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof Friend && name.equals(((Friend) item).nickname)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Polls until the player's row exists (present true) or is gone (present false); the test
	 * waits for dave's row so the list has loaded before any request is answered.
	 */
	private static void waitForRow(final ListView list, final String name, final boolean present) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return (rowOf(list, name) >= 0) == present;
			}
		});
	}

	/** Opens the request row of the player and taps one of its buttons. */
	private static void answer(ListView list, String name, int button) throws Exception {
		// The action buttons sit inside hideLayout, which showBtn reveals; the assertion checks it
		// opened before the chosen button (acceptBtn, blockBtn or ignoreBtn) is tapped.
		View request = row(list, rowOf(list, name));
		tap(request.findViewById(R.id.showBtn));
		assertEquals(View.VISIBLE, request.findViewById(R.id.hideLayout).getVisibility());
		tap(request.findViewById(button));
	}

	@Test
	public void requestsFriendsSearchAndInvite() throws Exception {
		final ListView list = (ListView) ui.show(3, FriendListView.class).findViewById(R.id.listView);
		waitForRow(list, "dave", true);
		answer(list, "bob", R.id.acceptBtn);
		answer(list, "carol", R.id.blockBtn);
		answer(list, "dave", R.id.ignoreBtn);
		// Block and ignore both remove the request row, while accept keeps bob as a friend row
		// whose layout has no showBtn.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// bob's row is now a friend's: no request buttons
				return rowOf(list, "carol") < 0 && rowOf(list, "dave") < 0
						&& row(list, rowOf(list, "bob")).findViewById(R.id.showBtn) == null;
			}
		});
		// Tapping the friend row opens that player's profile page, which is checked by its name
		// field.
		tapRow(list, rowOf(list, "bob"));
		waitFor(textIs(current(OtherUserInfoView.class).findViewById(R.id.userName), "bob"));

		// Searching a name without an account shows a toast of the quoted name followed by
		// strUserNotExist; searching erin sends her a request, confirmed by strAlreadySend, and
		// leaves her profile on top.
		FriendSearchView search = ui.show(31, FriendSearchView.class);
		((EditText) search.findViewById(R.id.editText1)).setText("nobody");
		tap(search.findViewById(R.id.addFriendButton));
		waitForToast("\"nobody\"" + ui.activity.getString(R.string.strUserNotExist));
		((EditText) search.findViewById(R.id.editText1)).setText("erin");
		tap(search.findViewById(R.id.addFriendButton));
		waitForToast(ui.activity.getString(R.string.strAlreadySend));
		waitFor(textIs(current(OtherUserInfoView.class).findViewById(R.id.userName), "erin"));

		search = ui.show(31, FriendSearchView.class);
		// findFromGame switches to the recommend page; the wait needs at least three content rows,
		// with header and footer views subtracted from the count.
		tap(search.findViewById(R.id.findFromGame));
		FriendRecommendView recommend = current(FriendRecommendView.class);
		final ListView players = (ListView) recommend.findViewById(R.id.listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return players.getCount() - players.getHeaderViewsCount() - players.getFooterViewsCount() >= 3;
			}
		});
		// The name is read before the tap so the invited player can be checked after the send; the
		// final assertion only requires that it is not bob, whose request was accepted earlier.
		String invited = text(row(players, 1).findViewById(R.id.textUserName));
		tap(row(players, 1).findViewById(R.id.MarkToAddcheckBox));
		tap(recommend.findViewById(R.id.buttonSendAddFriend));
		waitForToast(ui.activity.getString(R.string.strAlreadySend));
		assertEquals(false, invited.equals("bob"));
	}
}
