package it.talnolia.mobile.scoprireingegneria.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM's push intents and hands them to GcmMessageHandler, holding a wake lock meanwhile.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The explicit component sends the intent only to GcmMessageHandler in this package.
        ComponentName comp = new ComponentName(context.getPackageName(), GcmMessageHandler.class.getName());
        // The wake lock is held until the service completes this wakeful intent.
        startWakefulService(context, intent.setComponent(comp));
        // Reports success to the ordered broadcast.
        setResultCode(Activity.RESULT_OK);
    }
}
