/*
 * Stand-in for Google Play services' DetectedActivity (no registry here serves Play services).
 */
package com.google.android.gms.location;

import java.io.Serializable;

public class DetectedActivity implements Serializable {

    public static final int IN_VEHICLE = 0;
    public static final int STILL = 3;

    private final int type;

    public DetectedActivity(int type, int confidence) {
        // Confidence is dropped here.
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
