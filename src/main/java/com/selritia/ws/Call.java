package com.selritia.ws;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Llamadas al servicio web del back office de flota: POST con campos de formulario, respuesta JSON.
 * Los eventos y posiciones se guardan en el dispositivo y se envían en orden; lo que el back office
 * no acepta se queda guardado hasta el siguiente envío.
 */
public class Call {

    private static final String TAG = "Call";

    // Dirección del servicio web del back office
    public static String WS_URL = "http://localhost:8080/";
    /**
     * Connect and each read may wait up to 15 s each.
     */
    private static final int TIMEOUT = 15000;

    // Comunicaciones pendientes de envío
    private static final String PREF_NAME = "PENDINGCOMM";
    /**
     * One JSON array of {Method, Params} objects, oldest first.
     */
    private static final String PENDING = "PENDING";

    public static SyncAppSettingsResponse getAppSettings(String imei, String vehicle) throws Exception {
        // Not queued: failures throw to the caller, and a non-Success status is only reported in
        // the summary.
        JSONObject response = post("GetAppSettings", form("IMEI", imei, "VehicleId", vehicle));
        // getString and getDouble throw JSONException when VehicleId or AppVersion is absent.
        AppSettings appSettings = new AppSettings(response.getString("VehicleId"), response.getDouble("AppVersion"));
        return new SyncAppSettingsResponse(summary(response), appSettings);
    }

    public static ResponseSummary setGCMObuRegistration(String vehicleId, String driverId, String imei, String regId) throws Exception {
        return summary(post("SetGCMObuRegistration", form("VehicleId", vehicleId, "DriverId", driverId, "IMEI", imei, "RegId", regId)));
    }

    public static void setEvent(Context cx, String imei, String vehicle, String eventType, Calendar date) {
        send(cx, "SetEvent", form("IMEI", imei, "VehicleId", vehicle, "EventType", eventType, "Date", isoDate(date)));
    }

    public static void setPosition(Context cx, String imei, String vehicle, double latitude, double longitude, float speed, Calendar date) {
        send(cx, "SetPosition", form("IMEI", imei, "VehicleId", vehicle, "Latitude", String.valueOf(latitude),
                "Longitude", String.valueOf(longitude), "Speed", String.valueOf(speed), "Date", isoDate(date)));
    }

    // Resends what is kept, oldest first, and drops each one the back office accepts
    public static synchronized void sendPendingCommunications(Context cx) {
        // Static synchronized like send, so they share one lock and an entry can't be lost between
        // reading and rewriting the queue.
        SharedPreferences pref = cx.getSharedPreferences(PREF_NAME, 0);
        try {
            JSONArray pending = new JSONArray(pref.getString(PENDING, "[]"));
            int sent = 0;
            try {
                // Stops at the first one not accepted, so later ones wait behind it and the order
                // is kept.
                for (; sent < pending.length(); sent++) {
                    JSONObject comm = pending.getJSONObject(sent);
                    // An unknown StatusCode throws from valueOf and is kept like a refusal.
                    if (summary(post(comm.getString("Method"), comm.getString("Params"))).getStatusCode() != ResponseStatusCode.Success) {
                        break;
                    }
                }
            } catch (Exception e) {
                // At this point sent is the index of the first one not accepted.
                Log.w(TAG, "Back office not reached, " + (pending.length() - sent) + " communications kept: " + e);
            }
            // Example: 3 kept, the first 2 accepted, so only the third is written back.
            JSONArray kept = new JSONArray();
            for (int i = sent; i < pending.length(); i++) {
                kept.put(pending.get(i));
            }
            // commit rather than apply, so the queue is on disk before this returns.
            pref.edit().putString(PENDING, kept.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String isoDate(Calendar date) {
        // A new format on every call, as SimpleDateFormat can't be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // Written in the calendar's own zone, with no offset: 09:30:05 there becomes ...T09:30:05.
        format.setTimeZone(date.getTimeZone());
        return format.format(date.getTime());
    }

    // Keeps the communication after the pending ones and sends them all
    private static synchronized void send(Context cx, String method, String params) {
        // Stored before any network use, so a failed send leaves the communication queued.
        SharedPreferences pref = cx.getSharedPreferences(PREF_NAME, 0);
        try {
            JSONArray pending = new JSONArray(pref.getString(PENDING, "[]"));
            // Params are kept already encoded, so a resend posts the same body.
            pending.put(new JSONObject().put("Method", method).put("Params", params));
            pref.edit().putString(PENDING, pending.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The class lock is already held; Java locks are reentrant.
        sendPendingCommunications(cx);
    }

    private static ResponseSummary summary(JSONObject response) throws JSONException {
        // A missing FaultReason doesn't throw, as optString is used.
        return new ResponseSummary(ResponseStatusCode.valueOf(response.getString("StatusCode")), response.optString("FaultReason"));
    }

    /**
     * Arguments go in name/value pairs: form("IMEI", "1", "VehicleId", "A B") gives
     * IMEI=1&VehicleId=A+B. An odd count throws ArrayIndexOutOfBoundsException.
     */
    private static String form(String... fields) {
        StringBuilder params = new StringBuilder();
        try {
            for (int i = 0; i < fields.length; i += 2) {
                // Only values are encoded; names are sent as given.
                params.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform has UTF-8, so this is not reached.
            throw new RuntimeException(e);
        }
        return params.toString();
    }

    private static JSONObject post(String method, String params) throws Exception {
        // The method name is appended to WS_URL, which must end with a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(WS_URL + method).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(params.getBytes("UTF-8"));
            out.close();
            // Throws IOException on an HTTP error status, so a 4xx or 5xx is treated like an
            // unreachable back office.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // A body that isn't JSON throws JSONException to the caller.
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
