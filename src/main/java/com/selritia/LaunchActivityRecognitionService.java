package com.selritia;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

/**
 * Counts STILL results in a row to set activity still mode. An intent without a result requests or
 * removes the recognition updates instead.
 */
public class LaunchActivityRecognitionService extends IntentService {

	public Context cx = this;
	public String TAG = "LaunchActivityRecognitionService";

	private static final long DETECTION_INTERVAL = 30000;	// ms
	// Activity still mode: STILL results in a row
	private static final int STILL_NUM_VARIATIONS = 3;

    public LaunchActivityRecognitionService() {
        super("LaunchActivityRecognitionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try{
        	PersistentData session = new PersistentData(cx);
        	if (ActivityRecognitionResult.hasResult(intent)){
        		DetectedActivity activity = ActivityRecognitionResult.extractResult(intent).getMostProbableActivity();
        		boolean stillMode = session.getActivityStillMode();
        		if (activity.getType() == DetectedActivity.STILL) {
        			// The count keeps rising past 3 while STILL results go on; only a different
        			// activity resets it.
        			int numVariations = session.getActivityNumVariations() + 1;
        			session.setActivityNumVariations(numVariations);
        			session.setActivityStillMode(numVariations >= STILL_NUM_VARIATIONS);
        		}else{
        			session.setActivityNumVariations(0);
        			session.setActivityStillMode(false);
        		}
        		// Tracking restarts only when the mode changes, so repeated STILL results don't
        		// re-request location updates each time.
        		if (stillMode != session.getActivityStillMode()) {
        			// Restart tracking with the new interval
        			cx.startService(new Intent(cx, LaunchTrackingService.class));
        		}
        		return;
        	}

        	// The same request code and explicit intent give the same PendingIntent every time. So
        	// removeActivityUpdates cancels what requestActivityUpdates set up, and results come
        	// back to this service.
        	PendingIntent pendingIntent = PendingIntent.getService(cx, 0, new Intent(cx, LaunchActivityRecognitionService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        	ActivityRecognitionClient client = ActivityRecognition.getClient(cx);
        	if (session.getSWOBUEnabled() && session.getUserSettingLocationEnabled() && session.getUserSettingActivityDetection()) {
        		Log.d(TAG, "ACTIVITY DETECTION ON");
        		client.requestActivityUpdates(DETECTION_INTERVAL, pendingIntent);
        	}else{
        		Log.d(TAG, "ACTIVITY DETECTION OFF");
        		client.removeActivityUpdates(pendingIntent);
        		// Turning detection off also clears its still mode and count, so no old still
        		// state is left when it is turned on again.
        		session.setActivityStillMode(false);
        		session.setActivityNumVariations(0);
        	}
        }catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
