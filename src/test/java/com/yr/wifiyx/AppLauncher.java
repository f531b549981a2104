/*
 * Drives the app the way a device session would: start() opens the launcher activity and
 * alternates timed runs with the scripted taps. Each run steps simulated time while keeping a
 * stack of activity controllers in the lifecycle states the system would give them. The stack is
 * the shared state: its top is the screen that taps, back presses and reports act on, and its
 * bottom entry is kept even after it finishes, so there is always a screen to report on.
 */
package com.yr.wifiyx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start: the host's part for this app. It points the app at the backend stand-in, gives it
 * a phone's Wi-Fi, launches the manifest's MAIN/LAUNCHER activity and lets it run, starting each
 * activity the app asks for: the screen below is paused and stopped, and resumed when the top one
 * finishes and is destroyed. Every few simulated seconds it prints the foreground screen's texts
 * and its dialog's, and writes PNGs under target/screens/. -Dtaps="同意,关于我们,back" taps the
 * visible texts (or content descriptions) in turn, one after each report, as a user would; "back"
 * presses the phone's back key.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {
    /**
     * Controllers of the open activities, newest at the head, where push and peek work.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Screenshot counter shared by window and dialog shots, so the files sort in capture order.
     */
    private int shot = 0;

    /**
     * -Dseconds (default 4) sets the length of each run. The taps property is split on commas and
     * empty items are skipped, so leaving it unset performs no taps.
     */
    @Test
    public void start() throws Exception {
        // Resolves the manifest's launcher activity as an intent with an explicit component, which
        // open() needs.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        stack.push(open(launcher));
        run(Long.getLong("seconds", 4) * 1000);
        String taps = System.getProperty("taps", "");
        for (String tap : taps.split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            Activity top = stack.peek().get();
            // A showing dialog takes input first, since it sits above the activity window.
            Dialog dialog = dialogOf(top);
            if (tap.equals("back")) {
                System.out.println("== back key" + (dialog != null ? " on the dialog" : ""));
                Window.Callback receiver = dialog != null ? dialog : top;
                // Both down and up are sent, because back handling runs when a tracked press is
                // released.
                receiver.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                receiver.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                // The dialog is searched first, with the activity window as the fallback.
                View target = dialog != null ? find(dialog.getWindow().getDecorView(), tap) : null;
                if (target == null) {
                    target = find(top.getWindow().getDecorView(), tap);
                }
                System.out.println("== tap " + tap + (target == null ? ": not on screen" : ""));
                if (target != null) {
                    View clickable = target;
                    // A matched text may sit inside a clickable row, so the walk climbs to the
                    // nearest clickable ancestor; if it reaches the root, it clicks whatever it
                    // stopped on.
                    while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                        clickable = (View) clickable.getParent();
                    }
                    clickable.performClick();
                }
            }
            run(Long.getLong("seconds", 4) * 1000);
        }
    }

    /**
     * Advances simulated time in 200 ms steps. After each step it opens at most one activity the
     * app asked to start, then retires finished ones, and it reports the foreground once the time
     * is spent.
     */
    private void run(long millis) throws Exception {
        for (long t = 0; t < millis; t += 200) {
            idle(200);
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent with no component is only logged, because open() cannot resolve it.
            if (next != null && next.getComponent() == null) {
                System.out.println("   started outside the app: " + next);
            } else if (next != null) {
                // Pauses the old top, opens the new one up to resumed, then stops the old one, the
                // order a device uses when one screen covers another.
                ActivityController<? extends Activity> below = stack.peek().pause();
                stack.push(open(next));
                below.stop();
            }
            ActivityController<? extends Activity> top = stack.peek();
            // Iterates over a copy because finished controllers are removed from the stack inside
            // the loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                // The size check keeps the last entry even while it is finishing.
                if (stack.size() > 1 && c.get().isFinishing()) {
                    // The finishing top was still resumed, so it is paused and stopped before
                    // being destroyed; screens below were stopped when covered and only need
                    // destroying.
                    stack.remove(c);
                    (c == top ? c.pause().stop() : c).destroy();
                }
            }
            // If the top went away, the screen now on top returns from stopped through restart and
            // resume.
            if (stack.peek() != top) {
                stack.peek().restart().resume();
            }
        }
        report();
    }

    private void report() throws Exception {
        Activity top = stack.peek().get();
        // A finishing bottom screen is marked "(finished)", since it stays on the stack.
        System.out.println("== foreground: " + top.getClass().getName() + (top.isFinishing() ? " (finished)" : ""));
        System.out.println("   window: " + texts(top.getWindow().getDecorView()));
        save(top.getWindow().getDecorView(), top.getClass().getSimpleName());
        Dialog dialog = dialogOf(top);
        if (dialog != null) {
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
            save(dialog.getWindow().getDecorView(), top.getClass().getSimpleName() + "-dialog");
        }
    }

    /** The host starting the activity that an intent names, up to resumed and visible. */
    private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** The latest showing dialog of this screen, or null. */
    private static Dialog dialogOf(Activity activity) {
        // The list can still hold dismissed dialogs, hence the newest-first scan and the isShowing
        // check.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            // A dialog's context may be a wrapper around the activity, so wrappers are peeled off
            // until the activity itself or a non-wrapper is reached.
            while (owner instanceof ContextWrapper && owner != activity) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The visible view showing this text, or else described by it, or null. */
    private static View find(View root, String word) {
        View found = findText(root, word);
        if (found != null) {
            return found;
        }
        ArrayList<View> described = new ArrayList<>();
        // findViewsWithText matches descriptions by case-insensitive substring, so the next line
        // keeps only exact matches.
        root.findViewsWithText(described, word, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        described.removeIf(v -> !word.contentEquals(v.getContentDescription()));
        return described.isEmpty() ? null : described.get(0);
    }

    private void save(View view, String name) throws Exception {
        // A width of 0 means the view was never laid out, so it is measured with the screen size
        // as an upper bound and laid out at its own measured size.
        if (view.getWidth() == 0) {
            int w = view.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap rejects zero sizes, hence the 1-pixel minimum; the dark gray shows wherever
        // the view draws nothing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The third shot of a screen named Name becomes "03-Name.png"; the quality argument is
        // ignored because PNG is lossless.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + file.getPath());
    }
}
