/*
 * Gson model recording that content was updated on a device on a given date. The fields carry
 * @Expose but no @SerializedName, so the JSON keys are the field names exactly: refNo, deviceId,
 * onDate and contentRefNo. The numbers are boxed Integers, so a missing key leaves null rather
 * than zero.
 */
package com.telsavia.digital_content_manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ContentUpdatedOnDate implements Serializable {

    @Expose
    private Integer refNo;

    @Expose
    private String deviceId;

    @Expose
    private String onDate;

    @Expose
    private Integer contentRefNo;

    public Integer getRefNo() {
        return refNo;
    }

    public void setRefNo(Integer refNo) {
        this.refNo = refNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOnDate() {
        return onDate;
    }

    public void setOnDate(String onDate) {
        this.onDate = onDate;
    }

    public Integer getContentRefNo() {
        return contentRefNo;
    }

    public void setContentRefNo(Integer contentRefNo) {
        this.contentRefNo = contentRefNo;
    }

    @Override
    public String toString() {
        return "ContentUpdatedOnDate{" +
                "refNo=" + refNo +
                ", deviceId='" + deviceId + '\'' +
                ", onDate='" + onDate + '\'' +
                ", contentRefNo=" + contentRefNo +
                '}';
    }
}
