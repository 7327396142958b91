/*
 * Drives one launch end to end. It builds StartActivity, captures and accepts its latest
 * AlertDialog, and opens the started activity from its recorded Intent. It then polls until that
 * screen starts another one, and captures each screen on the way. open rebuilds an activity from
 * an Intent, and collect walks the view tree depth-first for show.
 */
package com.talvivio.talvivio.kbdwry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvivio.talvivio.kbdwry.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: opens the manifest's launcher activity under Robolectric with the API
 * server replacement answering, prints what each screen shows and writes a PNG of it under target/,
 * then agrees to the privacy dialog and follows the splash to the main screen.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        // Port 0 leaves the choice of port to the server. The chosen port goes into the
        // api.baseUrl property before any screen is built.
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + server.port() + "/m/");
        try {
            Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            show("start", dialog.getWindow().getDecorView());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the main-looper tasks queued by the click, so a started activity is recorded
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();

            Activity launcher = open(shadowOf(start).getNextStartedActivity());
            show("launcher", launcher.getWindow().getDecorView());
            Intent next = null;
            // Polls for up to 30 s of wall time. Each round advances the paused main looper by 100
            // ms and sleeps 50 ms so background threads can answer, and the loop ends once a start
            // is recorded. If none comes, next stays null and open fails on it.
            for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
                next = shadowOf(launcher).getNextStartedActivity();
            }
            Activity main = open(next);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            show("main", main.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // Rebuilds the target by the class name stored in the Intent, and passes the Intent on so
        // its extras reach the new activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Prints the visible texts of the screen and writes target/screen-NAME.png. */
    private static void show(String name, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + name + "] " + texts);
        // At least 1x1, since createBitmap rejects a zero size, so a view that was never laid out
        // still yields a picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project folder under a Maven
        // run.
        File png = new File("target/screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[" + name + "] picture: " + png.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden or gone subtrees are skipped whole. Texts are joined in depth-first order, each
        // prefixed by " | ".
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
