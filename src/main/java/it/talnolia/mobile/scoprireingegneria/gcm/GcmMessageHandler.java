/*
 * An IntentService that turns each incoming push intent into one system notification, working on
 * its worker thread. It reads the "data" extra, shows it as both the collapsed and the expanded
 * text, and makes a tap open SplashActivity. It posts the notification under a fixed ID, then
 * hands the intent to GcmBroadcastReceiver.completeWakefulIntent.
 */
package it.talnolia.mobile.scoprireingegneria.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import it.talnolia.mobile.scoprireingegneria.R;
import it.talnolia.mobile.scoprireingegneria.activity.SplashActivity;

//Questa classe riceve le push da GCM e visualizza la notifica
public class GcmMessageHandler extends IntentService {

    public static final String FROM_NOTIFICATION = "from_notification";
    public static final int TO_SHIRT = 1;
    public static final int TO_NOTHING = 0;
    /**
     * Every message is posted under this one ID, so a new push replaces the notification already
     * shown rather than adding another.
     */
    public static final int NOTIFICATION_ID = 12345;
    private Handler handler;
    String mes;

    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging.getInstance(this);

        mes = extras.getString("data");


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.common_google_signin_btn_icon_dark)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.common_full_open_on_phone))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(mes)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(mes));
        Intent splashIntent = new Intent(this, SplashActivity.class);

        // Together these flags clear any activities above an existing SplashActivity and deliver
        // the intent to that instance instead of creating a new one.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);


        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and updates its
        // extras each time.
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                0, splashIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(contentIntent);



        Notification notification = mBuilder.build();
        // Setting defaults after build sets vibration and lights only, with no default sound.
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, notification);
        // Called last, once the notification has been posted.
        GcmBroadcastReceiver.completeWakefulIntent(intent);

    }
}
