/*
 * Gson message model with three package-private string fields, refNo, deviceId and message, read
 * and written only through reflection.
 */
package com.telsavia.digital_content_manager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Emitter implements Serializable {

    @SerializedName("refNo")
    @Expose
    String refNo;

    @SerializedName("deviceId")
    @Expose
    String deviceId;

    @SerializedName("message")
    @Expose
    String message;

}
