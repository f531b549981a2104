package com.yr.wifiyx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: the host's part for this app. It points the app at the backend stand-in, gives it
 * a phone's Wi-Fi, launches the manifest's MAIN/LAUNCHER activity and lets it run, starting each
 * activity the app asks for. Every few simulated seconds it prints the foreground screen's texts
 * and any dialog's, and writes PNGs under target/screens/. -Dtaps="同意,关于我们" taps the visible
 * texts in turn, one after each report, as a user would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {
    private final Deque<Activity> stack = new ArrayDeque<>();
    private int shot = 0;

    @Test
    public void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        stack.push(launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher));
        run(Long.getLong("seconds", 4) * 1000);
        String taps = System.getProperty("taps", "");
        for (String tap : taps.split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            Dialog dialog = latestDialog();
            TextView target = dialog != null ? findText(dialog.getWindow().getDecorView(), tap) : null;
            if (target == null) {
                target = findText(stack.peek().getWindow().getDecorView(), tap);
            }
            System.out.println("== tap " + tap + (target == null ? ": not on screen" : ""));
            if (target != null) {
                View clickable = target;
                while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                clickable.performClick();
            }
            run(Long.getLong("seconds", 4) * 1000);
        }
    }

    private void run(long millis) throws Exception {
        for (long t = 0; t < millis; t += 200) {
            idle(200);
            Intent outside = shadowOf(app).peekNextStartedActivity();
            if (outside != null && outside.getComponent() == null) {
                System.out.println("   started outside the app: " + shadowOf(app).getNextStartedActivity());
            }
            Activity next = launchNextStarted();
            if (next != null) {
                stack.push(next);
            }
            while (stack.size() > 1 && stack.peek().isFinishing()) {
                stack.pop();
            }
        }
        report();
    }

    private void report() throws Exception {
        Activity top = stack.peek();
        System.out.println("== foreground: " + top.getClass().getName() + (top.isFinishing() ? " (finished)" : ""));
        System.out.println("   window: " + texts(top.getWindow().getDecorView()));
        save(top.getWindow().getDecorView(), top.getClass().getSimpleName());
        Dialog dialog = latestDialog();
        if (dialog != null) {
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
            save(dialog.getWindow().getDecorView(), top.getClass().getSimpleName() + "-dialog");
        }
    }

    private void save(View view, String name) throws Exception {
        if (view.getWidth() == 0) {
            int w = view.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + file.getPath());
    }
}
