/*
 * Each step builds the activity named by the previous step's intent, runs its pending looper work,
 * draws its decor view into a bitmap and takes the next started intent. The chain therefore ends
 * at five screens or at the first activity that starts none. Native graphics mode makes the canvas
 * draw real pixels.
 */
package com.priredex.evrovel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import gameserver.GameServer;

/**
 * The README's start command, not a test: runs the app in Robolectric as a user meets it. The game-server
 * stand-in starts on localhost, Robolectric creates the Application from the manifest, the launcher activity
 * starts, and each screen it shows (the launcher, then any screen it opens) is saved as target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @BeforeClass
    public static void startServer() {
        // @BeforeClass runs this once before the test, so the server is up before the application
        // makes any request.
        GameServer.start();
    }

    @Test
    public void start() throws Exception {
        // The launch intent comes from the package manager, so the first screen is whatever the
        // manifest declares as launcher; null means none is declared, and the loop never runs.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 1; launch != null && i <= 5; i++) {
            // The class is loaded by name from the intent's component, and setup() takes it
            // through create, start and resume with the intent attached.
            Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File file = new File(dir, i + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + file);
            // Takes and removes the intent this activity started; null ends the walk.
            launch = shadowOf(activity).getNextStartedActivity();
        }
    }
}
