/*
 * Stand-in for Google Play services' activity recognition entry point (no registry here serves
 * Play services).
 */
package com.google.android.gms.location;

import android.content.Context;

public class ActivityRecognition {

    public static ActivityRecognitionClient getClient(Context context) {
        return new ActivityRecognitionClient(context);
    }
}
