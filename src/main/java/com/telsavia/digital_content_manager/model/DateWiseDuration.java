package com.telsavia.digital_content_manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Hours a device was on during one day (yyyy-MM-dd), from the server's device log.
 */
public class DateWiseDuration implements Serializable {

    @Expose
    private String onDate;

    @Expose
    private Double hours;

    public String getOnDate() {
        return onDate;
    }

    public Double getHours() {
        return hours;
    }
}
