/*
 * Runs the launch in Robolectric. It places the game's folder, builds the splash activity and
 * moves the main looper's clock on. It then builds the main activity from the intent the splash
 * tried to start and draws each reached screen into a PNG. The looper's clock only advances when
 * idleFor is called, so the two idleFor steps decide which splash state each screenshot catches.
 * The banner server runs around the whole class, so requests to the feed during the run are
 * answered.
 */
package com.obroto.amazingskins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.obroto.amazingskins.activity.MainActivity;
import com.obroto.amazingskins.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): runs the app from its launcher activity as the host would, and
 * writes a screenshot of each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void serveTheBannerFeed() throws Exception {
        BannerFeedServer.start();
    }

    @AfterClass
    public static void stopTheBannerFeed() {
        BannerFeedServer.stop();
    }

    @Test
    public void start() throws Exception {
        installGame();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 700 ms of looper time the splash is captured; the further three seconds let its
        // timed work run out and start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        screenshot(splash, null, "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screenshot(splash, null, "2-splash-complete");

        // The shadow hands back the intent the splash asked to start, and it is replayed into
        // MainActivity with its extras intact.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Between idles, 20 ms sleeps give background threads time to finish and post their
        // results. 100 rounds cap the wait at about two seconds of real time.
        for (int i = 0; i < 100; i++) {          // the grid's renders come from AsyncTasks
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The consent form may be missing or already closed, so it is captured and dismissed only
        // while it shows.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            screenshot(main, consent, "3-consent");
            consent.dismiss();
        }
        screenshot(main, null, "4-main");
    }

    /** Puts the game's folder, as stubs/game holds it, on external storage, as if it were installed. */
    public static File installGame() throws Exception {
        // The save-to-game test expects custom.png to land in this same folder under external
        // storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
        dir.mkdirs();
        // Without copy options, Files.copy throws if options.txt already exists, so this expects
        // fresh storage each time.
        Files.copy(new File("stubs/game/options.txt").toPath(), new File(dir, "options.txt").toPath());
        return dir;
    }

    /** The activity's window, dimmed with the dialog's window centred over it when there is one. */
    static void screenshot(Activity activity, Dialog dialog, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            // Alpha 128 out of 255 dims the activity to about half before the dialog is drawn over
            // it.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // Shifting by half the size difference centres the dialog. For example, a 480 px wide
            // window with a 320 px wide dialog shifts it 80 px right.
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
