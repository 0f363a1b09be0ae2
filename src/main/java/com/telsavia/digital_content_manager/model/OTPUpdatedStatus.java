/*
 * Gson model for the details returned after a device's OTP is checked: device id, location code
 * and name, screen name and company code. Every field carries @Expose, so all five go to and from
 * JSON under their own names. locCode is a boxed Integer and becomes null when the key is absent.
 */
package com.telsavia.digital_content_manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OTPUpdatedStatus implements Serializable {

    @Expose
    private String deviceId;

    @Expose
    private Integer locCode;

    @Expose
    private String locationName;

    @Expose
    private String screenName;

    @Expose
    private String companyCode;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // The text leaves out deviceId and prints companyCode under the label companyId, so log
        // lines show that name rather than the field's.
        return "OTPUpdatedStatus{" +
                "locCode=" + locCode +
                ", locationName='" + locationName + '\'' +
                ", screenName='" + screenName + '\'' +
                ", companyId='" + companyCode + '\'' +
                '}';
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public Integer getLocCode() {
        return locCode;
    }

    public void setLocCode(Integer locCode) {
        this.locCode = locCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
