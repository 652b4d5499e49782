package com.selritia;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

/**
 * Thin wrapper over the "AJUSTES" preferences file. Each setter writes one key and applies it.
 * Each getter returns a fixed default when the key was never written.
 */
public class PersistentData {
	// Privates for shared preferences
	    
	// Context
	Context _context;
	// Shared Preferences
	SharedPreferences pref;
	// Editor for Shared preferences
	SharedPreferences.Editor editor;
	    
	// Shared Preferences file name
	private static final String PREF_NAME = "AJUSTES";
	    
	// Keys for SharedPreferences entries
	private static final String SWOBU_ENABLED = "SWOBU"; 
    private static final String VEHICLE = "Vehiculo"; 
    private static final String BATTERYLOW_ENABLED = "BATTERYLOW"; 
    private static final String GPS_ENABLED = "GPSENABLED"; 
    private static final String ACTIVITY_STILL_MODE = "STILLMODE"; 
    private static final String ACTIVITY_NUM_VARIATIONS = "NUMVARIATIONS"; 
    private static final String LOCATION_STILL_MODE = "LOCATIONSTILLMODE"; 
    private static final String LOCATION_NUM_VARIATIONS = "LOCATIONNUMVARIATIONS"; 
    private static final String LAST_STILL_LATITUDE = "LASTSTILLLATITUDE";
    private static final String LAST_STILL_LONGITUDE = "LASTSTILLLONGITUDE";
    private static final String LAST_LOCATION_TIME = "LASTLOCATIONTIME";
    private static final String USER_SETTING_LOCATION_ENABLED = "USERSETTINGLOCATIONENABLED";
    private static final String USER_SETTING_HIGH_FREQUENCY = "USERSETTINGHIGHFREQUENCY";
    private static final String USER_SETTING_ACTIVITY_DETECTION = "USERSETTINGACTIVITYDETECTION";
    
    
	/**
	 * Constructor
	 */
	public PersistentData(Context context){
        this._context = context;
        // Mode 0 is MODE_PRIVATE, so only this app can read the file. All instances with this name
        // share one in-process preferences object, so a value set through one instance is seen by
        // the others.
        pref = _context.getSharedPreferences(PREF_NAME, 0);
        // One editor is kept for the life of the object and is reused by every setter.
        editor = pref.edit();
    }
	
    
    /**
     * VEHICLE 
     */
    
    // Save vehicle code info
    public void setVehicle(String vehicle){
        editor.putString(VEHICLE, vehicle);
        // apply() updates memory at once and writes to disk in the background, so a getter called
        // right after already returns the new value.
        editor.apply();
    }
    // Get vehicle code info
    public String getVehicle(){
        // Returns an empty string until a vehicle has been saved.
        return pref.getString(VEHICLE, "");
    }
    
    // Get IMEI info
    public String getIMEI(){
        TelephonyManager tm=(TelephonyManager)_context.getSystemService(Context.TELEPHONY_SERVICE);
        // Read from the telephony service on every call and never stored in preferences.
        return tm.getDeviceId();
    }
    
    /**
     * SWOBU 
     */
    
 	// Set SWOBU Information (ON / OFF)
    public void setSWOBUEnabled(Boolean swobu){
        editor.putBoolean(SWOBU_ENABLED, swobu);
        editor.apply();
    }
    // Get SWOBU Information (ON / OFF)
    public Boolean getSWOBUEnabled(){
        return pref.getBoolean(SWOBU_ENABLED, false);
    }
    
    /**
     * BATTERY AND GPS MANAGEMENT
     */
    
 	// Set Low Battery mode (ON / OFF)
    public void setLowBatteryMode(Boolean battStat){
        editor.putBoolean(BATTERYLOW_ENABLED, battStat);
        editor.apply();
    }
    // Get Low Battery mode (ON / OFF)
    public Boolean getLowBatteryMode(){
        return pref.getBoolean(BATTERYLOW_ENABLED, false);
    }
    
    // Set GPS Status
    public void setGPSEnabled(Boolean gpsStat){
        editor.putBoolean(GPS_ENABLED, gpsStat);
        editor.apply();
    }
    // Get GPS Status
    public Boolean getGPSEnabled(){
        return pref.getBoolean(GPS_ENABLED, false);
    }
    
    
    
    
    
