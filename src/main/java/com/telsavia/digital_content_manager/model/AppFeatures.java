/*
 * Gson model for one app feature entry, holding a version, a feature type and its details, all as
 * strings. Only appVersion can be changed after construction, so the other two fields get their
 * values only from deserialization. Serializable lets instances travel in an Intent or Bundle.
 */
package com.telsavia.digital_content_manager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppFeatures implements Serializable {

    @SerializedName("appVersion")
    @Expose
    private String appVersion;

    @SerializedName("featureType")
    @Expose
    private String featureType;

    @SerializedName("featureDetails")
    @Expose
    private String featureDetails;

    @Override
    public String toString() {
        return "AppFeatures{" +
                "appVersion='" + appVersion + '\'' +
                ", featureType='" + featureType + '\'' +
                ", featureDetails='" + featureDetails + '\'' +
                '}';
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getFeatureType() {
        return featureType;
    }

    public String getFeatureDetails() {
        return featureDetails;
    }
}
