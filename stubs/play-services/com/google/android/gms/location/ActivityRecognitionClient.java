/*
 * Stand-in for Google Play services' activity recognition client (no registry here serves
 * Play services): it keeps the PendingIntent that updates are requested with, so that a run
 * can deliver a detected activity to it as Play services would.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class ActivityRecognitionClient {

    private static PendingIntent requested;
    private final Context context;

    ActivityRecognitionClient(Context context) {
        this.context = context;
    }

    public void requestActivityUpdates(long detectionIntervalMillis, PendingIntent callbackIntent) {
        // The interval is ignored; nothing arrives unless deliver is called, unlike Play services.
        requested = callbackIntent;
    }

    public void removeActivityUpdates(PendingIntent callbackIntent) {
        if (callbackIntent.equals(requested)) {
            requested = null;
        }
    }

    // Delivers the activity to the requested PendingIntent; false when no updates are requested
    public boolean deliver(DetectedActivity activity) throws PendingIntent.CanceledException {
        if (requested == null) {
            return false;
        }
        ActivityRecognitionResult result = new ActivityRecognitionResult(activity, System.currentTimeMillis(), SystemClock.elapsedRealtime());
        requested.send(context, 0, new Intent().putExtra(ActivityRecognitionResult.EXTRA_RESULT, result));
        return true;
    }
}
