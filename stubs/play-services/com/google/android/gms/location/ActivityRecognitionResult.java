/*
 * Stand-in for Google Play services' ActivityRecognitionResult (no registry here serves Play
 * services): the most probable activity, carried in the intent delivered to the app.
 */
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;

public class ActivityRecognitionResult implements Serializable {

    static final String EXTRA_RESULT = "com.google.android.gms.location.ActivityRecognitionResult";

    private final DetectedActivity mostProbableActivity;

    public ActivityRecognitionResult(DetectedActivity mostProbableActivity, long time, long elapsedRealtimeMillis) {
        // Both times are dropped; the stub offers no getters for them.
        this.mostProbableActivity = mostProbableActivity;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_RESULT);
    }

    public static ActivityRecognitionResult extractResult(Intent intent) {
        return hasResult(intent) ? (ActivityRecognitionResult) intent.getSerializableExtra(EXTRA_RESULT) : null;
    }

    public DetectedActivity getMostProbableActivity() {
        return mostProbableActivity;
    }
}
