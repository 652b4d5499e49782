package com.selritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.DetectedActivity;
import com.selritia.speedobu.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TrackingTest extends DeviceTestCase {

    private ShadowLocationManager locationManager;

    @Before
    public void registered() {
        session.setVehicle(VEHICLE);
        session.setSWOBUEnabled(true);
        locationManager = shadowOf(app.getSystemService(LocationManager.class));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void startTracking() throws Exception {
        app.startService(new Intent(app, LaunchTrackingService.class));
        runStartedServices();
    }

    // The interval of the location updates requested, or 0 when none are
    private long interval() {
        List<LocationRequest> requests = locationManager.getLocationRequests(LocationManager.GPS_PROVIDER);
        // The first GPS request, or 0 once the updates are removed.
        return requests.isEmpty() ? 0 : requests.get(0).getIntervalMillis();
    }

    // A fix through the updates requested (the interval apart from the one before)
    private void fix(double latitude, double longitude, long time) throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(12.5f);
        location.setTime(time);
        // Elapsed time in ns, in step with the time: 600000 ms gives 600000000000 ns.
        location.setElapsedRealtimeNanos(time * 1000000);
        locationManager.simulateLocation(location);
        // Delivers the position to the PendingIntent; running the services hands it to
        // LaunchTrackingService.
        ShadowLooper.idleMainLooper();
        runStartedServices();
    }

    @Test
    public void positionsReachTheBackOfficeAndTheMainScreen() throws Exception {
        installPlayServices();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runStartedServices();
        // By default, the normal interval of 60000 ms.
        assertEquals(60000, interval());

        // Calendar months count from 0, so 11 is the twelfth month.
        long time = new GregorianCalendar(2026, 11, 11, 9, 30, 5).getTimeInMillis();
        fix(40.4168, -3.7038, time);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The screen shows the position's own time, not its arrival time.
        assertEquals("2026-12-11T09:30:05", ((TextView) activity.findViewById(R.id.tv_locationText)).getText().toString());
        TextView icon = activity.findViewById(R.id.tv_locationIcon);
        assertEquals(Color.GREEN, icon.getCurrentTextColor());
        assertEquals(List.of("40.4168"), received("SetPosition", "Latitude"));
        assertEquals(List.of("2026-12-11T09:30:05"), received("SetPosition", "Date"));
        assertEquals(List.of(VEHICLE), received("SetPosition", "VehicleId"));

        ((ToggleButton) activity.findViewById(R.id.tb_location)).setChecked(false);
        // Location off removes the updates and turns the icon red.
        runStartedServices();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, interval());
        assertEquals(Color.RED, icon.getCurrentTextColor());
    }

    @Test
    public void intervalFollowsHighFrequencyAndLowBattery() throws Exception {
        session.setUserSettingHighFrequency(true);
        startTracking();
        assertEquals(15000, interval());

        // Low battery wins over high frequency: 300000, not 15000.
        session.setLowBatteryMode(true);
        startTracking();
        assertEquals(300000, interval());
    }

    @Test
    public void fixesAtOnePlaceEnterLocationStillModeAndAFixFarAwayLeavesIt() throws Exception {
        startTracking();
        // The first position sets the still position with the count at 0. Each later one is
        // 0.0001° of longitude, about 8.5 m, further east. The fifth is about 34 m away, inside 50
        // m, so the count reaches only 4.
        for (int i = 0; i < 5; i++) {
            // 600000 ms apart, more than the longest interval of 300000 ms.
            fix(40.4168, -3.7038 + i * 0.0001, 600000L * i);
        }
        assertFalse(session.getLocationStillMode());
        assertEquals(60000, interval());

        // The sixth brings the count to 5, which enters still mode.
        fix(40.4168, -3.7038, 600000L * 5);
        assertTrue(session.getLocationStillMode());
        assertEquals(300000, interval());

        // 0.01° north is about 1.1 km, beyond 50 m, so still mode ends and this becomes the still
        // position.
        fix(40.4268, -3.7038, 600000L * 6);
        assertFalse(session.getLocationStillMode());
        assertEquals(0, session.getLocationNumVariations());
        assertEquals(40.4268f, session.getLastStillLatitude(), 0.0001f);
        assertEquals(60000, interval());
        // Every position is sent, still or not: 5 + 1 + 1.
        assertEquals(7, backOffice.received("SetPosition").size());
    }

    @Test
    public void stillActivitiesEnterActivityStillModeAndMovingLeavesIt() throws Exception {
        session.setUserSettingActivityDetection(true);
        startTracking();
        app.startService(new Intent(app, LaunchActivityRecognitionService.class));
        runStartedServices();
        ActivityRecognitionClient activityRecognition = ActivityRecognition.getClient(app);

        // Three STILL results in a row enter activity still mode.
        for (int i = 0; i < 3; i++) {
            assertTrue(activityRecognition.deliver(new DetectedActivity(DetectedActivity.STILL, 90)));
            runStartedServices();
        }
        assertTrue(session.getActivityStillMode());
        // With detection on, activity still mode alone sets the saving interval.
        assertEquals(300000, interval());

        // One result that isn't STILL resets the count and leaves still mode.
        activityRecognition.deliver(new DetectedActivity(DetectedActivity.IN_VEHICLE, 80));
        runStartedServices();
        assertFalse(session.getActivityStillMode());
        assertEquals(60000, interval());

        session.setUserSettingActivityDetection(false);
        app.startService(new Intent(app, LaunchActivityRecognitionService.class));
        runStartedServices();
        // deliver returns false once the updates are removed.
        assertFalse(activityRecognition.deliver(new DetectedActivity(DetectedActivity.STILL, 90)));
    }
}
