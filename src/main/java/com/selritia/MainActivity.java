package com.selritia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.selritia.gcm.GCMManager;
import com.selritia.speedobu.R;
import com.selritia.ws.AppSettings;
import com.selritia.ws.Call;
import com.selritia.ws.ResponseStatusCode;
import com.selritia.ws.ResponseSummary;
import com.selritia.ws.SyncAppSettingsResponse;

/**
 * Main screen. It shows the registered vehicle and three tracking toggles whose values persist in
 * PersistentData. It syncs settings from the web service on every resume, and while resumed it
 * refreshes the last-location line every two seconds.
 */
public class MainActivity extends Activity {

	public Context cx = this;
	public String  TAG = "MainActivity" ;

	PersistentData session;
	GCMManager gcmManager;

	private final String URI_App_Update = "http://203.0.113.10/MSP/Android/speedobu.apk";

	ToggleButton        tbLocation;
	ToggleButton        tbActivity;
	ToggleButton        tbFrequency;
	TextView            tvInfoSpeed;
	TextView            tvVehicle;
	TextView            tvLocation;
	TextView            tvFrequency;
	TextView            tvActivity;
	TextView            tvWarningActivity;
	TextView            tvLastLocationTime;
	TextView            tvLastLocationIcon;
	TextView            tvLocationSettingsWarningText;
	TextView            tvLocationSettingsWarningIcon;
	TextView            tvLocationSettingsWarningLink;

	boolean loopInProgress=false;
	SyncAppData syncAppData;

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private final Handler handler = new Handler();

	//***********************************************   Life Cycle   ********************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		Typeface iconFont = FontManager.getTypeface(getApplicationContext(), "fonts/fontawesome-webfont.ttf");
		((TextView) findViewById(R.id.tv_locationIcon)).setTypeface(iconFont);
		((TextView) findViewById(R.id.tv_locationWarningIcon)).setTypeface(iconFont);

