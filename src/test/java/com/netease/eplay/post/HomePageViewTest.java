/*
 * Exercises the home page against three posts that bob creates in setUp, two of them with a
 * picture. The first test checks that the banner and featured rows open their posts, and that
 * tapping a recommended game files one device report and starts a view intent for the game link.
 * It then checks that showing the page again adds no second banner and no second report. The
 * second test rebuilds the harness with an advertising-id service bound, so the report carries
 * that service's id. The third turns cross promotion off, so the game row opens bob's profile.
 */
package com.netease.eplay.post;

import static com.netease.eplay.home.UiHarness.current;
import static com.netease.eplay.home.UiHarness.tap;
import static com.netease.eplay.home.UiHarness.text;
import static com.netease.eplay.home.UiHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.identifier.AdvertisingIdService;
import com.netease.eplay.R;
import com.netease.eplay.connection.SessionClient;
import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.device.Size;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.home.UiHarness;
import com.netease.eplay.packet.NewPostRequest;
import com.netease.eplay.view.MyViewFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The home page's banner and featured posts open their post, a recommended game is checked,
 * reported (with the device's advertising id, or the account where there is none) and opened, and
 * with cross promotion off the row shows players of the game.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageViewTest {
	private UiHarness ui;
	private SessionClient bob;

	@Before
	public void setUp() throws Exception {
		ui = new UiHarness();
		bob = ui.otherPlayer("bob");
		// The posts are sent and awaited one by one, so their order is fixed: 'banner post' is the
		// newer of the two with a picture and is the one the banner is expected to show, while
		// 'featured post' has no pictures (null list).
		ArrayList pictures = new ArrayList();
		pictures.add(new ImageAttachment("pic-1", new Size(40, 30)));
		bob.sendAndWait(new NewPostRequest(1, "older banner post", pictures));
		bob.sendAndWait(new NewPostRequest(1, "banner post", pictures));
		bob.sendAndWait(new NewPostRequest(1, "featured post", null));
	}

	@After
	public void tearDown() {
		bob.close();
		ui.stop();
	}

	@Test
	public void bannerFeaturedAndGameOpen() throws Exception {
		String link = UiHarness.gameSite();
		// The game is registered before login and show, so the page's first load lists it; its
		// index 3 comes back as the report's Index field.
		ui.server.addRecommendGame(3, "game", "icon-1", "a game", link);
		ui.login("alice");
		HomePageView home = ui.show(1, HomePageView.class);
		final ViewGroup featured = (ViewGroup) home.findViewById(R.id.layoutB);
		final ViewGroup games = (ViewGroup) home.findViewById(R.id.layoutC);
		// Both rows fill from the server, so the test polls until each holds exactly one child:
		// the featured post and the game.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return featured.getChildCount() == 1 && games.getChildCount() == 1;
			}
		});
		MyViewFlow banner = (MyViewFlow) home.findViewById(R.id.viewflow);
		// the endless banner starts far from 0, so it can be swiped back as well
		assertEquals(2 * 2000, banner.getSelectedItemPosition());
		assertEquals("banner post", text(banner.getSelectedView().findViewById(R.id.content)));

		// Each open is followed by goBack, and current(HomePageView.class) confirms the home page
		// is on top again before the game is tapped.
		tap(banner.getSelectedView());
		assertEquals("banner post", loadedPost().body);
		PageNavigator.goBack();
		tap(featured.getChildAt(0));
		assertEquals("featured post", loadedPost().body);
		PageNavigator.goBack();
		current(HomePageView.class);

		tap(games.getChildAt(0));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ui.server.getDeviceReports().size() == 1;
			}
		});
		assertEquals(3, ui.server.getDeviceReports().get(0).getInt("Index"));
		// No advertising-id service is bound in this test, so the IDFA field holds 'Account:' plus
		// the login name, here 'Account:alice'.
		assertEquals("Account:alice", ui.server.getDeviceReports().get(0).getString("IDFA"));
		// Robolectric records the started activity instead of launching it; the recorded intent
		// must be ACTION_VIEW with the game link as its data.
		Intent opened = shadowOf(ui.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(link, opened.getDataString());

		// shown again: the cached page, then the server's, make one banner
		home = ui.show(1, HomePageView.class);
		final ViewGroup bannerRow = (ViewGroup) home.findViewById(R.id.layoutA);
		final ViewGroup featuredRow = (ViewGroup) home.findViewById(R.id.layoutB);
		// Waiting on the featured row while re-checking the report count shows that the second
		// display filed no new report.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return featuredRow.getChildCount() == 1 && ui.server.getDeviceReports().size() == 1;
			}
		});
		// The banner count is read after UiHarness.pump, so a banner added by the server's reply
		// would already be counted.
		UiHarness.pump();
		assertEquals(1, bannerRow.getChildCount());
	}

	@Test
	public void gameReportCarriesTheAdvertisingId() throws Exception {
		// the first start's bind finds no service and gives up; the SDK starts again on a device
		// holding Google Play services' advertising-id service
		UiHarness.pump();
		// The harness is stopped and rebuilt so the SDK starts afresh after the shadow application
		// maps the advertising-id intent to the gms instance; the new start's bind then reaches
		// it.
		ui.stop();
		AdvertisingIdService gms = new AdvertisingIdService();
		// The intent's action and package must both match for the shadow to answer bindService
		// with this ComponentName and the gms service.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
				new ComponentName("com.google.android.gms", AdvertisingIdService.class.getName()), gms);
		ui = new UiHarness();
		ui.server.addRecommendGame(3, "game", "icon-1", "a game", UiHarness.gameSite());
		ui.login("alice");
		final ViewGroup games = (ViewGroup) ui.show(1, HomePageView.class).findViewById(R.id.layoutC);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return games.getChildCount() == 1;
			}
		});
		tap(games.getChildAt(0));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ui.server.getDeviceReports().size() == 1;
			}
		});
		// The report now carries the id held by the bound service rather than the account
		// fallback.
		assertEquals(gms.id, ui.server.getDeviceReports().get(0).getString("IDFA"));
	}

	@Test
	public void playersOfTheGameWhenCrossPromotionIsOff() throws Exception {
		// Set before login so the page is built with cross promotion disabled; the row then holds
		// one cell, and tapping it opens bob's profile, bob being the only other player.
		ui.config.disableCrossPromotion(true);
		ui.login("alice");
		HomePageView home = ui.show(1, HomePageView.class);
		final ViewGroup row = (ViewGroup) home.findViewById(R.id.layoutC);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row.getChildCount() == 1;
			}
		});
		tap(row.getChildAt(0));
		final OtherUserInfoView profile = current(OtherUserInfoView.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "bob".equals(text(profile.findViewById(R.id.userName)));
			}
		});
	}

	/** The post page on top, once its post has arrived. */
	static com.netease.eplay.content.PostContent loadedPost() throws Exception {
		final PostContentView page = current(PostContentView.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.post != null;
			}
		});
		return page.post;
	}
}
