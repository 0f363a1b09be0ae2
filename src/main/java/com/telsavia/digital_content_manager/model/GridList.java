/*
 * Immutable holder for one playlist item of a grid cell. DBHandler builds one per row of its cell
 * query, and code only reads it afterwards. The scheduling test feeds these to the activity's
 * setData, which chooses items by the four date and time strings.
 */
package com.telsavia.digital_content_manager.model;

import java.io.Serializable;

/**
 * One stored playlist item of a grid cell. Absent dates and times are the string "null".
 */
public class GridList implements Serializable {

    private final String fileName;
    private final String fileType;
    /**
     * Dates are yyyy-MM-dd text, the form the tests build with LocalDate.toString.
     */
    private final String fromDate;
    private final String toDate;
    /**
     * Times are HH:mm text, such as 00:00 and 23:59 in the tests.
     */
    private final String fromTime;
    private final String toTime;

    public GridList(String fileName, String fileType, String fromDate, String toDate, String fromTime, String toTime) {
        this.fileName = fileName;
        this.fileType = fileType;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }
}
