/*
 * Follows a push message from the broadcast to the notification. The receiver hands the message
 * intent to GcmMessageHandler as a service, and the handler posts a notification carrying the
 * message text. Tapping that notification opens SplashActivity.
 */
package it.talnolia.mobile.scoprireingegneria.gcm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import it.talnolia.mobile.scoprireingegneria.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmBroadcastReceiverTest {

    @Test
    public void aPushMessageShowsANotificationThatOpensTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("data", "La mostra apre alle 10"), null);
        // Idling the main looper delivers the ordered broadcast to its receiver.
        shadowOf(getMainLooper()).idle();
        Intent handed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GcmMessageHandler.class.getName(), handed.getComponent().getClassName());

        // Robolectric only records a started service, so the test builds the service and calls
        // onHandleIntent itself with the same intent.
        Robolectric.buildService(GcmMessageHandler.class, handed).create().get().onHandleIntent(handed);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(GcmMessageHandler.NOTIFICATION_ID);
        assertEquals("La mostra apre alle 10", shown.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent behind the pending intent shows which activity a tap would open.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }
}
