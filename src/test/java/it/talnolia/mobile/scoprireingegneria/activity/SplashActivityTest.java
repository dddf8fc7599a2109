/*
 * Checks start-up. After the splash delay, the app fetches the configuration, keeps the sensor
 * value in the default shared preferences, registers a push token with the backend and moves to
 * the menu. An error reply or an empty success stores "0" and still goes on. A failed connection
 * shows a dialog whose OK closes the app without storing anything.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import it.talnolia.mobile.scoprireingegneria.BackendTest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends BackendTest {

    private SplashActivity splashAfterDelay() {
        // setup() takes the activity through create, start and resume, and the two seconds of
        // idling then run work posted with a delay on the main looper.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    private String sensore(SplashActivity splash) {
        return PreferenceManager.getDefaultSharedPreferences(splash).getString("sensore", null);
    }

    @Test
    public void startUpStoresConfRegistersForPushAndOpensTheMenu() throws Exception {
        SplashActivity splash = splashAfterDelay();
        assertEquals(MenuActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("1", sensore(splash));
        assertEquals(1, backend.pushEntries().size());
        assertNotNull(backend.pushEntries().get(0).get("pushtoken"));
    }

    @Test
    public void anErrorReplyToConfStoresZeroAndGoesOn() throws Exception {
        // Redirects the base URL property to a path under the backend that the test expects to
        // answer with an error.
        System.setProperty("scoprireing.baseUrl", backend.baseUrl() + "wrong/");
        SplashActivity splash = splashAfterDelay();
        assertEquals(MenuActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals("0", sensore(splash));
    }

    @Test
    public void aSuccessWithNoBodyToConfStoresZeroAndGoesOn() throws Exception {
        answerEveryCall(204, "");
        SplashActivity splash = splashAfterDelay();
        assertEquals(MenuActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals("0", sensore(splash));
    }

    @Test
    public void aFailedConnectionShowsTheFailureDialogWhoseOkClosesTheApp() throws Exception {
        backend.stop();
        SplashActivity splash = splashAfterDelay();
        AlertDialog dialog = dialogShown();
        assertFalse(splash.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the click before the finishing check.
        shadowOf(getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(null, sensore(splash));
    }
}
