/*
 * Builds the home page with three sections: a swiping banner of posts, a horizontal row of
 * featured posts, and a third row of either recommended games or in-game friends. Construction
 * first draws from HomePageCache and then sends requests that carry the cache's update time.
 * OnMessageReceived copies each successful reply into the matching list, saves it back to the
 * cache and calls refresh with the reply type. refresh then calls the bind method for that
 * section. BannerAdapter and the click listeners read this page's lists and show toasts through
 * it.
 */
package com.netease.eplay.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.eplay.view.SquareImageView;
import com.netease.eplay.R;
import com.netease.eplay.content.Friend;
import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.RecommendGames;
import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.core.HomePageCache;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.device.ScreenLayout;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.packet.FriendSearchInGameRequest;
import com.netease.eplay.packet.RecommendGamesRequest;
import com.netease.eplay.packet.HomePageRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvFriendSearchInGame;
import com.netease.eplay.recv.RecvGetHomePage;
import com.netease.eplay.recv.RecvGetRecommendGames;
import com.netease.eplay.view.MyViewFlow;

import java.util.ArrayList;
import java.util.Locale;

import org.taptwo.android.widget.CircleFlowIndicator;

public class HomePageView extends BaseView {

	/**
	 * Cap on how many friend avatars bindFriends draws, however many have accumulated.
	 */
	public static final int MAX_FRIENDS = 10;
	
	public HomePageView(Context context, HomeCallback pageHost) {
		super(context);
		this.pageHost = pageHost;
		homePosts = new ArrayList();
		featuredPosts = new ArrayList();
		recommendGames = new ArrayList();
		friends = new ArrayList();
		
		initView(context);
	}

	@Override
	public void OnMessageReceived(int type, RecvBase recv) {
		final RecvGetHomePage homePage;
		final RecvGetRecommendGames games;
		final RecvFriendSearchInGame friendRecvInGame;
		switch (type) {
			case RecvGetHomePage.TYPE:
				homePage = (RecvGetHomePage) recv;
				if (homePage.ret == 0) {
					if (homePage.zoneA != null) {
						// Each list is replaced only when its zone is present, so a reply without
						// a zone keeps the posts already shown.
						homePosts.clear();
						homePosts.addAll(homePage.zoneA);

					}
					if (homePage.zoneB != null) {
						featuredPosts.clear();
						featuredPosts.addAll(homePage.zoneB);
					}
					// The raw payload is cached so the next construction can draw the page before
					// the server answers.
					HomePageCache.saveHomePage(homePage.getPayload());
					refresh(RecvGetHomePage.TYPE);
				}
				break;
			case RecvGetRecommendGames.typeId:
				games = (RecvGetRecommendGames) recv;
				if (games.resultCode == 0) {
					// The list reference itself is replaced, not copied into.
					recommendGames = games.games;
					HomePageCache.saveRecommendGames(games.getPayload());
					refresh(RecvGetRecommendGames.typeId);
				}
				break;
			case RecvFriendSearchInGame.TYPE:
				friendRecvInGame = (RecvFriendSearchInGame) recv;
				if (friendRecvInGame.friends != null) {
					// Friends are appended without clearing, so repeated replies grow the list.
					// bindFriends still draws at most MAX_FRIENDS.
					friends.addAll(friendRecvInGame.friends);
					refresh(RecvFriendSearchInGame.TYPE);
				}
				break;
			default:
				break;
		}

		// Base handling runs after this page's handling, for every type.
		super.OnMessageReceived(type, recv);
	}

