/*
 * Gson model describing one display device: its identity, FCM token, location, hardware, app
 * version, coordinates and the screen and company it belongs to. The @Expose marks split the
 * fields three ways when Gson honours them. Most fields go both into and out of JSON. deviceName
 * and otp are read from JSON but never written back out. locationName, companyCode and
 * updateAvailable are left out of JSON in both directions, so they hold only local values set
 * through the constructor or setters.
 */
package com.telsavia.digital_content_manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DigitalContentDeviceInfo implements Serializable {

    @Expose
    private String deviceId;

    @Expose
    private String deviceFcmToken;

    @Expose
    private Integer locationCode;

    /**
     * serialize = false lets a server response fill this field, but it is dropped when the object
     * is sent.
     */
    @Expose(serialize = false)
    private String deviceName;

    @Expose
    private String manufacturer;

    @Expose
    private String model;

    @Expose
    private String appVersion;

    @Expose
    private String lastUpdatedOn;

    /**
     * Longitude and latitude are kept as strings, so any numeric check or conversion falls to the
     * caller.
     */
    @Expose
    private String longitude;

    @Expose
    private String otherInfo;

    @Expose
    private String latitude;

    /**
     * Like deviceName, the otp is accepted from responses but never included in an outgoing
     * request.
     */
    @Expose(serialize = false)
    private String otp;

    @Expose
    private String screenName;

    private String locationName;

    private String companyCode;

    /**
     * Held as a String rather than a boolean, so callers compare text values.
     */
    private String  updateAvailable;

    public DigitalContentDeviceInfo() {
    }

    /**
     * Parameters are assigned by position and some are renamed: companyId goes into companyCode,
     * manufacture into manufacturer, otps into otp. appVersion, deviceName and otherInfo are not
     * set here and stay null until their setters run.
     */
    public DigitalContentDeviceInfo(String dvId, String model
            , String manufacture, String fcmToken,
                                    String lat, String longi, String lastUpdatedOn
    , String otps, Integer locCode, String locationName, String screenName, String companyId, String updateAvailable) {
        this.deviceId = dvId;
        this.deviceFcmToken = fcmToken;
        this.manufacturer = manufacture;
        this.model = model;
        this.latitude = lat;
        this.longitude = longi;
        this.lastUpdatedOn = lastUpdatedOn;
        this.otp = otps;
        this.locationCode = locCode;
        this.locationName = locationName;
        this.screenName = screenName;
        this.companyCode = companyId;
        this.updateAvailable = updateAvailable;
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

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceFcmToken() {
        return deviceFcmToken;
    }

    public void setDeviceFcmToken(String deviceFcmToken) {
        this.deviceFcmToken = deviceFcmToken;
    }

    public Integer getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(Integer locationCode) {
        this.locationCode = locationCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getUpdateAvailable() {
        return updateAvailable;
    }

    public void setUpdateAvailable(String updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    @Override
    public String toString() {
        return "DigitalContentDeviceInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceFcmToken='" + deviceFcmToken + '\'' +
                ", locationCode=" + locationCode +
                ", deviceName='" + deviceName + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", lastUpdatedOn='" + lastUpdatedOn + '\'' +
                ", longitude='" + longitude + '\'' +
                ", otherInfo='" + otherInfo + '\'' +
                ", latitude='" + latitude + '\'' +
                ", otp='" + otp + '\'' +
                ", screenName='" + screenName + '\'' +
                ", locationName='" + locationName + '\'' +
                ", companyCode='" + companyCode + '\'' +
                ", updateAvailable='" + updateAvailable + '\'' +
                '}';
    }
}
