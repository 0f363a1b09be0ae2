/*
 * Holds the relative endpoint paths that APIInterface's annotations use, as compile-time constants
 * so they can appear in annotations. None starts with a slash, so Retrofit resolves each against
 * the path of APIClient's base URL. The names in braces are placeholders, and each must match the
 * name in a @Path argument.
 */
package com.telsavia.digital_content_manager.retrofitservice;

public class CommonSourceAPI {

    public static final String INSERT_SCREEN_SHOT = "insertScreenShots";
    public static final String GET_AP_FEATURES_DETAILS = "crm/getAppFeaturesAndInstallationDetails/{refId}";
    public static final String GET_PLAY_LIST_DATA = "getPlaylistDetailsByRefId/{refId}";
    public static final String GET_LATEST_GRID_DATA_BY_DEVICE_ID_AND_DATE = "crm/contentmgmt/getDigitalContentPlaylistByDeviceId/{deviceId}/{lastUpdatedOn}";
    public static final String GET_DEVICE_LOG = "getDeviceLogByDeviceId/{deviceId}/{locId}";
    /**
     * This path is resolved against the same base URL as the others, so its prefix becomes part of
     * the request path.
     */
    public static final String ERROR_LOG = "mainserverold/common/error-log/insert-error-log";
    public static final String INSERT_DIGITAL_CONTENT_DEVICE_INFO = "saveDigitalContentDeviceInfo";
    public static final String INSERT_DIGITAL_CONTENT_LOG_INFO = "saveDigitalContentLogInfo";
    public static final String INSERT_DIGITAL_CONTENT_UPDATE_STATUS = "contentUpdateStatus";
    public static final String UPDATE_SCREEN_CREATION_OTP = "updateScreenCreationDataOnOTP";
    public static final String UPDATE_FCM_TOKEN_BY_DEVICE_ID = "crm/updateDigitalContentTokenByDeviceId/{deviceId}/{fcmToken}";


    /**
     * Private constructor to prevent instantiation
     */
    private CommonSourceAPI() {
    }
}
