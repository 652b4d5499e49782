/*
 * Mutable holder pairing a vehicle identifier string with an application version number, each with
 * a getter and setter.
 */
package com.selritia.ws;

public class AppSettings {

    private String VehicleId;
    private double AppVersion;

    /**
     * Stores both arguments as given, with no null or range checks.
     */
    public AppSettings(String VehicleId, double AppVersion) {
        this.VehicleId = VehicleId;
        this.AppVersion = AppVersion;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.VehicleId = vehicleId;
    }

    public double getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(double appVersion) {
        this.AppVersion = appVersion;
    }
}
