package com.selritia;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.selritia.ws.Call;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Location updates come back to this same service. An intent with no location in it applies the
 * tracking settings again.
 */
public class LaunchTrackingService extends IntentService {

	public Context cx = this;
	public String TAG = "LaunchTrackingService";

	// Intervals between positions (ms)
	private static final long INTERVAL_HIGH_FREQUENCY = 15000;
	private static final long INTERVAL_NORMAL = 60000;
	private static final long INTERVAL_SAVING = 300000;	// low battery or still
	// Location still mode: fixes in a row within the radius of the last still position
	private static final int STILL_NUM_VARIATIONS = 5;
	private static final float STILL_RADIUS = 50;	// meters

    public LaunchTrackingService() {
        super("LaunchTrackingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try{
        	PersistentData session = new PersistentData(cx);
        	// Only intents from requestLocationUpdates carry this extra; a plain start from the
        	// settings has none.
        	Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        	if (location != null){
        		onLocation(session, location);
        	}else{
        		launchTracking(session);
        	}
        }catch (Exception e) {
        	e.printStackTrace();
        }
    }

    // Request (or remove) the location updates as the settings say
    private void launchTracking(PersistentData session) {
    	LocationManager locationManager = (LocationManager) cx.getSystemService(Context.LOCATION_SERVICE);
    	PendingIntent pendingIntent = PendingIntent.getService(cx, 0, new Intent(cx, LaunchTrackingService.class), PendingIntent.FLAG_UPDATE_CURRENT);
    	// Always removed first, so the off branch leaves no updates running and a new interval
    	// replaces the old request.
    	locationManager.removeUpdates(pendingIntent);
    	if (session.getSWOBUEnabled() && session.getUserSettingLocationEnabled()) {
    		long interval = session.getUserSettingHighFrequency() ? INTERVAL_HIGH_FREQUENCY : INTERVAL_NORMAL;
    		// With activity detection on, its still mode decides; otherwise the location still
    		// mode does.
    		boolean still = session.getUserSettingActivityDetection() ? session.getActivityStillMode() : session.getLocationStillMode();
    		// Saving wins over high frequency: high frequency with low battery gives 300000 ms,
    		// not 15000.
    		if (session.getLowBatteryMode() || still) {
    			interval = INTERVAL_SAVING;
    		}
    		Log.d(TAG, "TRACKING ON, interval " + interval);
    		// Minimum distance 0, so updates are paced by time only.
    		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, pendingIntent);
    	}else{
    		Log.d(TAG, "TRACKING OFF");
    	}
    }

    private void onLocation(PersistentData session, Location location) {
    	Calendar date = new GregorianCalendar();
    	date.setTimeInMillis(location.getTime());
    	// The position's own time is stored, not the time it arrived.
    	session.setLastLocationTime(Call.isoDate(date));

    	// Still mode
    	boolean stillMode = session.getLocationStillMode();
    	float[] distance = new float[1];
    	// Measured from the last still position, not from the previous position, so slow drift
    	// still counts until it passes 50 m in total.
    	Location.distanceBetween(session.getLastStillLatitude(), session.getLastStillLongitude(), location.getLatitude(), location.getLongitude(), distance);
    	if (distance[0] <= STILL_RADIUS) {
    		int numVariations = session.getLocationNumVariations() + 1;
    		session.setLocationNumVariations(numVariations);
    		// Five positions in a row within 50 m set still mode. Position 6 only counts as still
    		// if the first of the run set the still position.
    		session.setLocationStillMode(numVariations >= STILL_NUM_VARIATIONS);
    	}else{
    		// Leaving the radius resets the count and makes this position the new still position.
    		session.setLocationNumVariations(0);
    		session.setLocationStillMode(false);
    		// Stored as float, which keeps these coordinates to about a meter.
    		session.setLastStillLatitude((float) location.getLatitude());
    		session.setLastStillLongitude((float) location.getLongitude());
    	}
    	// Only a change of mode requests the updates again with the new interval.
    	if (stillMode != session.getLocationStillMode()) {
    		launchTracking(session);
    	}

    	// Send position
    	Call.setPosition(cx, session.getIMEI(), session.getVehicle(), location.getLatitude(), location.getLongitude(), location.getSpeed(), date);
    }
}
