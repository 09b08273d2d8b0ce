/*
 * Runs the app without a device. It drives the launcher activity by hand through the paused main
 * looper, builds whatever screen the splash asks for from its intent, and renders that screen
 * off-screen at a fixed phone-sized configuration. Native graphics mode makes the drawing produce
 * real pixels for the PNG.
 */
package com.evnora.musicvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnora.musicvideo.SS_Activity.SS_Activity_Splash;
import com.evnora.musicvideo.stub.SS_StubServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app under Robolectric from its launcher activity with the stub
 * backend, lets the splash's 4 s pass, then saves the screen it reaches as target/start.png and
 * prints that screen's visible texts. Robolectric is the host: it opens what the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SS_Start {

    @Test
    public void start() throws Exception {
        SS_StubServer.start();
        Activity splash = Robolectric.buildActivity(SS_Activity_Splash.class).setup().get();
        // Runs the whole splash timer in looper time, so the next screen has been started by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class comes from the intent, so whatever screen the splash starts is the one opened.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // 100 steps of 50 ms looper time plus 20 ms of real sleep give the screen 5 s of looper
        // time to load its data and draw.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        // At w360dp-h640dp and xhdpi (2 px per dp), the decor view is about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (target/start.png)");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Prints only shown, non-empty TextViews; buttons and edit fields count as TextViews too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Recurses depth first, so texts print in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
