/*
 * Each of twenty rounds advances the main looper clock by one second, sleeps briefly so worker
 * threads can post, and drains the looper. It then opens any activity started in the meantime, so
 * the final screen is the last one started. The visible texts are gathered from the decor view by
 * Driver.texts, which skips views that are not visible along with their subtrees.
 */
package com.tordatec.kaewt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.tordatec.testing.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): launches the manifest's launcher activity in Robolectric, idles
 * through the splash, prints the screen it ends on with its visible texts, and saves a PNG of it
 * as target/start.png. Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Driver.open builds the activity class named by the intent's component and runs it to
        // resumed.
        Activity screen = Driver.open(launch);
        System.out.println("started: " + screen.getClass().getName());
        for (int step = 0; step < 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Each round reads at most one started intent, and any others stay queued for later
            // rounds.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screen = Driver.open(next);
                System.out.println("opened: " + screen.getClass().getName());
            }
        }
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        Driver.texts(root, texts);
        System.out.println("resumed screen: " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        System.out.println("visible texts: " + texts);
        // Math.max keeps both sides at least 1, since createBitmap rejects a zero width or height
        // from a root that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
