package com.netease.eplay.device;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Holds the Context the SDK was started with and reads the SDK's resources through it.
 */
public class ResourceUtil {

    private static Context context;

    /**
     * Keeps the context (the game's Activity) until {@link #release()}.
     */
    public static void init(Context ctx) {
        context = ctx;
    }

    /**
     * Drops the kept context.
     */
    public static void release() {
        context = null;
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int id) {
        return context.getResources().getString(id);
    }

    /**
     * A dimension in pixels, truncated.
     */
    public static int getDimension(int id) {
        return (int) context.getResources().getDimension(id);
    }

    /**
     * A dimension in pixels, rounded to a whole size.
     */
    public static int getDimensionPixelSize(int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * A unitless dimen resource (a weight or ratio) as a float.
     */
    public static float getFloat(int id) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(id, value, true);
        return value.getFloat();
    }

    public static Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    public static int getColor(int id) {
        return context.getResources().getColor(id);
    }
}
