/*
 * A ListView with a pull-down header that starts a refresh through RefreshListener and a footer
 * whose type controls loading more through LoadingListener. onTouchEvent moves the header through
 * the NORMAL, PULL, RELEASE and REFRESHING states, and updateHeadView redraws it for each; the
 * caller ends a refresh with onRefreshComplete. Scroll callbacks track whether the list has been
 * scrolled and reached its end. An idle scroll at the end with a GET_MORE footer calls onLoadMore,
 * and onFootLoadingComplete must follow before another load can start.
 */
package com.netease.eplay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.core.Logger;
import com.netease.eplay.device.TimeUtils;

/**
 * List with a pull-down refresh header and a load-more footer. Refresh stays off until
 * setOnRefreshListener is called.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Minimum time in milliseconds the refreshing header stays up, counted from the release that
	 * started the refresh.
	 */
	public static final int MIN_REFRESH_TIME = 1000;
	
	private static final int PULL_DIRECTION_DOWN = 1;
	private static final int PULL_DIRECTION_UP = 2;
	private static final int PULL_DIRECTION_NONE = 3;

	/**
	 * Finger travel is divided by this before moving the header: with a 60 px header the finger
	 * must move 180 px down to reach RELEASE.
	 */
	private static final float PULL_RESISTANCE = 3.0f;

	private static final int HEAD_STATE_NORMAL = 0;
	private static final int HEAD_STATE_PULL = 1;
	private static final int HEAD_STATE_RELEASE = 2;
	private static final int HEAD_STATE_REFRESHING = 3;
	
	/**
	 * Kinds say how the footer view is attached: absent, as a selectable list item, or as a
	 * non-selectable one; several footer types share a kind.
	 */
	private static final int FOOT_KIND_NONE = 1;
	private static final int FOOT_KIND_SELECTABLE = 2;
	private static final int FOOT_KIND_UNSELECTABLE = 3;

	public static final int FOOT_TYPE_NONE = 1;
	public static final int FOOT_TYPE_NO_MORE = 2;
	public static final int FOOT_TYPE_NO_MORE_AT_THIS_MOMENT = 3;
	public static final int FOOT_TYPE_GET_MORE = 4;
	public static final int FOOT_TYPE_GET_MORE_FAILED = 5;
	public static final int FOOT_TYPE_EMPTY = 6;
	public static final int FOOT_TYPE_CLICK_GET_MORE = 7;

	/**
	 * Set when onLoadMore is called and cleared only by onFootLoadingComplete, so a second load is
	 * not requested while one is pending.
	 */
	private boolean loadingMore = false;

	/**
	 * True while the last list position, which counts header and footer, is on screen; tracked
	 * only once scrolledOnce is set.
	 */
	private boolean atBottom = false;
	private boolean dragging = false;
	/**
	 * Set on a change from RELEASE back to PULL so the arrow flips back; cleared when that flip
	 * starts or the finger lifts.
	 */
	private boolean shouldFlip = false;

	private Animation flipUpAnimation;
	private Animation flipDownAnimation;
	/**
	 * Y of the touch where the current drag started; pull distance is measured from it.
	 */
	private float downY;
	private int headHeight;
	private long lastUpdateTime;
	private int firstVisible;
	private int headState;
	private long refreshStartTime = 0;
	/**
	 * Set the first time a list longer than the screen is scrolled off its first item; it decides
	 * whether a GET_MORE footer loads by itself or waits for a tap.
	 */
	private boolean scrolledOnce = false;

	private RefreshListener refreshListener;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Maps a footer type to the kind of footer view it needs.
	 * 
	 * @param footType
	 * @return
	 */
	private int footKindOf(int footType) {
		int footKind;
		// Footers a tap acts on are added as selectable list items, the others as not
		// selectable.
		switch (footType) {
		case FOOT_TYPE_NO_MORE_AT_THIS_MOMENT:
		case FOOT_TYPE_GET_MORE_FAILED:
		case FOOT_TYPE_CLICK_GET_MORE:
			footKind = FOOT_KIND_SELECTABLE;
			break;
		case FOOT_TYPE_NO_MORE:
		case FOOT_TYPE_GET_MORE:
		case FOOT_TYPE_EMPTY:
			footKind = FOOT_KIND_UNSELECTABLE;
			break;
		case FOOT_TYPE_NONE:
		default:
			footKind = FOOT_KIND_NONE;
		}
		return footKind;
	}
	
	/**
	 * Redraws the header for headState. Only REFRESHING and NORMAL set the header's padding
	 * themselves: 0 shows it fully and -headHeight hides it above the list; in PULL and RELEASE
	 * onTouchEvent sets it.
	 */
	final void updateHeadView() {
		switch (headState) {
		case HEAD_STATE_PULL:
			arrowView.setVisibility(View.VISIBLE);
			headProgress.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			lastUpdateView.setVisibility(View.VISIBLE);

			arrowView.clearAnimation();
			titleView.setText("下拉可以刷新");
			lastUpdateView.setText("上次更新时间： " + TimeUtils.formatRelativeTime(lastUpdateTime / 1000));

			// The flip back plays only after a move out of RELEASE, not on entering PULL from
			// NORMAL.
			if (shouldFlip) {
				arrowView.startAnimation(flipUpAnimation);
				shouldFlip = false;
			}
			break;
		case HEAD_STATE_RELEASE:
			arrowView.setVisibility(View.VISIBLE);
			headProgress.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			lastUpdateView.setVisibility(View.VISIBLE);

			arrowView.clearAnimation();
			arrowView.startAnimation(flipDownAnimation);
			titleView.setText("松开后刷新");
			break;
		case HEAD_STATE_REFRESHING:
			arrowView.setVisibility(View.GONE);
			headProgress.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			lastUpdateView.setVisibility(View.VISIBLE);

			arrowView.clearAnimation();
			titleView.setText("正在刷新...");
			headView.setPadding(0, 0, 0, 0);
			break;
		case HEAD_STATE_NORMAL:
			arrowView.setVisibility(View.VISIBLE);
			headProgress.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			lastUpdateView.setVisibility(View.VISIBLE);

			arrowView.clearAnimation();
			titleView.setText("下拉刷新");

			headView.setPadding(0, -headHeight, 0, 0);
			this.setPadding(0, -3, 0, 0);
			break;
		default:
			break;
		}

	}
	
	Context context;
	
	private TextView titleView;
	
	Handler handler;
	
	private void init(Context context) {
		
		this.context = context;

		footType = FOOT_TYPE_NONE;
		footView = null;

		setCacheColorHint(Color.TRANSPARENT);

		setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		this.setDivider(new ColorDrawable(this.context.getResources().getColor(R.color.divider)));
		this.setDividerHeight(3);
		
		headView = LayoutInflater.from(context).inflate(R.layout.view_list_view_head, null);
		
		// In the layout editor only the header is inflated; the refresh setup and item click
		// forwarding below are skipped.
		if (isInEditMode()) {
			return;
		}
		
		arrowView = (ImageView) headView.findViewById(R.id.head_arrow);
		headProgress = (ProgressBar) headView.findViewById(R.id.progressbar);
		titleView = (TextView) headView.findViewById(R.id.head_title);
		lastUpdateView = (TextView) headView.findViewById(R.id.head_last_update);

		arrowView.setMinimumWidth(50);
		arrowView.setMinimumHeight(70);
		// The header is measured by hand because it is not attached yet; its height then becomes
		// the negative top padding that hides it.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headHeight, 0, 0);
		// Added as a non-selectable header at position 0, which is why firstVisible == 0 means the
		// list is at its top.
		addHeaderView(headView, null, false);
		setHeaderDividersEnabled(false);
		setOnScrollListener(this);
		flipUpAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipUpAnimation.setInterpolator(new LinearInterpolator());

		flipDownAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		flipDownAnimation.setInterpolator(new LinearInterpolator());

		headState = HEAD_STATE_NORMAL;
		downY = Integer.MAX_VALUE;
		refreshEnabled = false;
		// Messages to this handler run on the main thread; onRefreshComplete posts to it when the
		// header must wait.
		handler = new RefreshHandler(this, context.getMainLooper());

		// Clicks reach super's listener, a forwarder built with this view; setOnItemClickListener
		// below only stores the caller's listener in itemClickListener and never replaces the
		// forwarder.
		super.setOnItemClickListener(new ItemClickForwarder(this));

	}
	
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Specs are built without a parent: width from the layout params against a zero size,
		// height exact when a fixed height is set and unspecified otherwise, so a wrap_content
		// header reports its natural height.
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		if (p.height > 0) {
			height = MeasureSpec.makeMeasureSpec(p.height,
					MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	public void onFootLoadingComplete() {
		loadingMore = false;
		atBottom = false;
	}

	private boolean refreshEnabled;

	public void onRefreshComplete() {
		lastUpdateTime = TimeUtils.currentTimeMillis();
		headState = HEAD_STATE_NORMAL;
		// headState is already NORMAL here, so touch handling treats the refresh as over at once.
		// Example: a release 400 ms ago gives timeToRedraw 600, so message 1 is sent after 600 ms;
		// with no refresh started, refreshStartTime is 0 and the redraw is immediate.
		long timePassed = System.currentTimeMillis() - refreshStartTime;
		long timeToRedraw = MIN_REFRESH_TIME - timePassed;
		// keep the refreshing header visible for at least MIN_REFRESH_TIME
		if (timeToRedraw <= 0) {
			updateHeadView();
		} else {
			handler.sendMessageDelayed(handler.obtainMessage(1), timeToRedraw);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstVisible = firstVisibleItem;
		// check not empty
		if (totalItemCount != 0) {

			// check scrolled
			if (!scrolledOnce && visibleItemCount < totalItemCount
					&& firstVisibleItem != 0) {
				// A tap-to-load footer becomes GET_MORE with the spinner; its view is not
				// re-added, so it stays attached as selectable.
				scrolledOnce = true;
				if (footType == FOOT_TYPE_CLICK_GET_MORE) {
					footType = FOOT_TYPE_GET_MORE;
					footProgress.setVisibility(View.VISIBLE);
					footText.setText(context.getString(R.string.ui2_loading));
				}
			}

			if (scrolledOnce) {
				// check bottom scroll
				if (getLastVisiblePosition() == totalItemCount - 1) {
					// Because totalItemCount counts the footer, this becomes true once an attached
					// footer is on screen.
					atBottom = true;
				} else {
					if (atBottom) {
						atBottom = false;
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// Position and offset are saved on every idle so restoreSelection() can restore them.
			savedPosition = getFirstVisiblePosition();
			View firstChild = getChildAt(0);
			savedOffset = firstChild == null ? 0 : firstChild.getTop();
		}
		// A load starts only on an idle scroll at the bottom, with no load pending, a listener set
		// and a GET_MORE footer; a tap-to-load or failed footer never loads from here.
		if (scrollState == SCROLL_STATE_IDLE && !loadingMore && atBottom) {
			if (loadingListener != null && footType == FOOT_TYPE_GET_MORE) {
				loadingMore = true;
				loadingListener.onLoadMore();
			}
		}
	}

	// Touch event
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		
		// Refresh gestures are tracked only after setOnRefreshListener. The event always reaches
		// super, so the list scrolls as usual.
		if (refreshEnabled) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_MOVE:
				float downMove_y = event.getY();
				if (firstVisible == 0 && !dragging) {
					// If the list reaches its top during a scroll, the first move seen there
					// becomes the drag start instead of the down event.
					downY = downMove_y;
					dragging = true;
				}

				// check move direction
				if (dragging) {
					if (headState == HEAD_STATE_PULL) {
						// Example: headHeight 60 and dy 90 give 30, below 60, so the state stays
						// PULL; dy 180 reaches 60 and switches to RELEASE. Moving back to or above
						// downY returns to NORMAL.
						if ((downMove_y - downY) / PULL_RESISTANCE >= headHeight
								&& downMove_y - downY > 0) {
							headState = HEAD_STATE_RELEASE;
							updateHeadView();
						} else if (downMove_y - downY <= 0) {
							headState = HEAD_STATE_NORMAL;
							updateHeadView();
						}
					} else if (headState == HEAD_STATE_RELEASE) {
						if ((downMove_y - downY) / PULL_RESISTANCE < headHeight
								&& downMove_y - downY > 0) {

							headState = HEAD_STATE_PULL;
							shouldFlip = true;
							updateHeadView();
						} else if (downMove_y - downY <= 0) {
							headState = HEAD_STATE_NORMAL;
							updateHeadView();
						}
					} else if (headState == HEAD_STATE_NORMAL) {
						if (downMove_y - downY > 0) {
							headState = HEAD_STATE_PULL;
							updateHeadView();
						}
					}

					if (headState == HEAD_STATE_PULL
							|| headState == HEAD_STATE_RELEASE) {
						// Top padding dy/3 - headHeight slides the header in: dy 90 with
						// headHeight 60 gives -30, half shown. While REFRESHING no branch matches,
						// so the header stays where updateHeadView put it.
						headView.setPadding(0, (int) ((downMove_y - downY)
								/ PULL_RESISTANCE - headHeight), 0, 0);
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				// Lifting in PULL cancels; lifting in RELEASE starts the refresh and records the
				// time onRefreshComplete measures from; lifting while REFRESHING changes nothing.
				if (headState != HEAD_STATE_REFRESHING) {
					if (headState == HEAD_STATE_PULL) {
						headState = HEAD_STATE_NORMAL;
						updateHeadView();

					} else if (headState == HEAD_STATE_RELEASE) {
						headState = HEAD_STATE_REFRESHING;
						updateHeadView();
						refreshStartTime = System.currentTimeMillis();
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}

					}
				}
				dragging = false;
				shouldFlip = false;
				break;
			case MotionEvent.ACTION_DOWN:
				if (firstVisible == 0 && !dragging) {
					downY = event.getY();
					dragging = true;
				}
				break;
			}
		}

		return super.onTouchEvent(event);
	}

	int footType;
	private View footView;

	@SuppressLint("InflateParams")
	public void setFooterViewType(int newFootType) {
		// The old and new kinds decide whether the footer view is created, removed or re-added
		// with the other selectability; with the same kind the current view is kept and only its
		// content changes.
		int fromFootkind = footKindOf(footType);
		// GET_MORE before any scroll is stored as CLICK_GET_MORE below, so it takes that kind: a
		// selectable footer the player can tap.
		int toFootkind = footKindOf(newFootType == FOOT_TYPE_GET_MORE && !scrolledOnce
				? FOOT_TYPE_CLICK_GET_MORE : newFootType);
		footType = newFootType;

		try {
			if (toFootkind == FOOT_KIND_NONE) {
				if (fromFootkind == FOOT_KIND_SELECTABLE
						|| fromFootkind == FOOT_KIND_UNSELECTABLE) {
					removeFooterView(footView);
					setFooterDividersEnabled(true);
					footView = null;
					footProgress = null;
					footText = null;
				}
			} else if (toFootkind == FOOT_KIND_SELECTABLE) {
				if (fromFootkind == FOOT_KIND_NONE) {
					// From no footer a fresh view is inflated and its progress bar and text looked
					// up, since all three were cleared when it was removed.
					footView = LayoutInflater.from(context).inflate(
							R.layout.view_list_view_foot, null);
					footProgress = (ProgressBar) footView
							.findViewById(R.id.progressBarInFootView);
					footText = (TextView) footView
							.findViewById(R.id.textViewInFootView);
					addFooterView(footView);
					setFooterDividersEnabled(false);
				} else if (fromFootkind == FOOT_KIND_UNSELECTABLE) {
					removeFooterView(footView);
					addFooterView(footView); // if add footView again, need before
											// removeFooterView(footView);
				}
			} else if (toFootkind == FOOT_KIND_UNSELECTABLE) {
				if (fromFootkind == FOOT_KIND_NONE) {
					footView = LayoutInflater.from(context).inflate(
							R.layout.view_list_view_foot, null);
					footProgress = (ProgressBar) footView
							.findViewById(R.id.progressBarInFootView);
					footText = (TextView) footView
							.findViewById(R.id.textViewInFootView);
					addFooterView(footView, null, false);
					setFooterDividersEnabled(false);
				} else if (fromFootkind == FOOT_KIND_SELECTABLE) {
					removeFooterView(footView);
					addFooterView(footView, null, false);
				}
			}

			// NO_MORE and NO_MORE_AT_THIS_MOMENT show the same text but differ in whether the
			// footer can be tapped; NONE leaves nothing to fill.
			switch (newFootType) {
			case FOOT_TYPE_NO_MORE_AT_THIS_MOMENT:
				footProgress.setVisibility(View.GONE);
				footText.setText(context
						.getString(R.string.ui2_no_more_post));
				break;
			case FOOT_TYPE_NO_MORE:
				footProgress.setVisibility(View.GONE);
				footText.setText(context
						.getString(R.string.ui2_no_more_post));
				break;
			case FOOT_TYPE_GET_MORE:
				if (scrolledOnce) {
					footProgress.setVisibility(View.VISIBLE);
					footText.setText(context
							.getString(R.string.ui2_loading));
				} else {
					// Before any scroll the footer waits for a tap; onScroll later turns it into
					// GET_MORE with the spinner.
					footType = FOOT_TYPE_CLICK_GET_MORE;
					footProgress.setVisibility(View.GONE);
					footText.setText(context
							.getString(R.string.ui2_click_to_load));
				}
				break;
			case FOOT_TYPE_GET_MORE_FAILED:
				footProgress.setVisibility(View.GONE);
				footText.setText(context
						.getString(R.string.ui2_loading_failed));
				break;
			case FOOT_TYPE_EMPTY:
				footProgress.setVisibility(View.GONE);
				footText.setText("");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// On any exception an attached footer is removed and its fields cleared before the
			// error is logged.
			if (footView != null && getFooterViewsCount() != 0) {
				removeFooterView(footView);
				setFooterDividersEnabled(true);
				footView = null;
				footProgress = null;
				footText = null;
			}
			Logger.logError(e);
		}

	}

	/* loading event */

	ProgressBar footProgress;

	TextView footText;

	LoadingListener loadingListener;

	AdapterView.OnItemClickListener itemClickListener;

	public void setLoadingListener(LoadingListener loadingListener) {
		this.loadingListener = loadingListener;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnRefreshListener(RefreshListener listener) {
		// Nothing in this class turns tracking off again, and a null listener still lets the
		// header reach REFRESHING.
		refreshEnabled = true;
		refreshListener = listener;
	}

	private int savedPosition;
	private int savedOffset;
	private View headView;
	private ImageView arrowView;
	private ProgressBar headProgress;
	private TextView lastUpdateView;

	public void restoreSelection() {
		// Both zero means the list was idle at its very top, so no jump is needed.
		if (savedPosition != 0 || savedOffset != 0) {
			super.setSelectionFromTop(savedPosition, savedOffset);
		}
	}

}
