package com.edu.dgdiary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.edu.dgdiary.Activities.Splash.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: the host's part of starting the app. Starts the replacement server (ServerTest) and the
 * manifest's launcher activity as Android would, answers its permission requests as a user tapping Allow, lets it run
 * until it has handed over, and saves a screenshot of each screen reached in target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTest {

    @Test
    public void start() throws Exception {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        shot(splash.get());
        // Permission prompts are answered before the looper runs on, so the splash can continue
        // past them.
        allow(splash);
        // Advances the main looper three seconds so the splash's delayed hand-over to the next
        // screen runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        shot(next(splash.get()));
    }

    private static void shot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Nothing lays the window out under the test runner, so it is measured and laid out at a
        // fixed 480x800. Drawing before this gives a blank image.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named after the activity, so reaching the same screen twice overwrites its
        // picture.
        String name = activity.getClass().getSimpleName();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + name + " (target/screens/" + name + ".png)");
    }
}
