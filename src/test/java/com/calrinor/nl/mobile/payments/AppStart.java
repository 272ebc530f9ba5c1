/*
 * Runs the app under Robolectric from one entry point and captures whatever screen it settles on.
 * start() builds the entry Intent, then keeps launching each activity that the current one starts,
 * idling the main looper between hops. It then writes a PNG of the decor view and a text tree of
 * its visible views to the output directory. The backend is shared, static state: it is started
 * before the test and stopped after it.
 */
package com.calrinor.nl.mobile.payments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backendstub.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): boots the app under Robolectric, launches the launcher (or the
 * Activity class or link given as -Dentry=...), follows the screens it starts until one stays,
 * and saves what the screen shows as target/screen.png and target/screen.txt (the view tree).
 * The backend stand-in runs on the port of the app's server setting (res/values/server.xml).
 * It is named so that Surefire does not run it with the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Installed before the backend starts and before any activity is built, so every screen
        // the run opens already has it.
        AndroidKeyStoreProvider.install();
        backend = new BackendServer(8480).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AbnApplicationTestKt.installWorkManager(context);
        Intent intent = entryIntent(context, System.getProperty("entry", ""));
        Activity activity = launch(intent);
        // Follows at most 20 hops, so up to 21 activities are started. Each hop advances 2 seconds
        // of main-looper time so that delayed starts can fire. The loop stops early when nothing
        // was started, or when the started Intent names no component, as an implicit Intent would
        // not.
        for (int step = 0; step < 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = launch(next);
        }
        // The last launched screen gets the same 2 seconds before it is drawn, including when the
        // loop ended on its 20th hop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        save(activity, new File(System.getProperty("out", "target")));
    }

    /**
     * An empty entry uses the package's launch Intent. An entry containing ':' is taken as a link
     * URI, resolved only within this package, and then pinned to the resolved class so that
     * launch() can read its component. Anything else is taken as an activity class name.
     */
    private static Intent entryIntent(Context context, String entry) {
        if (entry.isEmpty()) {
            return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (entry.contains(":")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entry));
            intent.setPackage(context.getPackageName());
            android.content.pm.ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalArgumentException("No activity handles " + entry);
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            return intent;
        }
        return new Intent().setClassName(context, entry);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The Intent must name a component: the class is loaded by that name and then driven
        // through setup(), which creates, starts and resumes it and makes it visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        System.out.println("started " + type.getName());
        return controller.get();
    }

    private static void save(Activity activity, File dir) throws Exception {
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured decor view still
        // gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.println(activity.getClass().getName());
            dump(root, "", out);
        }
        System.out.println("saved " + new File(dir, "screen.png").getAbsolutePath());
    }

    private static void dump(View view, String indent, PrintWriter out) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each level adds two spaces of indent, giving lines such as two spaces then TextView
        // #title "Pay".
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
