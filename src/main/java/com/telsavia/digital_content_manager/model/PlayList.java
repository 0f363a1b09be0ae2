/*
 * Gson model for one item in a playlist: which playlist it belongs to, the file's URL, type, size
 * and order, where it sits on a grid layout, and the date and time window for showing it. Every
 * value is a String, so any number, date or time parsing is done by the code that reads these
 * objects. Three fields use Java names that differ from their JSON keys, so lookups must use the
 * JSON name when reading raw responses.
 */
package com.telsavia.digital_content_manager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayList implements Serializable {

    /**
     * The JSON key is "playListCode", not "playListNo".
     */
    @SerializedName("playListCode")
    @Expose
    private String playListNo;

    /**
     * Named fileName but filled from the JSON "url" key, so it holds whatever the server sends
     * there.
     */
    @SerializedName("url")
    @Expose
    private String fileName;

    /**
     * The Java name is spelled "sequanceNo" while the JSON key is "sequenceNo"; accessors follow
     * the Java spelling. As a string, "10" sorts before "2" unless callers convert it.
     */
    @SerializedName("sequenceNo")
    @Expose
    private String sequanceNo;

    @SerializedName("fileType")
    @Expose
    private String fileType;

    /**
     * position and gridType are kept as raw strings and are not checked against any set of values
     * here.
     */
    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("gridType")
    @Expose
    private String gridType;

    @SerializedName("fileSize")
    @Expose
    private String fileSize;

    /**
     * fromDate, toDate, fromTime and toTime are stored exactly as received, with no format
     * enforced here.
     */
    @SerializedName("fromDate")
    @Expose
    private String fromDate;

    @SerializedName("toDate")
    @Expose
    private String toDate;

    @SerializedName("fromTime")
    @Expose
    private String fromTime;

    @SerializedName("toTime")
    @Expose
    private String toTime;

    /**
     * The getter and setter read setSetOnDate and getSetOnDate because the field name itself
     * starts with "set".
     */
    @SerializedName("setOnDate")
    @Expose
    private String setOnDate;

    public String getSetOnDate() {
        return setOnDate;
    }

    public void setSetOnDate(String setOnDate) {
        this.setOnDate = setOnDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    /**
     * Arguments are assigned strictly by position; swapping two of the twelve strings compiles
     * without error and silently stores values in the wrong fields.
     */
    public PlayList(String playListNos, String fileNames, String sequanceNos, String fileTypes, String positions,
                    String grid,  String fileSizes, String fromDate, String toDate, String fromTime, String toTime,String setOnDate) {
        this.playListNo = playListNos;
        this.fileName = fileNames;
        this.sequanceNo = sequanceNos;
        this.fileType = fileTypes;
        this.position = positions;
        this.gridType = grid;
        this.fileSize = fileSizes;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.setOnDate = setOnDate;
    }

    /**
     * An empty constructor for building an item field by field through the setters.
     */
    public PlayList() {

    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getGridType() {
        return gridType;
    }

    public void setGridType(String gridType) {
        this.gridType = gridType;
    }

    public String getPlayListNo() {
        return playListNo;
    }

    public void setPlayListNo(String playListNo) {
        this.playListNo = playListNo;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSequanceNo() {
        return sequanceNo;
    }

    public void setSequanceNo(String sequanceNo) {
        this.sequanceNo = sequanceNo;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "PlayList{" +
                "playListNo='" + playListNo + '\'' +
                ", fileName='" + fileName + '\'' +
                ", sequanceNo='" + sequanceNo + '\'' +
                ", fileType='" + fileType + '\'' +
                ", position='" + position + '\'' +
                ", gridType='" + gridType + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fromDate='" + fromDate + '\'' +
                ", toDate='" + toDate + '\'' +
                ", fromTime='" + fromTime + '\'' +
                ", toTime='" + toTime + '\'' +
                ", setOnDate='" + setOnDate + '\'' +
                '}';
    }
}
