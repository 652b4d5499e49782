package com.selritia.ws;

/**
 * Built by Call.getAppSettings. AppSettings is filled in even when the status isn't Success.
 */
public class SyncAppSettingsResponse {

    private ResponseSummary ResponseSummary;
    private AppSettings AppSettings;

    public SyncAppSettingsResponse(ResponseSummary ResponseSummary, AppSettings AppSettings) {
        this.ResponseSummary = ResponseSummary;
        this.AppSettings = AppSettings;
    }

    public ResponseSummary getResponseSummary() {
        return ResponseSummary;
    }

    public AppSettings getAppSettings() {
        return AppSettings;
    }
}
