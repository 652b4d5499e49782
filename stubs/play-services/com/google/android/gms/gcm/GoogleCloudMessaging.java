/*
 * Stand-in for Google Cloud Messaging's client (no registry here serves Play services):
 * each registration hands out a new registration id; no push message ever arrives.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        // Sender ids are ignored here.
        return UUID.randomUUID().toString();
    }
}
