/*
 * Holds a description and coordinates as doubles, which start at 0.0 when unset, so a zero
 * position cannot be told apart from a missing one here.
 */
package com.sysario.imbridge.bean;

public class LocationElemFake {
    private String desc;
    private double longitude;
    private double latitude;

    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
}
