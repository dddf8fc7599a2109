/*
 * Stand-in for Google Cloud Messaging (play-services-gcm), a push service that is not here. It
 * registers this app by handing out a token of its own, kept for the app's life; no message
 * arrives through it.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;
    private String token;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) instance = new GoogleCloudMessaging();
        return instance;
    }

    public synchronized String register(String senderId) throws IOException {
        if (senderId == null || senderId.isEmpty()) throw new IOException("INVALID_SENDER");
        if (token == null) token = senderId + ":" + UUID.randomUUID();
        return token;
    }
}
