/*
 * Derives the app's layout sizes once from the display size and serves them from static fields.
 * init must run before any getter; until then the Size getters return null and the int getters
 * return 0. If the display size is unavailable, init leaves every field as it was. Content width
 * is a fixed fraction of the screen width, its height follows a fixed aspect ratio, and every
 * other size is a resource weight or a ratio of those.
 */
package com.netease.eplay.device;

import android.app.Activity;
import android.graphics.Point;

import com.netease.eplay.R;

@SuppressWarnings("unused")
public class ScreenLayout {

    private static int contentWidth;
    private static int postImageTopMargin;


    private static int homeSectionAHeight;
    private static int homeSectionBHeight;
    private static int homeSectionCHeight;

    private static final double WIDTH_RATIO = 0.88889;
    private static final double ASPECT_RATIO = 1.6125;
    private static final double AVATAR_RATIO = 0.55;
    private static final double MARGIN_RATIO = 0.1375;
    private static final double PADDING_RATIO = 0.1026;
    private static final double SPACING_RATIO = 0.1475;

    private static Size screenSize;
    private static Size contentSize;

    private static Size titleSize;
    private static Size bodySize;
    private static Size labelSize;

    private static Size avatarSize;
    private static Size paddingSize;

    private static Size imageSize;

    public static Size getScreenSize() {
        return screenSize;
    }

    public static void init(Activity activity) {

        Point pt = DeviceUtil.getDisplaySize(activity);

        if (pt != null) {

            screenSize = new Size(pt.x, pt.y);

            int contentWidth = (int) (pt.x * WIDTH_RATIO);
            int contentHeight = (int) (contentWidth * ASPECT_RATIO);

            // Example: on 1080x1920 the width is 960 and the height 960*1.6125 = 1548, which fits.
            // On 1920x1080 the width is 1706 and 1706*1.6125 = 2750 reaches the screen height, so
            // the height becomes 1080*0.88889 = 960.
            if (contentHeight >= pt.y) {
                contentHeight = (int) (pt.y * WIDTH_RATIO);
            }

            contentSize = new Size(contentWidth, contentHeight);

            float titleRatio = ResourceUtil.getFloat(R.dimen.eplay_title_weight);
            float bodyRatio = ResourceUtil.getFloat(R.dimen.eplay_body_weight);
            float labelRatio = ResourceUtil.getFloat(R.dimen.eplay_label_weight);

            int titleHeight = Math.round(titleRatio * contentHeight);
            int bodyHeight = Math.round(bodyRatio * contentHeight);
            int labelHeight = Math.round(labelRatio * contentHeight);

            titleSize = new Size(contentWidth, titleHeight);
            bodySize = new Size(contentWidth, bodyHeight);
            labelSize = new Size(contentWidth, labelHeight);

            // Avatar and image sizes are squares whose edge is a fixed fraction of the label
            // height.
            int avatarMaxEdge = (int) (labelHeight * AVATAR_RATIO);
            avatarSize = new Size(avatarMaxEdge, avatarMaxEdge);

            // contentWidth / 4 is integer division done before the ratio is applied; for a width
            // of 960 this gives 240 * 0.1375 = 33.
            int paddingWidth = (int) (contentWidth / 4 * MARGIN_RATIO);
            paddingSize = new Size(paddingWidth, (int) (labelHeight * PADDING_RATIO));

            int imageMaxEdge = (int) (labelHeight * SPACING_RATIO);
            imageSize = new Size(imageMaxEdge, imageMaxEdge);

            // split the home page body between its three sections
            int totalHeight = bodyHeight
                    - ResourceUtil.getDimensionPixelSize(R.dimen.home_page_paddingTop)
                    - ResourceUtil.getDimensionPixelSize(R.dimen.home_page_paddingBottom)
                    - ResourceUtil.getDimensionPixelSize(R.dimen.home_page_b_margin_top)
                    - ResourceUtil.getDimensionPixelSize(R.dimen.home_page_c_margin_top);

            float r1 = ResourceUtil.getFloat(R.dimen.home_page_a_ratio);
            float r2 = ResourceUtil.getFloat(R.dimen.home_page_b_ratio);
            float r3 = ResourceUtil.getFloat(R.dimen.home_page_c_ratio);

            float r = r1 + r2 + r3;

            // Each share is rounded on its own, so the three heights can sum to one pixel more or
            // less than totalHeight.
            homeSectionAHeight = Math.round(totalHeight * r1 / r);
            homeSectionBHeight = Math.round(totalHeight * r2 / r);
            homeSectionCHeight = Math.round(totalHeight * r3 / r);

            // The local contentWidth shadows the static field, so the assignment names the class
            // explicitly.
            ScreenLayout.contentWidth = contentWidth;
            postImageTopMargin = ResourceUtil.getDimensionPixelSize(R.dimen.post_content_image_top_margin);

        }
    }

    public static Size getContentSize() {
        return contentSize;
    }

    public static Size getTitleSize() {
        return titleSize;
    }

    public static Size getBodySize() {
        return bodySize;
    }

    public static Size getLabelSize() {
        return labelSize;
    }

    public static Size getAvatarSize() {
        return avatarSize;
    }

    public static Size getPaddingSize() {
        return paddingSize;
    }

    public static Size getImageSize() {
        return imageSize;
    }

    public static int getContentWidth() {
        return contentWidth;
    }

    public static int getPostImageTopMargin() {
        return postImageTopMargin;
    }

    public static int getHomeSectionA() {
        return homeSectionAHeight;
    }

    public static int getHomeSectionB() {
        return homeSectionBHeight;
    }

    public static int getHomeSectionC() {
        return homeSectionCHeight;
    }
}
