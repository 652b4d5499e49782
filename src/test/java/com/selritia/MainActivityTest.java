package com.selritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selritia.gcm.GCMManager;
import com.selritia.speedobu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.List;

public class MainActivityTest extends DeviceTestCase {

    private MainActivity open() {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void locationProviders(boolean gps, boolean network) {
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
    }

    @Test
    public void opensWithSavedSettingsGreyedWhileNotRegistered() {
        session.setUserSettingHighFrequency(true);

        // Only created, so these are the settings as stored. With nothing saved, location defaults
        // on and activity detection off.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        ToggleButton location = activity.findViewById(R.id.tb_location);
        assertTrue(location.isChecked());
        assertTrue(((ToggleButton) activity.findViewById(R.id.tb_frequency)).isChecked());
        assertFalse(((ToggleButton) activity.findViewById(R.id.tb_activity)).isChecked());
        assertFalse(location.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iT_idInfoSpeed).getVisibility());
        assertEquals("Más información", text(activity, R.id.iT_idInfoSpeed));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as a phone draws it: the icon font must load
    public void syncShowsTheRegisteredVehicleAndStartsTracking() {
        installPlayServices();
        locationProviders(true, true);

        // Sync runs at once here (the executor is overridden in startDevice), so its result shows
        // right after setup.
        MainActivity activity = open();

        assertEquals(VEHICLE, text(activity, R.id.iT_idVehiculo));
        assertEquals(VEHICLE, session.getVehicle());
        assertTrue(activity.findViewById(R.id.tb_location).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.iT_idInfoSpeed).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_locationWarningLink).getVisibility());
        assertTrue(session.getSWOBUEnabled());
        // containsAll, as other services may be started too.
        assertTrue(startedServices().containsAll(List.of("LaunchTrackingService", "LaunchActivityRecognitionService")));
    }

    @Test
    public void syncOfAnUnregisteredImeiClearsTheVehicle() {
        session.setVehicle("OLD-1");
        session.setSWOBUEnabled(true);
        // An IMEI the back office has no vehicle for.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("000000000000000");

        MainActivity activity = open();

        assertEquals("Dispositivo no registrado", text(activity, R.id.iT_idVehiculo));
        assertEquals("", session.getVehicle());
        assertFalse(session.getSWOBUEnabled());
        assertFalse(activity.findViewById(R.id.tb_location).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iT_idInfoSpeed).getVisibility());
        // No push registration without a vehicle.
        assertTrue(backOffice.received("SetGCMObuRegistration").isEmpty());
    }

    @Test
    public void syncWithTheBackOfficeUnreachableShowsTheError() {
        // Stopped before opening, so the sync can't connect.
        backOffice.stop();

        open();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.MsgErr_Excepcion), shadowOf(dialog).getMessage().toString());
        assertFalse(session.getSWOBUEnabled());
    }

    @Test
    public void leavingWhileTheSyncRunsCancelsItAndItsDialogs() {
        backOffice.stop();
        List<Runnable> background = new ArrayList<>();
        // Background work is held back until the activity is destroyed, then run, so its result
        // arrives after leaving.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        controller.pause().stop().destroy();
        background.forEach(Runnable::run);
        // The result is posted to the main looper; idling delivers it.
        ShadowLooper.idleMainLooper();

        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void warnsWhenLocationProvidersAreOffAndLinksToTheirSettings() {
        installPlayServices();
        // GPS on with network off is still enough for the warning.
        locationProviders(true, false);

        MainActivity activity = open();

        TextView link = activity.findViewById(R.id.tv_locationWarningLink);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals(app.getString(R.string.location_settings_warning), text(activity, R.id.tv_locationWarningText));
        link.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void registersForPushOncePerAppVersion() {
        installPlayServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // One registration per setup, with the vehicle and the ID that GCMManager stored.
        List<String> regIds = received("SetGCMObuRegistration", "RegId");
        assertEquals(1, regIds.size());
        assertEquals(VEHICLE, received("SetGCMObuRegistration", "VehicleId").get(0));
        assertEquals(regIds.get(0), new GCMManager(app).getRegistrationId());

        // Resuming with the same app version doesn't register again.
        controller.pause().resume();
        assertEquals(1, backOffice.received("SetGCMObuRegistration").size());

        // A different versionCode makes the next resume register again.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 17;
        controller.pause().resume();
        assertEquals(2, backOffice.received("SetGCMObuRegistration").size());
    }

    @Test
    public void togglesSaveTheirSettingAndReportTheirEvents() throws Exception {
        installPlayServices();
        MainActivity activity = open();
        // Runs what the sync started, so the events checked below come only from the toggles.
        runStartedServices();
        ToggleButton location = activity.findViewById(R.id.tb_location);
        ToggleButton frequency = activity.findViewById(R.id.tb_frequency);
        ToggleButton detection = activity.findViewById(R.id.tb_activity);

        detection.setChecked(true);
        assertTrue(session.getUserSettingActivityDetection());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_warningActivity).getVisibility());
        // Each toggle starts SendEventIntentService for its event, plus the services the setting
        // affects.
        assertTrue(startedServices().containsAll(List.of("SendEventIntentService", "LaunchTrackingService", "LaunchActivityRecognitionService")));

        frequency.setChecked(true);
        assertTrue(session.getUserSettingHighFrequency());
        // Turning location off greys the two toggles that depend on it.
        location.setChecked(false);
        assertFalse(session.getUserSettingLocationEnabled());
        assertFalse(frequency.isEnabled());
        assertFalse(detection.isEnabled());
        assertEquals(Color.GRAY, ((TextView) activity.findViewById(R.id.tv_frequency)).getCurrentTextColor());
        location.setChecked(true);
        frequency.setChecked(false);
        detection.setChecked(false);
        // Events reach the back office only once the services run, in the order of the toggles.
        runStartedServices();

        assertEquals(List.of("ACTIVITY DETECTION ON", "HIGH FREQUENCY ON", "TRACKING OFF", "TRACKING ON", "HIGH FREQUENCY OFF", "ACTIVITY DETECTION OFF"),
                received("SetEvent", "EventType"));
        // Events carry the phone's IMEI and the vehicle from the sync.
        assertEquals(List.of(IMEI, VEHICLE), List.of(received("SetEvent", "IMEI").get(0), received("SetEvent", "VehicleId").get(0)));
        assertTrue(frequency.isEnabled());
    }

    @Test
    public void lastPositionIndicatorRefreshesEveryTwoSeconds() {
        installPlayServices();
        session.setLastLocationTime("2026-12-11T10:15:00");
        MainActivity activity = open();
        TextView icon = activity.findViewById(R.id.tv_locationIcon);
        // The indicator refreshes on a 2 s timer, so each check idles 2 s first.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals("2026-12-11T10:15:00", text(activity, R.id.tv_locationText));
        assertEquals(Color.GREEN, icon.getCurrentTextColor());

        // Location still mode turns the icon yellow.
        session.setLocationStillMode(true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Color.YELLOW, icon.getCurrentTextColor());

        // Location off turns it red even while still mode stays set.
        session.setUserSettingLocationEnabled(false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Color.RED, icon.getCurrentTextColor());
    }

    @Test
    public void missingPlayServicesShowItsErrorDialog() {
        // Play services are not installed in this test.
        MainActivity activity = open();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Google Play"));
        assertFalse(session.getSWOBUEnabled());
        // The vehicle is still synced, but the unit stays off.
        assertEquals(VEHICLE, text(activity, R.id.iT_idVehiculo));
    }
}
