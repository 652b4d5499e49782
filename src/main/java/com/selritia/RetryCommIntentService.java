/*
 * Runs Call.sendPendingCommunications on the service's worker thread each time it is started, for
 * example when SystemEventsReceiver sees the network connect.
 */
package com.selritia;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.selritia.ws.Call;

public class RetryCommIntentService extends IntentService {

	public Context cx = this;
	public String TAG = "RetryCommIntentService";
	
    public RetryCommIntentService() {
        super("RetryCommIntentService");
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
       Call.sendPendingCommunications(cx);
    }

}
