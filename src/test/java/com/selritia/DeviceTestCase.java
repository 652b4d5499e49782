package com.selritia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.selritia.ws.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backoffice.BackOffice;

/** The phone: the app installed, its IMEI, and the back office stand-in that it talks to. */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTestCase {

    static final String IMEI = "356938035643809";
    static final String VEHICLE = "1234-ABC";

    Application app;
    PersistentData session;
    BackOffice backOffice;

    @Before
    public void startDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the services can request location updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The IMEI the app reads and sends with each call.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
        // SyncAppData runs its background work at once, so that its result is posted to the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The back office knows only IMEI, mapped to VEHICLE.
        backOffice = new BackOffice(0, 16, Map.of(IMEI, VEHICLE));
        // Every call in the test goes to this back office's port.
        Call.WS_URL = "http://127.0.0.1:" + backOffice.getPort() + "/";
        session = new PersistentData(app);
    }

    @After
    public void stopBackOffice() {
        backOffice.stop();
    }

    void installPlayServices() {
        // Play services count as installed only where a test calls this; otherwise the app shows
        // its error dialog.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
    }

    // Runs each service started so far, as the phone would, until none is left
    void runStartedServices() throws Exception {
        // Services started by a service being run join the queue and run in this same loop.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends IntentService> service = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
            ServiceController<? extends IntentService> controller = Robolectric.buildService(service, intent).create();
            // onHandleIntent is protected, so it is called by reflection, synchronously.
            // getDeclaredMethod finds it only if the service class itself declares it.
            Method onHandleIntent = service.getDeclaredMethod("onHandleIntent", Intent.class);
            onHandleIntent.setAccessible(true);
            onHandleIntent.invoke(controller.get(), intent);
            controller.destroy();
        }
    }

    // The services started and not run yet
    List<String> startedServices() {
        return shadowOf(app).getAllStartedServices().stream()
                .map(intent -> intent.getComponent().getClassName().replace("com.selritia.", "")).collect(Collectors.toList());
    }

    // One field of what the back office received through a call, in order
    List<String> received(String method, String field) {
        // Null for calls that lacked the field.
        return backOffice.received(method).stream().map(fields -> fields.get(field)).collect(Collectors.toList());
    }
}
