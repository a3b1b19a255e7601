/*
 * Robolectric tests that inflate the app's layouts and check that each looked-up id exists with
 * the expected view class, plus some layout params, parents, visibilities, themes and resource
 * values. A spec is a flat Object array read left to right: a Class sets the expected type, an
 * Integer id is found and checked against that type, and a nested Object[] is checked as a spec of
 * its own. setUp builds a fresh activity and sets up the resource and screen helpers before each
 * test; the tests share no other state.
 */
package com.netease.eplay;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;

import com.edmodo.cropper.CropImageView;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.device.ScreenLayout;
import com.netease.eplay.view.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.taptwo.android.widget.CircleFlowIndicator;

import uk.co.senab.photoview.PhotoView;

import static com.netease.eplay.R.id.*;
import static org.junit.Assert.*;

/**
 * Every layout the code inflates holds each view it looks up, of the type it casts to and nested
 * as it relies on; the values read in a special form are there in that form.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Shared spec for the avatar and user name found in many rows; as a nested array its Class
     * entries apply only inside it, so the type in the outer spec is unchanged after it.
     */
    private static final Object[] AUTHOR = { ImageView.class, imageUserPhoto, TextView.class, textUserName };

    /**
     * Rebuilt before every test, and used both as the inflation context and as the source of
     * resource names.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through its creation lifecycle, so it can serve as a context
        // for inflating and for resources.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as EPlaySdk.init does before any page is built
        ResourceUtil.init(activity);
        ScreenLayout.init(activity);
    }

    /**
     * Inflates the layout under a parent and checks the spec: a Class sets the type the ids after
     * it must be found with; an Object[] is a spec of its own.
     */
    private View check(int layout, Object... spec) {
        // Inflating against a throwaway FrameLayout with attach false makes the root's layout_
        // attributes turn into FrameLayout params, while the root itself stays detached and is
        // returned.
        View root = LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false);
        check(root, layout, spec);
        return root;
    }

    private void check(View root, int layout, Object[] spec) {
        // Every spec level starts at View, so ids that come before any Class only have to exist.
        Class type = View.class;
        for (int i = 0; i < spec.length; i++) {
            // The nested spec runs against the same root with its own type; this level's type is
            // untouched when it returns.
            if (spec[i] instanceof Object[]) {
                check(root, layout, (Object[]) spec[i]);
            } else if (spec[i] instanceof Class) {
                type = (Class) spec[i];
            } else {
                // Any entry that is not an array or a Class must be an Integer id; other objects
                // fail this cast.
                int id = ((Integer) spec[i]).intValue();
                // Failure messages name the layout and id by entry name, such as
                // l_eplay/imageClose.
                String name = activity.getResources().getResourceEntryName(layout) + "/"
                        + activity.getResources().getResourceEntryName(id);
                View view = root.findViewById(id);
                assertNotNull(name, view);
                // isInstance accepts subclasses, so View.class entries only check presence and a
                // more specific widget still satisfies a broader type.
                assertTrue(name + " is " + view.getClass().getName(), type.isInstance(view));
            }
        }
    }

    /**
     * Returns the params the child got from its parent in the inflated tree; the id must exist,
     * since a null lookup would throw here.
     */
    private static Object params(View root, int id) {
        return root.findViewById(id).getLayoutParams();
    }

    @Test
    public void mainWindowAndPages() {
        // Each id is checked against the last Class before it: two ImageButtons, five
        // FrameLayouts, three ImageViews, two TextViews and one Button.
        View v = check(R.layout.l_eplay, ImageButton.class, imageReturn, imageClose, FrameLayout.class,
                homeLayout, bbsLayout, friendLayout, userLayout, containerLayout, ImageView.class, userView,
                imageTitle, indicatorView, TextView.class, textTitle, textTitleLeft, Button.class, buttonTitleRight);
        // MainDialog sizes these through FrameLayout.LayoutParams
        assertTrue(params(v, userView) instanceof FrameLayout.LayoutParams);
        assertTrue(params(v, indicatorView) instanceof FrameLayout.LayoutParams);
        // The three sections of the home page must be LinearLayouts.
        check(R.layout.l_home_page, LinearLayout.class, layoutA, layoutB, layoutC, TextView.class, textView1);
        check(R.layout.l_home_page_a1, MyViewFlow.class, viewflow, CircleFlowIndicator.class, viewflowindic);
        check(R.layout.l_friend_list, ListView.class, listView);
        check(R.layout.l_friend_recommend, MyListView.class, listView, Button.class, buttonSendAddFriend);
        // The search bar's EditText and button ids are found here too, because MySearchView
        // inflates view_search_bar into itself and so puts them in this tree.
        check(R.layout.l_friend_search, MySearchView.class, mySearchView1, FrameLayout.class, findFromGame,
                findFromNeighbor, EditText.class, editText1, View.class, addFriendButton);
        check(R.layout.l_post_content, MyListView.class, listView1, ImageButton.class, imageButton1);
        check(R.layout.l_post_list, MyListView.class, listView, View.class, imageButton1);
        check(R.layout.l_user_post_list, MyListView.class, listView);
        // With no spec this only checks that the layout inflates.
        check(R.layout.l_agreement);
        v = check(R.layout.l_user_info, ImageView.class, userPhoto, imageGender, TextView.class, userName,
                textView1, Button.class, myDiscuss, myLike, myFriend, myPic, btn_add_friend);
        // only OtherUserInfoView shows the add-friend button
        assertEquals(View.GONE, v.findViewById(btn_add_friend).getVisibility());
        v = check(R.layout.l_user_info_edit, SendingView.class, sendingView1, EditText.class, editText2,
                RadioGroup.class, radioGroup, RadioButton.class, radio0, radio1, ImageView.class, userPhoto,
                imageView1, imageView2, imageView3, Button.class, button1, RelativeLayout.class, layout1,
                layout2, layout3, layout4, FrameLayout.class, sendingLayout);
        // RadioGroup.check needs both buttons as its children; SendingView dims its background
        assertSame(v.findViewById(radioGroup), v.findViewById(radio0).getParent());
        assertSame(v.findViewById(radioGroup), v.findViewById(radio1).getParent());
        assertNotNull(v.findViewById(sendingLayout).getBackground());
        // The sending view must start GONE in this layout, as it must in l_new_post_reply below.
        assertEquals(View.GONE, v.findViewById(sendingView1).getVisibility());
        check(R.layout.l_photo_select, AssetsImageGridView.class, myGrid, Button.class, button1, button2);
        v = check(R.layout.l_new_post_reply, TextView.class, textRemainCount, imageCountTextView,
                EditText.class, textContent, LinearLayout.class, btnLayout, Button.class, btnAddImage, buttonSend,
                SendingView.class, sendingView1);
        // Same starting visibility for the sending view of the reply page.
        assertEquals(View.GONE, v.findViewById(sendingView1).getVisibility());
        // the code inflates it with no parent and casts the root
        assertTrue(check(R.layout.widget_add_image, ImageView.class, imageView, ImageButton.class, btnImageDelete)
                instanceof FrameLayout);
    }

    @Test
    public void listRows() {
        check(R.layout.l_home_page_a2, ImageView.class, photo, TextView.class, name, replayCount, content);
        check(R.layout.l_home_page_b, ImageView.class, imageView1, imageView2, TextView.class, textView1);
        check(R.layout.l_friend_list_title, TextView.class, textView);
        // AUTHOR is checked first with its own types; afterwards the type is View again until
        // Button.class, so the three actions are checked as Buttons.
        check(R.layout.l_friend_list_request, AUTHOR, Button.class, acceptBtn, blockBtn, ignoreBtn,
                ImageButton.class, showBtn, RelativeLayout.class, hideLayout);
        check(R.layout.l_friend_list_friend, AUTHOR);
        check(R.layout.l_friend_recommend_item, AUTHOR, LinearLayout.class, infoLayout, CheckBox.class,
                MarkToAddcheckBox);
        check(R.layout.l_user_like_list_item, AUTHOR, TextView.class, textPassTime);
        check(R.layout.l_post_list_top, TextView.class, textContent);
        int[] posts = { R.layout.l_post_content_post, R.layout.l_user_post_list_with_image,
                R.layout.l_user_post_list_no_image, R.layout.l_post_list_with_image, R.layout.l_post_list_no_image };
        // Each of the five post layouts must hold the author, time, text and like view; only the
        // first two, l_post_content_post and l_user_post_list_with_image, are also checked for
        // RelativeLayout params on the text.
        for (int i = 0; i < posts.length; i++) {
            View v = check(posts[i], AUTHOR, TextView.class, textPassTime, textContent, LikeView.class,
                    likeView);
            if (i < 2) {
                // the adapters collapse the text through RelativeLayout.LayoutParams
                assertTrue(params(v, textContent) instanceof RelativeLayout.LayoutParams);
            }
        }
        // Views that differ between post layouts are checked in separate calls after the shared
        // loop.
        check(R.layout.l_post_content_post, ReportView.class, showReportView, ReplyView.class, replyView,
                LinearLayout.class, layoutImages);
        // Here the thumbnails must be SquareImageView, while l_post_list_with_image below only
        // needs ImageView.
        check(R.layout.l_user_post_list_with_image, SquareImageView.class, squareImageView1, squareImageView2,
                squareImageView3);
        check(R.layout.l_post_list_with_image, ReplyView.class, replyView, ImageView.class, squareImageView1,
                squareImageView2, squareImageView3);
        check(R.layout.l_post_list_no_image, ReplyView.class, replyView);
        View v = check(R.layout.l_post_content_replys, AUTHOR, TextView.class, textReplyIndex, textReleaseTime,
                textContent, LikeView.class, likeView, ReportView.class, showReportView, LinearLayout.class,
                layoutImages);
        // PostContentAdapter reserves the avatar's width beside reply images
        assertTrue(((RelativeLayout.LayoutParams) params(v, imageUserPhoto)).width > 0);
        // The cast above already fails with a ClassCastException if the avatar's params are of
        // another kind; this line checks the text the same way.
        assertTrue(params(v, textContent) instanceof RelativeLayout.LayoutParams);
        check(R.layout.view_list_view_head, ImageView.class, head_arrow, ProgressBar.class, progressbar,
                TextView.class, head_title, head_last_update);
        check(R.layout.view_list_view_foot, ProgressBar.class, progressBarInFootView, TextView.class,
                textViewInFootView);
        // Both grid cell layouts must carry image_view and imageSelector as ImageViews.
        check(R.layout.item_in_assets_grid_view, ImageView.class, image_view, imageSelector);
        // These are the ids LocalImageGridView's adapter looks up in each cell it inflates from
        // this layout.
        check(R.layout.item_in_local_grid_view, ImageView.class, image_view, imageSelector);
    }

    @Test
    public void dialogsAndPopups() {
        check(R.layout.dialog_image_zoom, ViewPager.class, pager);
        check(R.layout.pop_image_save, FrameLayout.class, save);
        // The zoom pager's item must hold a PhotoView and a ProgressBar.
        check(R.layout.item_pager_image, PhotoView.class, image, ProgressBar.class, loading);
        check(R.layout.dialog_image_preview, ImageButton.class, imageReturn, TextView.class, textView1,
                ViewPager.class, viewPagerFixed1);
        check(R.layout.view_pager_item_in_image_preview, ImageView.class, image);
        // The picker's grid must be a LocalImageGridView, the class whose adapter inflates
        // item_in_local_grid_view.
        check(R.layout.dialog_image_select, ImageButton.class, imageReturn, Button.class, ok_button, preview,
                btnImageType, LocalImageGridView.class, myGrid);
        // The bucket list must be the height-limited list, so setMaxHeight can cap it.
        check(R.layout.pop_image_bucket_select, LimitHeightListView.class, listView1);
        check(R.layout.pop_image_bucket_select_item, ImageView.class, firstImage, TextView.class, bucketName,
                CheckBox.class, markCheckBox);
        // The crop page needs a CropImageView under cropImageView, plus its return, ok and rotate
        // controls.
        check(R.layout.dialog_image_crop, ImageButton.class, imageReturn, Button.class, ok_button, rotateBtn,
                CropImageView.class, cropImageView);
        check(R.layout.pop_post_type, ListView.class, listView1);
        check(R.layout.pop_post_type_item, FrameLayout.class, FrameLayout1, TextView.class, textView1);
        // Only presence is needed: ReportClickListener just sets a click listener on this view, so
        // any View fits.
        check(R.layout.pop_report, View.class, reportButton);
        // neither MainDialog nor ImageZoomDialog asks for FEATURE_NO_TITLE: the themes drop it
        int[] themes = { R.style.dialog_bbs, R.style.dialog_image_preview };
        // Each theme is resolved on a wrapper of the activity; getBoolean defaults to false, so a
        // theme without windowNoTitle fails.
        for (int i = 0; i < themes.length; i++) {
            assertTrue(new ContextThemeWrapper(activity, themes[i]).getTheme()
                    .obtainStyledAttributes(new int[] { android.R.attr.windowNoTitle }).getBoolean(0, false));
        }
    }

    @Test
    public void valuesReadInTheirOwnForm() {
        // the six unitless dimens split the window and the home page
        assertTrue(ScreenLayout.getTitleSize().getHeight() > 0);
        // A zero height for the title or body would mean the unitless dimens split nothing.
        assertTrue(ScreenLayout.getBodySize().getHeight() > 0);
        assertTrue(ScreenLayout.getAvatarSize().getWidth() > 0);
        // Only the sum must be positive, so one or two of the three ratios may be zero.
        assertTrue(ResourceUtil.getFloat(R.dimen.home_page_a_ratio) + ResourceUtil.getFloat(R.dimen.home_page_b_ratio)
                + ResourceUtil.getFloat(R.dimen.home_page_c_ratio) > 0);
        // drawn at their own size: setBounds(0, 0, intrinsic width, intrinsic height)
        int[] drawables = { R.drawable.like_before, R.drawable.like_after, R.drawable.reply, R.drawable.show,
                R.drawable.top_post, R.drawable.post_author, R.drawable.topic_show, R.drawable.topic_hide,
                R.drawable.eplay_page_home };
        // A drawable with no intrinsic size reports -1 and fails; heights are not checked.
        for (int i = 0; i < drawables.length; i++) {
            assertTrue(ResourceUtil.getDrawable(drawables[i]).getIntrinsicWidth() > 0);
        }
    }
}
