/*
 * The start, standing in for the Android host that launches the app (it runs in Robolectric): it
 * starts the backend replacement, launches SplashActivity as the launcher does, lets the splash
 * run, opens the screen that the splash starts and prints it with its drawer's entries.
 */
package stub;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import it.talnolia.mobile.scoprireingegneria.R;
import it.talnolia.mobile.scoprireingegneria.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            // Android's launcher starts it with a MAIN/LAUNCHER intent, but here it starts with no
            // action or category.
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("Started " + splash.getLocalClassName() + " against " + backend.baseUrl());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = null;
            for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) {
                System.out.println("The splash opened no screen");
                return;
            }
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("Screen reached: " + screen.getLocalClassName());
            ListView drawer = screen.findViewById(R.id.left_drawer);
            for (int i = 0; i < drawer.getAdapter().getCount(); i++)
                System.out.println("  drawer entry " + (i + 1) + ": " + drawer.getAdapter().getItem(i));
        } finally {
            backend.stop();
        }
    }
}
