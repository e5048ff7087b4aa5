package com.oh.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not run by plain `mvn test`): `mvn -q test -Dtest=LaunchApp`.
 * Starts the application and the launcher activity (or -Dlaunch.activity=<class>, with
 * -Dlaunch.extras=key=value,key=value as string extras), prints the foreground activity and its
 * view tree, writes a screenshot under target/launch/, then clicks the views named by
 * -Dlaunch.clicks=<id name>,<id name>,... in turn (in the activity or its latest dialog), following
 * each activity the app starts, and prints and screenshots after each step. After a click the clock
 * moves on by -Dlaunch.wait milliseconds (3000 by default), so the app's delayed work runs; the step
 * name "wait" only lets the clock move. Frames come as the clock moves, as on a device, and a started
 * activity gets window focus.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated"); // the device's shared storage
        // as on a device, frames come with time: endless animations run only as the clock moves
        ShadowChoreographer.setPaused(true);
        TestHost.bindServices(com.oh.clean.CleanService.class, nc.renaelcrepus.appmanager.AcquireService.class,
                com.oh.accessibility.OHAccPartnerService.class);
        Intent intent = new Intent();
        String name = System.getProperty("launch.activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new AssertionError("the manifest names no launcher activity");
            }
            name = found.get(0).activityInfo.name;
            intent = main;
        }
        for (String extra : System.getProperty("launch.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        Activity activity = start(intent);
        int step = 0;
        show(activity, step);
        for (String click : System.getProperty("launch.clicks", "").split(",")) {
            if (click.trim().isEmpty()) {
                continue;
            }
            step++;
            boolean wait = click.trim().equals("wait"); // no click: the user only waits
            View view = wait ? null : find(activity, click.trim());
            System.out.println("== step " + step + ": " + (wait ? "wait" : "click " + click + (view == null ? " (not found)" : "")));
            if (view != null) {
                view.performClick();
            }
            if (view != null || wait) {
                // the user waits a moment, as on a device: frames come one by one and delayed work of the app runs
                Duration frame = ShadowChoreographer.getFrameDelay();
                for (long waited = 0; waited < Long.getLong("launch.wait", 3000L); waited += frame.toMillis()) {
                    shadowOf(Looper.getMainLooper()).idleFor(frame);
                }
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                activity = start(next);
            }
            show(activity, step);
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // the first frame attaches the window, then the system gives it focus
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View view = id == 0 ? null : dialog.findViewById(id);
            if (view == null && idName.startsWith("button")) {
                view = dialog.findViewById(activity.getResources().getIdentifier(idName, "id", "android"));
            }
            if (view != null) {
                return view;
            }
        }
        return id == 0 ? null : activity.findViewById(id);
    }

    private static void show(Activity activity, int step) throws Exception {
        System.out.println("== foreground activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("== dialog:");
            print(dialog.getWindow().getDecorView(), 1);
            shoot(dialog.getWindow().getDecorView(), "step-" + step + "-dialog");
        }
        shoot(root, "step-" + step);
    }

    private static void print(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static void shoot(View view, String name) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/launch");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getPath());
    }
}
