package com.selritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selritia.ws.Call;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.GregorianCalendar;
import java.util.List;

public class SystemEventsReceiverTest extends DeviceTestCase {

    /**
     * Events are reported only for a unit with a vehicle and enabled; noEventWhileTheUnitIsOff
     * covers the other case.
     */
    @Before
    public void registered() {
        session.setVehicle(VEHICLE);
        session.setSWOBUEnabled(true);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Receivers run on the main looper; idling delivers the broadcast.
        ShadowLooper.idleMainLooper();
    }

    private void networkConnected() {
        // A connected Wi-Fi network, carried as the connectivity broadcast carries it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bootResetsStillModesStartsServicesAndReportsIt() throws Exception {
        session.setLowBatteryMode(true);
        session.setActivityStillMode(true);
        session.setLocationStillMode(true);
        // Any count will do; boot resets it to 0.
        session.setLocationNumVariations(7);

        broadcast(Intent.ACTION_BOOT_COMPLETED);

        // Boot clears low battery and both still modes, so tracking starts at its normal interval.
        assertFalse(session.getLowBatteryMode() || session.getActivityStillMode() || session.getLocationStillMode());
        assertEquals(0, session.getLocationNumVariations());
        assertTrue(startedServices().containsAll(List.of("LaunchTrackingService", "LaunchActivityRecognitionService")));
        runStartedServices();
        assertEquals(List.of("BOOT"), received("SetEvent", "EventType"));
    }

    @Test
    public void batteryLowAndOkayAreReportedOncePerChange() throws Exception {
        // A repeated broadcast with no change sends no event: two LOW and two OKAY give two
        // events.
        broadcast(Intent.ACTION_BATTERY_LOW);
        assertTrue(session.getLowBatteryMode());
        assertTrue(startedServices().contains("LaunchTrackingService"));
        broadcast(Intent.ACTION_BATTERY_LOW);
        broadcast(Intent.ACTION_BATTERY_OKAY);
        assertFalse(session.getLowBatteryMode());
        broadcast(Intent.ACTION_BATTERY_OKAY);
        runStartedServices();

        assertEquals(List.of("LOW BATTERY", "BATTERY OK"), received("SetEvent", "EventType"));
    }

    @Test
    public void gpsOnAndOffAreReportedOncePerChange() throws Exception {
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        broadcast(LocationManager.PROVIDERS_CHANGED_ACTION);
        // The same GPS state twice gives only one event.
        broadcast(LocationManager.PROVIDERS_CHANGED_ACTION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        broadcast(LocationManager.PROVIDERS_CHANGED_ACTION);
        broadcast(Intent.ACTION_SHUTDOWN);
        runStartedServices();

        assertEquals(List.of("GPS ON", "GPS OFF", "SHUTDOWN"), received("SetEvent", "EventType"));
    }

    @Test
    public void noEventWhileTheUnitIsOff() {
        session.setSWOBUEnabled(false);

        broadcast(Intent.ACTION_BOOT_COMPLETED);
        broadcast(Intent.ACTION_SHUTDOWN);

        // Nothing is started, not even tracking.
        assertTrue(startedServices().isEmpty());
    }

    @Test
    public void eventsKeptWhileUnreachableReachTheBackOfficeInOrderOnceTheNetworkIsBack() throws Exception {
        String backOfficeUrl = Call.WS_URL;
        // An address with no back office, so both events stay queued.
        Call.WS_URL = "http://127.0.0.1:1/";
        broadcast(Intent.ACTION_BATTERY_LOW);
        broadcast(Intent.ACTION_SHUTDOWN);
        runStartedServices();
        // isoDate keeps whole seconds. After the 1.1 s wait, any date stamped at resend time would
        // fall later than keptBy.
        String keptBy = Call.isoDate(new GregorianCalendar());
        Thread.sleep(1100);

        Call.WS_URL = backOfficeUrl;
        networkConnected();
        // Reconnecting starts only the retry service.
        assertEquals(List.of("RetryCommIntentService"), startedServices());
        runStartedServices();

        assertEquals(List.of("LOW BATTERY", "SHUTDOWN"), received("SetEvent", "EventType"));
        // Dates are from when the events happened, not from when they were resent.
        assertTrue(received("SetEvent", "Date").stream().allMatch(date -> date.compareTo(keptBy) <= 0));
        // A second reconnect finds the queue empty and sends nothing more.
        networkConnected();
        runStartedServices();
        assertEquals(2, backOffice.received("SetEvent").size());
    }
}