		session = new PersistentData(cx);
		gcmManager = new GCMManager(getApplicationContext());
		tbLocation = (ToggleButton) findViewById(R.id.tb_location);
		tbLocation.setChecked(session.getUserSettingLocationEnabled());
		// setChecked above runs before this listener is attached, so restoring the saved state
		// sends no event. The listener uses tbActivity, tbFrequency and text views that are
		// assigned further down; they are set before the user can tap.
		tbLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Intent backgroundServiceIntent = new Intent(cx, SendEventIntentService.class);
				if (isChecked) {
					tbActivity.setEnabled(true);
					tbFrequency.setEnabled(true);
					tvActivity.setTextColor(Color.WHITE);
					tvWarningActivity.setTextColor(Color.WHITE);
					tvFrequency.setTextColor(Color.WHITE);

					backgroundServiceIntent.putExtra("EventType", "TRACKING ON");
				} else {
					tbActivity.setEnabled(false);
					tbFrequency.setEnabled(false);
					tvActivity.setTextColor(Color.GRAY);
					tvWarningActivity.setTextColor(Color.GRAY);
					tvFrequency.setTextColor(Color.GRAY);

					backgroundServiceIntent.putExtra("EventType", "TRACKING OFF");
				}
				// The setting is persisted before LaunchTrackingService is started, and the event
				// service is started after both.
				session.setUserSettingLocationEnabled(isChecked);
				cx.startService(new Intent(cx, LaunchTrackingService.class));
				cx.startService(backgroundServiceIntent);
			}
		});

		tbFrequency = (ToggleButton) findViewById(R.id.tb_frequency);
		tbFrequency.setChecked(session.getUserSettingHighFrequency());
		tbFrequency.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Intent backgroundServiceIntent = new Intent(cx, SendEventIntentService.class);
				if (isChecked) {
					backgroundServiceIntent.putExtra("EventType", "HIGH FREQUENCY ON");
				} else {
					backgroundServiceIntent.putExtra("EventType", "HIGH FREQUENCY OFF");
				}
				cx.startService(backgroundServiceIntent);
				session.setUserSettingHighFrequency(isChecked);
				cx.startService(new Intent(cx, LaunchTrackingService.class));
			}
		});

		tbActivity = (ToggleButton) findViewById(R.id.tb_activity);
		tbActivity.setChecked(session.getUserSettingActivityDetection());
		tbActivity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Intent backgroundServiceIntent = new Intent(cx, SendEventIntentService.class);
				if (isChecked) {
					backgroundServiceIntent.putExtra("EventType", "ACTIVITY DETECTION ON");
					tvWarningActivity.setVisibility(View.VISIBLE);
				} else {
					backgroundServiceIntent.putExtra("EventType", "ACTIVITY DETECTION OFF");
					tvWarningActivity.setVisibility(View.GONE);
				}
				cx.startService(backgroundServiceIntent);
				session.setUserSettingActivityDetection(isChecked);
				cx.startService(new Intent(cx, LaunchTrackingService.class));
				// Only the activity toggle also starts the activity recognition service.
				cx.startService(new Intent(cx, LaunchActivityRecognitionService.class));
			}
		});

		tvVehicle    = (TextView) findViewById(R.id.iT_idVehiculo);
		tvInfoSpeed  = (TextView) findViewById(R.id.iT_idInfoSpeed);
		tvLocation   = (TextView) findViewById(R.id.tv_location);
		tvFrequency  = (TextView) findViewById(R.id.tv_frequency);
		tvActivity   = (TextView) findViewById(R.id.tv_activity);
		tvWarningActivity   = (TextView) findViewById(R.id.tv_warningActivity);
		tvLastLocationTime = (TextView) findViewById(R.id.tv_locationText);
		tvLastLocationIcon = (TextView) findViewById(R.id.tv_locationIcon);
		tvLocationSettingsWarningIcon = (TextView) findViewById(R.id.tv_locationWarningIcon);
		tvLocationSettingsWarningText = (TextView) findViewById(R.id.tv_locationWarningText);
		tvLocationSettingsWarningLink = (TextView) findViewById(R.id.tv_locationWarningLink);

		//Habilitamos el link desde la url
		if( "CarrierMobile".equals("CarrierMobile") ) {
			tvInfoSpeed.setText(Html.fromHtml("<a href=\"https://fleetcarrier.example/es/c/contacto-8\">M\u00e1s informaci\u00f3n</a>"));
		} else {
			tvInfoSpeed.setText(Html.fromHtml("<a href=\"http://www.obuvendor.example/contacto-soporte\">M\u00e1s informaci\u00f3n</a>"));
		}
		tvInfoSpeed.setMovementMethod(LinkMovementMethod.getInstance());

		if(session.getUserSettingActivityDetection()){
			tvWarningActivity.setVisibility(View.VISIBLE);
		}else{
			tvWarningActivity.setVisibility(View.GONE);
		}

		// The SWOBU flag is written only by SyncAppData, so on a first launch the toggles stay
		// disabled until a sync succeeds. With tracking off, the dependent toggles are greyed but
		// the location toggle stays usable.
		if( session.getSWOBUEnabled()) {
			tvInfoSpeed.setVisibility(View.GONE);
			if(session.getUserSettingLocationEnabled()) {
				if (session.getUserSettingActivityDetection()) {
					tvWarningActivity.setVisibility(View.VISIBLE);
				}
			}else{
				tbActivity.setEnabled(false);
				tbFrequency.setEnabled(false);
				tvActivity.setTextColor(Color.GRAY);
				tvWarningActivity.setTextColor(Color.GRAY);
				tvFrequency.setTextColor(Color.GRAY);
			}

		} else {
			tbLocation.setEnabled(false);
			tbActivity.setEnabled(false);
			tbFrequency.setEnabled(false);
			tvLocation.setTextColor(Color.GRAY);
			tvActivity.setTextColor(Color.GRAY);
			tvFrequency.setTextColor(Color.GRAY);
			tvInfoSpeed.setVisibility(View.VISIBLE);
			tvWarningActivity.setVisibility(View.GONE);
		}

		// These start hidden. loopInBack reveals the last-location views and onPostExecute reveals
		// the settings warning.
		tvLastLocationTime.setVisibility(View.GONE);
		tvLastLocationIcon.setVisibility(View.GONE);
		tvLocationSettingsWarningText.setVisibility(View.GONE);
		tvLocationSettingsWarningIcon.setVisibility(View.GONE);
		tvLocationSettingsWarningLink.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume()");

		String vh = session.getVehicle();
		if (vh.isEmpty()) {
			tvVehicle.setText(getString(R.string.tcond_tnoregistrado));
		} else {
			tvVehicle.setText(vh);
		}

		// A new task is built on each resume because an AsyncTask instance can be executed only
		// once.
		syncAppData = new SyncAppData();
		syncAppData.execute();
		// The flag must be true before the first call, or loopInBack returns without scheduling
		// itself.
		loopInProgress = true;
		loopInBack();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause()");
		// A callback that is already posted still runs once, sees the flag false and does not
		// reschedule.
		loopInProgress = false;
		// Interrupting the task routes the result to onCancelled, which dismisses the progress
		// dialog instead of onPostExecute.
		syncAppData.cancel(true);
	}

	@Override
	public void onBackPressed() {
		// This closes every activity in the task instead of returning to a previous screen.
		finishAffinity();
	}

	//********************************************** Presentación **************************************************
	public void loopInBack() {
		// The line is hidden until a location time exists and the SWOBU flag is set. The icon is
		// yellow when the still mode of the active source is set (activity detection if enabled,
		// location otherwise), green when moving, and red with grey text when tracking is off.
		if(loopInProgress) {

			//Mostrar hora última posición capturada
			if(session.getSWOBUEnabled() && !session.getLastLocationTime().equals(""))
			{
				tvLastLocationIcon.setVisibility(View.VISIBLE);
				tvLastLocationIcon.setText(getString(R.string.fa_location_active));

				tvLastLocationTime.setVisibility(View.VISIBLE);
				tvLastLocationTime.setText(session.getLastLocationTime());

				if(session.getUserSettingLocationEnabled()) {

					if((session.getUserSettingActivityDetection() && session.getActivityStillMode()) ||
							(!session.getUserSettingActivityDetection() && session.getLocationStillMode())) {
						tvLastLocationIcon.setTextColor(Color.YELLOW);
					}else {
						tvLastLocationIcon.setTextColor(Color.GREEN);
					}

					tvLastLocationTime.setTextColor(Color.WHITE);
				}else {
					tvLastLocationIcon.setTextColor(Color.RED);
					tvLastLocationTime.setTextColor(Color.GRAY);
				}
			}else{
				tvLastLocationTime.setVisibility(View.GONE);
				tvLastLocationIcon.setVisibility(View.GONE);
			}

			// The loop reposts itself on the main thread every 2000 ms while loopInProgress holds.
			handler.postDelayed(new Runnable(){
				public void run(){
					loopInBack();
				}}, 2000);
		}
	}

	public void onLocationWarningClick(View view) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivityForResult(intent,0);
	}

	//***********************************      Dialog Box    **********************************

	private Dialog onCreateDialog(Context cx, String title, String msg) {
		return new AlertDialog.Builder(cx)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				})
				.create();
	}

	//***********************************  Aplication data synchronization  ***************************************

	private class SyncAppData extends AsyncTask <Void, String, SyncAppSettingsResponse>
	{
		/**
		 * Cancelling the progress dialog cancels the whole sync.
		 */
		ProgressDialog mDialog;

		@Override
		protected SyncAppSettingsResponse doInBackground(Void... params) {

			SyncAppSettingsResponse appSettings;

			//ENVIA PETICIÓN AL WS
			try {
				String IMEI = session.getIMEI();
				String vh   = session.getVehicle();

				appSettings = Call.getAppSettings(IMEI, vh);

				Log.d(TAG, "Sincronización datos aplicación.");

				// A push registration happens only for a vehicle known to the backend and when no
				// registration id is stored yet. The id is stored only after the server answers
				// Success, so a failed attempt is retried on the next resume.
				if(!appSettings.getAppSettings().getVehicleId().isEmpty()) //Se comprueba registro en backOffice
				{
					//Se comprueba registro para recibir notificaciones
					String regid = gcmManager.getRegistrationId();
					if (regid.isEmpty()) {
						GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(cx);
						regid = gcm.register(GCMManager.SENDER_ID);
						ResponseSummary responseSummary = Call.setGCMObuRegistration( appSettings.getAppSettings().getVehicleId() , "", IMEI, regid);
						if (responseSummary.getStatusCode().getValue().equals("Success")) {
							Log.i(TAG, "Success status code of Call.setGCMRegistration");
							gcmManager.storeRegistrationId(regid);
						} else {
							Log.i(TAG, "NOT Success status code of Call.setGCMRegistration");
						}

					}
				}

			}catch (Exception e) {
				// Any failure becomes a ServerError response with an empty vehicle id and version
				// 0.0, so onPostExecute shows the error dialog and changes no settings.
				e.printStackTrace();
				ResponseSummary responseSummary = new ResponseSummary( ResponseStatusCode.ServerError , cx.getString(R.string.MsgErr_Excepcion));
				appSettings = new SyncAppSettingsResponse(responseSummary, new AppSettings("", 0.0));
			}

			return appSettings;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = ProgressDialog.show(cx, "", getString(R.string.Msg_Espera));
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					SyncAppData.this.cancel(true);
				}
			});
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mDialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(String... progreso)
		{
			super.onProgressUpdate(progreso);
			mDialog.setMessage(progreso[0]);
		}

		@Override
		protected void onPostExecute(SyncAppSettingsResponse result)
		{
			// The status is compared by its string value; anything other than "Success" counts as
			// an error.
			if( !result.getResponseSummary().getStatusCode().getValue().equals("Success")) //Error al intentar sincronizar
			{
				onCreateDialog(cx,getString(R.string.MsgErr_Title),result.getResponseSummary().getFaultReason()).show();
				mDialog.dismiss();
			}
			else //Sincronización correcta
			{
				AppSettings as = result.getAppSettings();

				if(!as.getVehicleId().isEmpty()) //Se comprueba registro en backOffice
				{
					String vh = session.getVehicle();

					// A new or changed vehicle id is saved and all controls are re-enabled.
					if(vh.isEmpty() || !vh.equals(as.getVehicleId()) )
					{
						Log.d(TAG, "SyncAppData: Guardamos el identificador del vehículo: " + as.getVehicleId());
						vh = as.getVehicleId();
						session.setVehicle(vh);
						tvVehicle.setText(vh);
						tbLocation.setEnabled(true);
						tbActivity.setEnabled(true);
						tbFrequency.setEnabled(true);
						tvLocation.setTextColor(Color.WHITE);
						tvActivity.setTextColor(Color.WHITE);
						tvFrequency.setTextColor(Color.WHITE);
						tvInfoSpeed.setVisibility(View.GONE);
						if(session.getUserSettingActivityDetection()) {
							tvWarningActivity.setVisibility(View.VISIBLE);
							tvWarningActivity.setTextColor(Color.WHITE);
						}else{
							tvWarningActivity.setVisibility(View.GONE);
						}
					}

					//Comprobación de ajustes para receptores de localización
					LocationManager manager = (LocationManager) cx.getSystemService(Context.LOCATION_SERVICE);
					// The warning shows unless both the GPS and the network providers are enabled.
					if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
						tvLocationSettingsWarningIcon.setVisibility(View.VISIBLE);
						tvLocationSettingsWarningIcon.setText(getString(R.string.fa_warning));
						tvLocationSettingsWarningIcon.setTextColor(Color.RED);
						tvLocationSettingsWarningText.setVisibility(View.VISIBLE);
						tvLocationSettingsWarningText.setText(R.string.location_settings_warning);
						tvLocationSettingsWarningText.setTypeface(null, Typeface.BOLD);
						tvLocationSettingsWarningLink.setVisibility(View.VISIBLE);
						tvLocationSettingsWarningLink.setText(R.string.location_settings_link);
						tvLocationSettingsWarningLink.setTextColor(Color.CYAN);
					}else{
						tvLocationSettingsWarningText.setVisibility(View.GONE);
						tvLocationSettingsWarningIcon.setVisibility(View.GONE);
						tvLocationSettingsWarningLink.setVisibility(View.GONE);
					}

					/////////comprobación de googlePlayServices
					GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
					int resultCode = googleAPI.isGooglePlayServicesAvailable(cx);

					// SWOBU is set true only when the vehicle is registered and Play Services is
					// available. A resolvable error shows the system dialog and leaves the stored
					// flag as it was. An unresolvable one closes the screen.
					if (resultCode !=  ConnectionResult.SUCCESS) {
						Log.i(TAG, "Google Play Services no instalado.");
						if (googleAPI.isUserResolvableError(resultCode)) {
							googleAPI.getErrorDialog(MainActivity.this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
						} else {
							Log.i(TAG, "This device is not supported.");
							finish();
						}
					}else{
						session.setSWOBUEnabled(true);
					}

				}else{
					// The backend returned an empty id, so storing it clears the local
					// registration.
					session.setVehicle(as.getVehicleId()); //Borramos el identificador del vehículo
					tvVehicle.setText(getString(R.string.tcond_tnoregistrado));
					tbLocation.setEnabled(false);
					tbActivity.setEnabled(false);
					tbFrequency.setEnabled(false);
					tvLocation.setTextColor(Color.GRAY);
					tvActivity.setTextColor(Color.GRAY);
					tvFrequency.setTextColor(Color.GRAY);
					tvInfoSpeed.setVisibility(View.VISIBLE);
					tvWarningActivity.setVisibility(View.GONE);

					session.setSWOBUEnabled(false);

				}

				//Launch background services if applies
				cx.startService(new Intent(cx, LaunchTrackingService.class));
				cx.startService(new Intent(cx, LaunchActivityRecognitionService.class));

				//Miramos si hay actualización
				int versionNumber=0;
				try
				{
					PackageManager pm = cx.getPackageManager();
					String pn = cx.getPackageName();
					PackageInfo pInfo = pm.getPackageInfo(pn,0);
					versionNumber = pInfo.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				if("CarrierMobile".equals("VendorOBU")) {
					// The prompt appears only if the server version is newer. For example, with
					// installed 12 and server 13.0 it appears; with equal values it does not.
					if ((versionNumber > 0) && (as.getAppVersion() > versionNumber)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(cx);
						builder.setTitle(cx.getString(R.string.tcond_act_actualizacion));
						builder.setMessage(cx.getString(R.string.tcond_actualizar));
						builder.setIcon(R.drawable.ic_launcher);
						// The dialog cannot be dismissed without choosing. Accepting opens the
						// download and closes this screen.
						builder.setCancelable(false);
						builder.setPositiveButton(cx.getString(R.string.tcond_act_actualizar), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(URI_App_Update));
								startActivity(i);
								finish();
							}
						});
						builder.setNegativeButton(cx.getString(R.string.tcond_act_no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
						final AlertDialog alert = builder.create();
						alert.show();
					}
				}

				// On the success path the progress dialog is dismissed only here, after every
				// dialog above has been shown.
				mDialog.dismiss();
			}
		}
	}
}
