/*
 * Gson model for a device power log entry: a location code, a device id and the times the device
 * was powered on and off, with the times kept as strings. The two-argument constructor fills in
 * only the times, so the location and device are set afterwards through setters.
 */
package com.telsavia.digital_content_manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DigitalContentLog implements Serializable {

    @Expose
    private Integer location_code;

    @Expose
    private String deviceId;

    @Expose
    private String powerOnDateTime;

    @Expose
    private String powerOffDateTime;

    private String date;

    public DigitalContentLog(String powerOnDateTimes, String powerOffDateTimes) {
        this.powerOnDateTime = powerOnDateTimes;
        this.powerOffDateTime = powerOffDateTimes;
    }

    public DigitalContentLog() {

    }



    public Integer getLocation_code() {
        return location_code;
    }

    public void setLocation_code(Integer location_code) {
        this.location_code = location_code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPowerOnDateTime() {
        return powerOnDateTime;
    }

    public void setPowerOnDateTime(String powerOnDateTime) {
        this.powerOnDateTime = powerOnDateTime;
    }

    public String getPowerOffDateTime() {
        return powerOffDateTime;
    }

    public void setPowerOffDateTime(String powerOffDateTime) {
        this.powerOffDateTime = powerOffDateTime;
    }


    @Override
    public String toString() {
        return "DigitalContentLog{" +
                "location_code=" + location_code +
                ", deviceId='" + deviceId + '\'' +
                ", powerOnDateTime='" + powerOnDateTime + '\'' +
                ", powerOffDateTime='" + powerOffDateTime + '\'' +
                '}';
    }
}