    /**
     * ACTIVITY RECOGNITION MANAGEMENT
     */
    
    // Set Activity still mode
    public void setActivityStillMode(Boolean stillMode){
        editor.putBoolean(ACTIVITY_STILL_MODE, stillMode);
        editor.apply();
    }
    // Get Activity still mode
    public Boolean getActivityStillMode(){
        return pref.getBoolean(ACTIVITY_STILL_MODE, false);
    }
    
    // Set number of activity variations
    public void setActivityNumVariations(int numVar){
        editor.putInt(ACTIVITY_NUM_VARIATIONS, numVar);
        editor.apply();
    }
    // Get number of activity variations
    public int getActivityNumVariations(){
        // Returns zero when never set. The receiver also resets it to zero on boot.
        return pref.getInt(ACTIVITY_NUM_VARIATIONS, 0);
    }
    
    
    /**
     * LOCATION MANAGEMENT
     */
    
    // Set User setting location enabled flag
    public void setUserSettingLocationEnabled(Boolean enabled){
        editor.putBoolean(USER_SETTING_LOCATION_ENABLED, enabled);
        editor.apply();
    }
    // Get User setting location enabled flag
    public Boolean getUserSettingLocationEnabled(){
        // Defaults to true, unlike the other flags, so location counts as enabled until it is
        // explicitly set to false.
        return pref.getBoolean(USER_SETTING_LOCATION_ENABLED, true);
    }
    
    // Set User setting high frequency enabled flag
    public void setUserSettingHighFrequency(Boolean enabled){
        editor.putBoolean(USER_SETTING_HIGH_FREQUENCY, enabled);
        editor.apply();
    }
    // Get User setting high frequency enabled flag
    public Boolean getUserSettingHighFrequency(){
        return pref.getBoolean(USER_SETTING_HIGH_FREQUENCY, false);
    }
    
    // Set User setting activity detection enabled flag
    public void setUserSettingActivityDetection(Boolean enabled){
        editor.putBoolean(USER_SETTING_ACTIVITY_DETECTION, enabled);
        editor.apply();
    }
    // Get User setting activity detection enabled flag
    public Boolean getUserSettingActivityDetection(){
        return pref.getBoolean(USER_SETTING_ACTIVITY_DETECTION, false);
    }
    
    
    // Set Location still mode
    public void setLocationStillMode(Boolean stillMode){
        editor.putBoolean(LOCATION_STILL_MODE, stillMode);
        editor.apply();
    }
    // Get Location still mode
    public Boolean getLocationStillMode(){
        return pref.getBoolean(LOCATION_STILL_MODE, false);
    }
    
    // Set number of location variations
    public void setLocationNumVariations(int numVar){
        editor.putInt(LOCATION_NUM_VARIATIONS, numVar);
        editor.apply();
    }
    // Get number of location variations
    public int getLocationNumVariations(){
        return pref.getInt(LOCATION_NUM_VARIATIONS, 0);
    }
    
    // Set Last Location Still Latitude
    public void setLastStillLatitude(float latitude){
        editor.putFloat(LAST_STILL_LATITUDE, latitude);
        editor.apply();
    }
    // Get Last Location Still Latitude
    public float getLastStillLatitude(){
        // The 0.0 default cannot be told apart from a stored latitude of exactly zero.
        return pref.getFloat(LAST_STILL_LATITUDE, (float)0.0);
    }
    
    // Set Last Location Still Longitude
    public void setLastStillLongitude(float longitude){
        editor.putFloat(LAST_STILL_LONGITUDE, longitude);
        editor.apply();
    }
    // Get Last Location Still Longitude
    public float getLastStillLongitude(){
        return pref.getFloat(LAST_STILL_LONGITUDE, (float)0.0);
    }
    
    // Set Last location date in Iso format
    public void setLastLocationTime(String lastLocationTime){
        editor.putString(LAST_LOCATION_TIME, lastLocationTime);
        editor.apply();
    }
    // Get Last location date in Iso format
    public String getLastLocationTime(){
        // Returns an empty string until a time has been saved, so callers must check for it before
        // parsing.
        return pref.getString(LAST_LOCATION_TIME, "");
    }
    
}
