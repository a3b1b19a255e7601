package com.netease.example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.home.UiHarness;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Commands that drive the open dialog as a player's finger does, each followed by what the player
 * then sees (page class, texts, list rows, a showing popup, a new toast, a started activity):
 * <pre>
 * tap ID [N]     (taps the view of that R.id name, or its N-th child: e.g. tap layoutC 0)
 * tap LIST N ID [M]  (taps the view ID, or its M-th child, inside row N of that list:
 *                e.g. tap listView1 2 likeView, tap listView1 1 layoutImages 0)
 * row ID N       (taps row N of that list; N &lt; 0 counts from the end: row listView -1)
 * hold ID [N]    (holds a finger on that view, or its N-th child, past the long-press time)
 * scroll ID      (scrolls that list to its end and lets it rest, as a fling does)
 * pull LIST      (drags that list down from its top and lets go, as a pull to refresh does)
 * type ID TEXT | back | look
 * </pre>
 * Views are found in a showing popup first, then in the topmost showing dialog.
 */
class PageCommands {
    private static String lastToast;

    static boolean handles(String word) {
        return word.equals("tap") || word.equals("row") || word.equals("scroll") || word.equals("type")
                || word.equals("hold") || word.equals("pull") || word.equals("back") || word.equals("look");
    }

    static void run(Activity activity, String command, String rest) throws Exception {
        String[] a = rest.split("\\s+", 2);
        if (command.equals("back")) {
            Dialog dialog = dialog();
            if (dialog != null) {
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else if (!command.equals("look")) {
            View view = find(a[0]);
            if (view == null) {
                System.out.println("no view " + a[0] + " on screen");
                return;
            }
            String[] b = rest.split("\\s+");
            if (command.equals("tap") && b.length > 2) {
                View inRow = UiHarness.row((AdapterView) view, position((AdapterView) view, b[1])).findViewById(id(b[2]));
                if (inRow == null) {
                    System.out.println("no view " + b[2] + " in row " + b[1]);
                    return;
                }
                (b.length > 3 ? ((ViewGroup) inRow).getChildAt(Integer.parseInt(b[3])) : inRow).performClick();
            } else if (command.equals("tap") || command.equals("hold")) {
                View target = a.length > 1 ? ((ViewGroup) view).getChildAt(Integer.parseInt(a[1])) : view;
                if (command.equals("tap")) {
                    target.performClick();
                } else {
                    UiHarness.longPress(target);
                }
            } else if (command.equals("row")) {
                AdapterView list = (AdapterView) view;
                int n = position(list, a[1]);
                list.performItemClick(null, n, list.getItemIdAtPosition(n));
            } else if (command.equals("scroll")) {
                UiHarness.scrollToEnd((ListView) view);
            } else if (command.equals("pull")) {
                pull(view);
            } else {
                ((EditText) view).setText(a.length > 1 ? a[1] : "");
            }
        }
        print(activity);
    }

    /** Lets the page answer, then prints what the player sees. */
    static void print(Activity activity) throws Exception {
        ExampleHost.pump();
        PopupWindow popup = popup();
        Dialog dialog = dialog();
        if (dialog == null) {
            System.out.println("no dialog showing");
        } else {
            View page = PageNavigator.getCurrentView();
            System.out.println("page: " + (page == null ? "-" : page.getClass().getSimpleName())
                    + (dialog.getClass().getName().endsWith("MainDialog") ? "" : " under "
                    + dialog.getClass().getSimpleName()));
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        if (popup != null) {
            System.out.println("popup:");
            dump(popup.getContentView(), "  ");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("started: " + started.getAction() + " " + started.getDataString());
        }
    }

    /** The topmost showing dialog, or null. */
    static Dialog dialog() {
        List shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (((Dialog) shown.get(i)).isShowing()) {
                return (Dialog) shown.get(i);
            }
        }
        return null;
    }

    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** Row n of a list; n &lt; 0 counts from the end. */
    private static int position(AdapterView list, String n) {
        int position = Integer.parseInt(n);
        return position < 0 ? list.getCount() + position : position;
    }

    /** A finger put on the list's top, dragged down a long way in steps, then lifted. */
    private static void pull(View list) throws Exception {
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 1, 0));
        for (int y = 1; y <= 1201; y += 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, 1201, 0));
    }

    private static int id(String name) throws Exception {
        return R.id.class.getField(name).getInt(null);
    }

    /** The shown view with that R.id name, in a showing popup or the topmost dialog. */
    private static View find(String name) throws Exception {
        int id = id(name);
        View view = popup() == null ? null : popup().getContentView().findViewById(id);
        return view != null || dialog() == null ? view : dialog().getWindow().getDecorView().findViewById(id);
    }

    private static String name(View view) {
        try {
            return view.getId() <= 0 ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Prints each shown text (id: text), each list (id: rows, then the rows on screen) and each
     * other tap target with its texts ([id], or [parent-id N] for a child built in code).
     */
    private static void dump(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String name = name(view);
        if (view instanceof AdapterView) {
            AdapterView list = (AdapterView) view;
            System.out.println(indent + name + ": " + (list.getAdapter() == null ? 0 : list.getAdapter().getCount()) + " rows");
            // a list: every row (at most 30), off-screen ones as its adapter makes them; a pager: its page
            int rows = list instanceof AbsListView ? Math.min(30, list.getAdapter().getCount()) : list.getChildCount();
            for (int i = 0; i < rows; i++) {
                int at = list instanceof AbsListView ? i : list.getFirstVisiblePosition() + i;
                View row = list.getChildAt(at - list.getFirstVisiblePosition());
                StringBuilder texts = new StringBuilder();
                collect(row != null ? row : list.getAdapter().getView(at, null, list), texts);
                System.out.println(indent + "  row " + at + ":" + texts);
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() == 0 && view instanceof EditText ? "(" + text.getHint() + ")"
                    : text.getText().toString();
            if (shown.length() > 0) {
                System.out.println(indent + (name == null ? "" : name + ": ") + shown);
            }
        } else if (view.hasOnClickListeners()) {
            StringBuilder texts = new StringBuilder();
            collect(view, texts);
            System.out.println(indent + "[" + (name != null ? name : name((View) view.getParent()) + " "
                    + ((ViewGroup) view.getParent()).indexOfChild(view)) + "]" + texts);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(texts.length() == 0 ? " " : " | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
