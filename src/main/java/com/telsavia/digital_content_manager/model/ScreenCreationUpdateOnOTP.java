package com.telsavia.digital_content_manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * OTP and device id sent to register a screen.
 */
public class ScreenCreationUpdateOnOTP implements Serializable {

    @Expose
    private String otp;

    @Expose
    private String deviceId;

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