	private boolean bindRecommendGames() {
		titleView.setText(ResourceUtil.getString(R.string.strLayoutCTitle1));
		recommendLayout.removeAllViews();

		for (int i = 0; i < recommendGames.size(); i++) {
			final RecommendGames remGame = (RecommendGames) recommendGames.get(i);
			SquareImageView imageView = new SquareImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, 0, 10, 0);

			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setSizeRatio(1, 1, 1);
			imageView.setCornerRadiusDimen(R.dimen.rounded_image_corner);

			imageView.setOnClickListener(new GameClickListener(this, remGame));
			recommendLayout.addView(imageView);
			ImageLoader.display(ImageLoader.GAME_ICON, remGame.iconUrl, imageView);
		}
		return true;
	}

	private boolean bindFriends() {
		titleView.setText(ResourceUtil.getString(R.string.strLayoutCTitle2));
		recommendLayout.removeAllViews();
		// Draws min(size, 10) avatars; with 14 friends only the first 10 appear.
		int friendCount = friends.size() > MAX_FRIENDS ? MAX_FRIENDS : friends.size();
		for (int i = 0; i < friendCount; i++) {
			final Friend friend = (Friend) friends.get(i);
			SquareImageView imageView = new SquareImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, 0, 10, 0);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setSizeRatio(1, 1, 1);
			imageView.setCornerRadiusDimen(R.dimen.rounded_image_corner);

			imageView.setOnClickListener(new HomeFriendClickListener(this, friend));
			recommendLayout.addView(imageView);
			ImageLoader.display(ImageLoader.THUMB, friend.avatarUrl, imageView);
		}
		return true;
	}

	@Override
	public boolean canRefresh(int condition) {
		return true;
	}

	@Override
	public void refresh(int condition) {
		switch (condition) {
			case RecvGetHomePage.TYPE:
				// Each bind is wrapped so an exception is logged rather than thrown out of
				// refresh.
				try {
					bindBanner();
				} catch (Exception e) {
					Logger.logError(e);
				}
				break;
			case RecvGetRecommendGames.typeId:
				try {
					bindRecommendGames();
				} catch (Exception e) {
					Logger.logError(e);
				}
				break;
			case RecvFriendSearchInGame.TYPE:
				try {
					bindFriends();
				} catch (Exception e) {
					Logger.logError(e);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageEvent(int event, Object ex) {
	}

	@Override
	protected void onAttachedToWindow() {
		String title = String.format(Locale.getDefault(), "主页");
		pageHost.updateTitle(10, title);
		super.onAttachedToWindow();
	}

	private void initView(Context context) {
		// Both times stay 0 when no cache entry exists, and 0 is then sent in the requests.
		long updateTime = 0, cacheTime = 0;
		LayoutInflater inflater = LayoutInflater.from(context);
		View container = inflater.inflate(R.layout.l_home_page, this);
		bannerLayout = (LinearLayout) container.findViewById(R.id.layoutA);
		featuredLayout = (LinearLayout) container.findViewById(R.id.layoutB);
		recommendLayout = (LinearLayout) container.findViewById(R.id.layoutC);
		titleView = (TextView) container.findViewById(R.id.textView1);

		RecvGetHomePage recvObj = HomePageCache.loadHomePage();

		if (recvObj != null) {
			if (recvObj.zoneA != null) {
				homePosts.addAll(recvObj.zoneA);
			}
			if (recvObj.zoneB != null) {
				featuredPosts.addAll(recvObj.zoneB);
			}
			refresh(RecvGetHomePage.TYPE);
			updateTime = recvObj.updateTime;
		}
		// Sent with the cached page's update time, so the server can tell how old the local copy
		// is.
		HomePageRequest request = new HomePageRequest(updateTime);
		MessageManager.getInstance().send(request, this);

		RecvGetRecommendGames recvGames = HomePageCache.loadRecommendGames();
		if (recvGames != null) {
			recommendGames = recvGames.games;
			cacheTime = recvGames.updateTime;
			refresh(RecvGetRecommendGames.typeId);
		}
		// With cross promotion disabled, a FriendSearchInGameRequest is sent in place of the RecommendGamesRequest.
		if (EPlaySdk.getInstance().getConfiguration().disableCrossPromotion) {
			FriendSearchInGameRequest req = new FriendSearchInGameRequest();
			MessageManager.getInstance().send(req, this);
		}
		else {
			RecommendGamesRequest sync = new RecommendGamesRequest(cacheTime);
			MessageManager.getInstance().send(sync, this);
		}
	}

	private boolean bindBanner() {
		LayoutInflater inflater = LayoutInflater.from(ResourceUtil.getContext());
		View bannerView = inflater.inflate(R.layout.l_home_page_a1, bannerLayout, false);
		MyViewFlow swipeView = (MyViewFlow) bannerView.findViewById(R.id.viewflow);
		CircleFlowIndicator indic = (CircleFlowIndicator) bannerView.findViewById(R.id.viewflowindic);

		// A rebind (cached page, then the server's) replaces the banner instead of stacking one.
		bannerLayout.removeAllViews();
		bannerLayout.addView(bannerView);

		swipeView.setCount(homePosts.size());
		if (homePosts.size() > 0) {
			// start far from position 0 so the endless carousel can be swiped both ways
			swipeView.setSelection(homePosts.size() * 2000);
		}
		swipeView.setFlowIndicator(indic);
		// The adapter reads homePosts live, and the same start value of size × 2000 is passed as
		// with setSelection.
		swipeView.setAdapter(new BannerAdapter(this), homePosts.size() * 2000);

		featuredLayout.removeAllViews();

		for (int i = 0; i < featuredPosts.size(); i++) {
			View itemView = inflater.inflate(R.layout.l_home_page_b, featuredLayout, false);
			int width = ScreenLayout.getContentSize().getWidth();
			int padH = ResourceUtil.getDimension(R.dimen.home_page_paddingLeft) + ResourceUtil.getDimension(R.dimen.home_page_paddingRight);
			int rightMargin = ResourceUtil.getDimension(R.dimen.home_page_b_margin_right);
			// Splits the content width, minus horizontal padding and two right margins, by 2.5.
			// With width 1080, padding 40 and margin 20 that is (1080 − 40 − 40) / 2.5 = 400 per
			// card.
			int itemWidth = (int) (((width - padH) - rightMargin * 2) / 2.5);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
			// Layout params are replaced only when the width or margin differs from the inflated
			// value.
			if (params.width != itemWidth || params.rightMargin != rightMargin) {
				params.width = itemWidth;
				params.setMargins(0, 0, rightMargin, 0);
				itemView.setLayoutParams(params);
			}

			ImageView imageCover = (ImageView) itemView.findViewById(R.id.imageView1);
			ImageView imagePhoto = (ImageView) itemView.findViewById(R.id.imageView2);
			TextView textTitle = (TextView) itemView.findViewById(R.id.textView1);

			final PostContent post = (PostContent) featuredPosts.get(i);
			// Only the first picture is used as the cover. With no pictures, null is passed so the
			// loader handles the cover without a URL.
			if (post.pictures != null && !post.pictures.isEmpty()) {
				ImageAttachment img = (ImageAttachment) post.pictures.get(0);
				ImageLoader.display(ImageLoader.LARGE_COVER, img.url, imageCover);
			}
			else {
				ImageLoader.display(ImageLoader.LARGE_COVER, null, imageCover);
			}
			
			ImageLoader.display(ImageLoader.AVATAR, post.avatarUrl, imagePhoto);
			textTitle.setText(post.body);

			itemView.setOnClickListener(new PostClickListener(this, post));

			featuredLayout.addView(itemView);
		}

		return true;
	}

	private LinearLayout bannerLayout;
	private LinearLayout featuredLayout;
	private LinearLayout recommendLayout;
	private TextView titleView;
	private ArrayList friends;
	/**
	 * Package-visible because BannerAdapter reads it directly.
	 */
	ArrayList homePosts;
	private ArrayList featuredPosts;
	private ArrayList recommendGames;
}
