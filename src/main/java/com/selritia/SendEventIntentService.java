/*
 * Reports the event named in the EventType extra through Call.setEvent on the worker thread,
 * tagging it with the stored vehicle code, the device IMEI and the current time.
 */
package com.selritia;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.selritia.ws.Call;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SendEventIntentService extends IntentService {

	public Context cx = this;
	public String TAG = "SendEventIntentService";
	
    public SendEventIntentService() {
        super("SendEventIntentService");
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        try{
        	// Get event type
        	String eventType = intent.getStringExtra("EventType");
        	// Intents without an EventType extra are ignored; any exception, such as one from
        	// reading the IMEI, is caught and printed rather than thrown.
        	if (eventType != null){
        		// Get persistent data
        		PersistentData session = new PersistentData(cx);
        		String Vehiculo = session.getVehicle();
        		String IMEI = session.getIMEI();
        		Calendar eventDate = new GregorianCalendar();
        		
        		// Send event
        		Call.setEvent(cx, IMEI, Vehiculo, eventType, eventDate);
        	}
        }catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
