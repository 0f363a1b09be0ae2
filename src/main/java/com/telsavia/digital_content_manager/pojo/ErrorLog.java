/*
 * Payload for the server's error log. Callers fill the five fields through setters, and Gson
 * serialises them; @Expose keeps each field when Gson is set to require that annotation. Field
 * names become the JSON keys, so renaming erroeMethod or any other field changes what is sent.
 */
package com.telsavia.digital_content_manager.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Error report posted to the server's error log.
 */
public class ErrorLog implements Serializable {

    @Expose
    private String moduleName;

    @Expose
    private String userId;

    @Expose
    private String dateAndTime;

    @Expose
    private String erroeMethod;

    @Expose
    private String errorDetails;

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public void setErroeMethod(String erroeMethod) {
        this.erroeMethod = erroeMethod;
    }

    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }
}
