/*
 * Reacts to system broadcasts: a network connection starts RetryCommIntentService, while boot,
 * battery, GPS-provider and shutdown broadcasts are handled only when the stored SWOBU and user
 * location flags are both on. Those branches record state in PersistentData, start
 * LaunchTrackingService on boot and on battery changes, and start SendEventIntentService with an
 * EventType naming what happened. Stored flags for battery and GPS make each event fire only on a
 * real change, so repeated broadcasts don't resend it.
 */
package com.selritia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class SystemEventsReceiver extends BroadcastReceiver {
    public String TAG = "SystemEventsReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        PersistentData session = new PersistentData(context);
        
        
        // Connectivity is checked first and outside the SWOBU and location gate, so pending
        // messages are retried on every connect even when tracking is off.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Only a CONNECTED state triggers the retry; other network states fall through
                // without action.
                if(ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                    Log.d(TAG, "NETWORK CONNECTED");
                    // Send pending communications
                    Intent mServiceIntent = new Intent(context, RetryCommIntentService.class);
                    context.startService(mServiceIntent);

                }
            }
        }else if (session.getSWOBUEnabled() && session.getUserSettingLocationEnabled()) {					
            // Actions are compared as literal strings; an action not matched by any branch is
            // ignored.
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                /*
                 * Boot System 
                 * - Initialize persistent data in order to control state between launcher services.
                 * - Start the tracking and activity recognition services.
                 * - Generate BOOT event.
                 */
                Log.d(TAG, "BOOT_COMPLETED");
                // Reset still mode and variations
                session.setLowBatteryMode(false);
                // Still mode and variation counters are cleared before the services start, so they
                // begin from a fresh state instead of values left from before the reboot.
                session.setActivityStillMode(false);
                session.setActivityNumVariations(0);
                session.setLocationStillMode(false);
                session.setLocationNumVariations(0);

                // Init required services (regular services)
                Intent mLaunchServiceIntent = new Intent(context, LaunchTrackingService.class);
                context.startService(mLaunchServiceIntent);
                Intent mActivityServiceIntent = new Intent(context, LaunchActivityRecognitionService.class);
                context.startService(mActivityServiceIntent);

                // Send boot event
                // Pass event type
                Intent mEventServiceIntent = new Intent(context, SendEventIntentService.class);
                // SendEventIntentService reads this exact key name; a different spelling would
                // make it silently skip the event.
                mEventServiceIntent.putExtra("EventType", "BOOT");
                context.startService(mEventServiceIntent);
            }else if (intent.getAction().equals("android.intent.action.BATTERY_LOW")) {
                Log.d(TAG, "LOW BATTERY");
                // The stored flag debounces repeated BATTERY_LOW broadcasts: the first sets it
                // true and sends LOW BATTERY, later ones do nothing until BATTERY_OKAY clears it.
                if (!session.getLowBatteryMode()){
                    // Set low battery mode
                    session.setLowBatteryMode(true);
                    // Init required services (regular services)
                    Intent mLaunchServiceIntent = new Intent(context, LaunchTrackingService.class);
                    context.startService(mLaunchServiceIntent);	

                    // Send event
                    // Pass event type
                    Intent mEventServiceIntent = new Intent(context, SendEventIntentService.class);
                    mEventServiceIntent.putExtra("EventType", "LOW BATTERY");
                    context.startService(mEventServiceIntent);						

                }
            }else if (intent.getAction().equals("android.intent.action.BATTERY_OKAY")) {	
                Log.d(TAG, "BATTERY OKAY");
                // Only acts when low battery mode was set, so a BATTERY_OKAY without a prior low
                // battery broadcast sends no event.
                if (session.getLowBatteryMode()){
                    // Reset low battery mode
                    session.setLowBatteryMode(false);
                    // Init required services (regular services)
                    Intent mLaunchServiceIntent = new Intent(context, LaunchTrackingService.class);
                    context.startService(mLaunchServiceIntent);

                    // Send event
                    // Pass event type
                    Intent mEventServiceIntent = new Intent(context, SendEventIntentService.class);
                    mEventServiceIntent.putExtra("EventType", "BATTERY OK");
                    context.startService(mEventServiceIntent);						

                }
            }else if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
                // The GPS provider state is queried directly from LocationManager; the intent's
                // extras are not read.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Log.d(TAG, "GPS OFF");

                    // The stored GPS flag defaults to false, so the first GPS OFF after install
                    // sends no event, while the first GPS ON does.
                    if (session.getGPSEnabled()){
                        // reset this value
                        session.setGPSEnabled(false);
                        // Send event
                        // Pass event type
                        Intent mEventServiceIntent = new Intent(context, SendEventIntentService.class);
                        mEventServiceIntent.putExtra("EventType", "GPS OFF");
                        context.startService(mEventServiceIntent);
                    }

                }else{
                    Log.d(TAG, "GPS ON");
                    if (!session.getGPSEnabled()){
                        session.setGPSEnabled(true);
                        // Send event
                        // Pass event type
                        Intent mEventServiceIntent = new Intent(context, SendEventIntentService.class);
                        mEventServiceIntent.putExtra("EventType", "GPS ON");
                        context.startService(mEventServiceIntent);						

                    }
                }					
            }else if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
                // The event service is only started here; whether it runs and sends before the
                // device powers off is not awaited.
                Log.d(TAG, "SHUTDOWN");
                // Send event
                // Pass event type
                Intent mEventServiceIntent = new Intent(context, SendEventIntentService.class);
                mEventServiceIntent.putExtra("EventType", "SHUTDOWN");
                context.startService(mEventServiceIntent);												
            }
        }		
    }
}
